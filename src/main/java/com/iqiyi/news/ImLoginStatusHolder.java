package com.iqiyi.news;

/**
 * The host's side of the push plug-in: the IM login status the plug-in reports (IMStatusSetter).
 */
public class ImLoginStatusHolder {
    public static volatile int imLoginStatus;

    public static void setImLoginStatus(int loginStatus) {
        imLoginStatus = loginStatus;
    }
}
