/*
 * Static facade over the passport agent, the user state cache, the user state utilities and the
 * device info provider. Each account accessor catches any exception and returns a fallback such as
 * false, "-1", an empty string, null or a fresh UserInfo. The two device-info getters call through
 * without catching.
 */
package com.iqiyi.passportsdkagent.client;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;

import com.iqiyi.feeds.DeviceInfoProvider;
import com.iqiyi.feeds.UserStateUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.passportsdkagent.client.plugin.UserStateCache;

@Keep
public class PassportUtil {
    /**
     * Returns false when the agent throws, so the login aspect treats an error the same as being
     * logged out.
     */
    public static boolean isLogin() {
        try {
            return PassportAgent.getInstance().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "-1" both when the user is logged out and when reading the cached account type
     * fails.
     */
    public static String getPbLoginType() {
        try {
            if (isLogin()) {
                return UserStateCache.getInstance().getPbAccountType();
            } else {
                return "-1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "-1";
    }

    @SuppressLint("infer")
    @Keep
    public static String getUserId() {
        String uid;
        try {
            // A null user info or login response throws inside the try and yields the empty
            // string; a null user id itself is returned as null.
            uid = PassportAgent.getInstance().getUserInfo().getLoginResponse().getUserId();
        } catch (Exception e) {
            uid = "";
        }
        return uid;
    }

    @SuppressLint("infer")
    public static String getAuthcookie() {
        try {
            return PassportAgent.getInstance().getAuthcookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("infer")
    public static String getUserPhone() {
        String phone;
        try {
            // Uses the same fallback as getUserId: any exception along the chain yields an empty
            // string.
            phone = PassportAgent.getInstance().getUserInfo().getLoginResponse().phone;
        } catch (Exception e) {
            phone = "";
        }
        return phone;
    }

    @SuppressLint("infer")
    public static String getUserIcon() {
        String userIcon;
        try {
            userIcon = PassportAgent.getInstance().getUserInfo().getLoginResponse().icon;
        } catch (Exception e) {
            userIcon = "";
        }
        return userIcon;
    }

    @SuppressLint("infer")
    public static String getUserName() {
        String userName;
        try {
            userName = PassportAgent.getInstance().getUserInfo().getLoginResponse().uname;
        } catch (Exception e) {
            userName = "";
        }
        return userName;
    }

    public static String getUserSelfIntro() {
        // Unlike the other profile getters, this one returns null rather than an empty string on
        // failure, and it prints the stack trace.
        String intro = null;
        try {
            intro = PassportAgent.getInstance().getUserInfo().getLoginResponse().self_intro;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intro;
    }


    public static UserInfo getUserInfo() {
        UserInfo userInfo = null;
        try {
            // On an exception a new empty UserInfo is returned; a null returned by the agent is
            // passed through unchanged.
            userInfo = PassportAgent.getInstance().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = new UserInfo();
        }
        return userInfo;
    }


    /**
     * These thin wrappers over UserStateUtils read any exception as not being a VIP;
     * getAllVipTypes yields an empty string instead.
     */
    public static boolean isHuangjinVip() {
        try {
            return UserStateUtils.isStandardVip();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBaijinVip() {
        try {
            return UserStateUtils.isDiamondVip();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVipValid() {
        try {
            return UserStateUtils.isVipUsable();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAllVipTypes() {
        try {
            return UserStateUtils.getVipTypes();
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * The app's agent type and platform code, as the passport SDK is configured with them.
     */
    public static String getAgentType() {
        // A new DeviceInfoProvider is built on each call, and exceptions are not caught here.
        return new DeviceInfoProvider().getAgentType();
    }

    public static String getPlatformCode() {
        return new DeviceInfoProvider().getPlatformCode();
    }
}
