/*
 * BaseDataBean typed with SingleFeedDataEntity, kept from shrinking by Keep.
 */
package venus;

import android.support.annotation.Keep;

@Keep
public class SingleFeedBean extends BaseDataBean<SingleFeedDataEntity> {

}
