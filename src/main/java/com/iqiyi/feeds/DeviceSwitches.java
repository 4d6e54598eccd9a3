/*
 * Exposes five feature switches, each read through the passport UI handler as a boolean under its
 * own key in the preference store named com.iqiyi.passportsdk.SharedPreferences. Every switch
 * defaults to false, so a flag that was never written reads as off.
 */
package com.iqiyi.feeds;

public class DeviceSwitches {
    public static boolean isMasterDeviceOpen() {
        return PassportFacade.getUiHandler().getBooleanValue("OPEN_MASTER_DEVICE", false, 
                "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isAccountProtectOpen(){
        return PassportFacade.getUiHandler().getBooleanValue("OPEN_ACCOUNT_PROTECT", false,
                "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isEditPhoneOpen() {
        return PassportFacade.getUiHandler().getBooleanValue("OPEN_EDIT_PHONE", false,
                "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isAppealSysOpen() {
        return PassportFacade.getUiHandler().getBooleanValue("OPEN_APPEAL_SYS", false,
                "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isUserInfoGuideOpen() {
        return PassportFacade.getUiHandler().getBooleanValue("OPEN_USERINFO_GUIDE", false,
                "com.iqiyi.passportsdk.SharedPreferences");
    }
}
