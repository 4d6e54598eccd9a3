package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Which parts of the logged-in user's own info are still missing (and not hidden by the user),
 * for the pages that ask for them after a login. Logged out, nothing is needed.
 */
public class SelfInfoStateUtils {

    private static UserInfo.LoginResponse currentUser() {
        UserInfo info = PassportFacade.getUserInfo();
        return info.getUserStatus() == UserInfo.USER_STATUS.LOGIN ? info.getLoginResponse() : null;
    }

    public static boolean needNickname() {
        UserInfo.LoginResponse user = currentUser();
        return user != null && PassportSdkUtils.isEmpty(user.uname) && !LoginSpStore.isNickHidden();
    }

    public static boolean needAvatar() {
        UserInfo.LoginResponse user = currentUser();
        return user != null && PassportSdkUtils.isEmpty(user.icon) && !LoginSpStore.isIconHidden();
    }

    public static boolean needBirthday() {
        UserInfo.LoginResponse user = currentUser();
        return user != null && PassportSdkUtils.isEmpty(user.birthday);
    }

    public static boolean needOtherInfo() {
        UserInfo.LoginResponse user = currentUser();
        return user != null && (PassportSdkUtils.isEmpty(user.gender) || PassportSdkUtils.isEmpty(user.self_intro));
    }

    /** Both nickname and avatar missing: the full edit page instead of the single ones. */
    public static boolean needEditInfo() {
        return needNickname() && needAvatar();
    }
}
