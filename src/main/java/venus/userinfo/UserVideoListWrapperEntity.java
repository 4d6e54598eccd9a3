/*
 * Binds BaseDataBean's type parameter to UserVideoDataEntity and adds nothing else.
 */
package venus.userinfo;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class UserVideoListWrapperEntity extends BaseDataBean<UserVideoDataEntity> {
}
