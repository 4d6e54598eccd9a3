package com.iqiyi.datasource.network.api;

/**
 * The app's run-time settings, as the start and the settings page set them.
 */
public class AppConfig {
    /** The app's key in request and pingback parameters. */
    public static String MKEY = "YOUR_MKEY";
    /** Set once the components package has been installed; then the start does not ask again. */
    public static boolean comPkgInstalled;
    /** Set once an update check has found an update. */
    public static boolean updateFound;
    /** Settings flags that the settings page compares when it closes. */
    public static boolean e;
    public static boolean f;
    /** Article images off Wi-Fi: 0 thumbnails, 1 originals, 2 none. */
    public static int articleImageModeOffWifi;
    public static boolean gifAutoPlayWifi;
    public static boolean gifAutoPlayMobile;
    /** Feed images off Wi-Fi: 2 shows only cached images. */
    public static int imageLoadMode;
    /** Article image mode; 0 counts load-all clicks for a tip. */
    public static int imageMode;
    public static int imageTipLevel;
    public static boolean isFreshInstall;
    /** The version code of the last run; 0 before the first. */
    public static int localVersionCode;

    /** Whether sharing works without login: it does not. */
    public static boolean isLoginFree() {
        return false;
    }
}
