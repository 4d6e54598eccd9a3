/*
 * Binds BaseDataBean's type parameter to FollowListEntity and adds nothing else.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class FollowListBean extends BaseDataBean<FollowListEntity> {
}
