/*
 * Response wrapper whose data payload is a SubscribeEntity, adding no members of its own.
 */
package venus.subscribe;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class SubscribeBean extends BaseDataBean<SubscribeEntity> {
}
