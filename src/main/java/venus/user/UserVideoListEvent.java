/*
 * Event carrying a venus.userinfo.UserVideoListWrapperEntity plus a boolean flag; the explicit
 * import picks that class over the same-named one in this package.
 */
package venus.user;

import org.greenrobot.eventbus.BaseEvent;

import venus.userinfo.UserVideoListWrapperEntity;

public class UserVideoListEvent extends BaseEvent<UserVideoListWrapperEntity> {
    public boolean isPullToRefresh;
}
