/*
 * BaseDataBean response whose data is a UserVideoDataEntity; it adds no members.
 */
package venus.user;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class UserVideoListWrapperEntity extends BaseDataBean<UserVideoDataEntity> {
}
