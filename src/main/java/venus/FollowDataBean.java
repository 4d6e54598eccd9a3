/*
 * BaseDataBean typed with FollowDataEntity, kept from shrinking by Keep.
 */
package venus;

import android.support.annotation.Keep;

import venus.wemedia.FollowDataEntity;

@Keep
public class FollowDataBean extends BaseDataBean<FollowDataEntity> {

}
