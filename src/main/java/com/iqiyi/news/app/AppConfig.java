/*
 * Holds process-wide app settings in public static fields, which loadSettings fills from several
 * preference stores and other code reads directly. Several is-methods re-read their preference on
 * every call and cache the result in the matching field, so that field only shows the last read.
 * HQ mode is kept as a raw stored number and pushed to FeedsInfo each time it is set.
 */
package com.iqiyi.news.app;

import android.os.Build;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.ServerConfig;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.VideoSettings;
import com.iqiyi.news.ImageSettings;
import com.iqiyi.news.LocalStorage;
import com.iqiyi.news.Md5Util;
import com.iqiyi.news.widgets.article.WebViewInitState;
import com.iqiyi.spkit.DefaultSP;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SettingSharedPrefs;

import venus.FeedsInfo;

public class AppConfig {
    @Keep
    public static final String APP_ID_FOR_MI_PUSH = "YOUR_MI_PUSH_APP_ID";
    @Keep
    public static final String APP_KEY_FOR_MI_PUSH = "YOUR_MI_PUSH_APP_KEY";

    public static boolean debugFlagC;
    public static boolean debugFlagD;
    public static boolean pushSettingEnabled;

    public static boolean wifiGifAutoPlay;
    public static boolean mobGifAutoPlay = false;
    @Keep
    public static String MKEY = "YOUR_MKEY";
    /**
     * Raw stored flow type; only 1 turns HQ mode on by itself.
     */
    public static int hqMode;
    public static int flowTypeHintCount;
    public static int maxWidth = 720;
    public static boolean pendingFlagB = false;
    /**
     * Stays true until loadSettings computes it from the running SDK level.
     */
    public static boolean isLollipopOrLater = true;
    public static boolean flagF = false;
    public static int counterL = 0;
    /**
     * 1,800,000 ms is 30 minutes.
     */
    public static int sessionTimeoutMillis = 1800000;
    public static boolean flagN = false;
    public static boolean flagO = false;
    public static int enterVideoListTipsTimes = 0;

    public static int homeBackBehavior = 0;
    public static boolean galleryZoomAiEnabled = true;//相册是否开启变清
    @Keep
    public static short APP_ID = 5;
    public static String secretKeyPart = "YOUR_SECRET_KEY";
    @Keep
    public static short PUSH_APP_ID = 1019;
    static boolean disabledFlag = false;
    public static boolean jsonDebugViewEnabled = false;
    public static boolean featureWEnabled = true;
    public static boolean featureYEnabled = false;
    public static int tempFlagT;
    public static boolean showContentSource;
    public static boolean weacherHttpsCheck = true;
    public static boolean skinEnableIqiyi = true;

    /**
     * Hashes the three strings joined with no separator, so ("a", "bc", "d") and ("ab", "c", "d")
     * give the same digest.
     */
    public static String encodeConcat(String pre, String str, String post) {
        return Md5Util.md5(new StringBuilder(pre).append(str).append(post).toString());
    }

    /**
     * Stores the raw flow type but passes the derived flag to FeedsInfo, so Wi-Fi (the
     * check AppInstallChecker.isAppInstalled) forces HQ mode whatever the stored value is.
     */
    public static void setHqMode(int flowType) {
        // The field is set before isHqMode runs, because isHqMode reads it.
        hqMode = flowType;
        FeedsInfo.setHQMode(isHqMode());
    }

    public static boolean isHqMode() {
        // Only hqMode == 1 enables HQ mode on its own; any other value counts as off unless the
        // Wi-Fi check passes.
        return AppInstallChecker.isAppInstalled() || AppConfig.hqMode == 1;
    }

    /**
     * Until this runs, the fields keep their initial values. Keys come from the settings prefs,
     * LocalStorage and the default prefs, each read with its own default.
     */
    public static void loadSettings() {
        ServerConfig.load();
        SettingSharedPrefs spf = SPKit.getInstance().getSettingSharedPrefs();
        AppConfig.wifiGifAutoPlay = spf.getBoolean("wifi_gif_auto_play", true);
        AppConfig.pushSettingEnabled = spf.getBoolean("push setting key", true);
        mobGifAutoPlay = spf.getBoolean("mob_gif_auto_play", false);
        // Goes through setHqMode so FeedsInfo also gets the derived flag.
        setHqMode(spf.getInt("flow_type"));
        flowTypeHintCount = spf.getInt("flow_type_hint_count");
        homeBackBehavior = spf.getInt("home_back_behavior");
        isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        enterVideoListTipsTimes = LocalStorage.getInstance(App.get()).getInt("showEnterVideoListTipsTimes", 0);
        WebViewInitState.isX5Enabled = SPKit.getInstance().getDefaultSP().getBoolean("x5_webview_core_enable", true);
        galleryZoomAiEnabled = SPKit.getInstance().getDefaultSP().getBoolean("gallery_zoomai_enable", true);
        ImageSettings.load();
        DefaultSP defaultSP = SPKit.getInstance().getDefaultSP();
        // Assigned after ImageSettings.load(), so this preference is the value in place when
        // loadSettings returns.
        ImageSettings.showWaterMarkForce = defaultSP.getBoolean("show_water_mark_force", false);
        VideoSettings.allowVideoZoom = defaultSP.getBoolean("allow_video_zoom", true);

    }

    /**
     * Reads the preference on every call, so a change takes effect without another loadSettings.
     */
    public static boolean isJsonDebugView() {
        jsonDebugViewEnabled = DefaultSPKit.getInstance().getBoolean("json_debug_view", false);
        return jsonDebugViewEnabled;
    }

    public static boolean isShowContentSource() {
        showContentSource = SPKit.getInstance().getDefaultSP().getBoolean("show_content_source", false);
        return showContentSource;
    }

    public static boolean isWeacherHttpsCheck() {
        weacherHttpsCheck = SPKit.getInstance().getDefaultSP().getBoolean("debug_Weacher_check_https", true);
        return weacherHttpsCheck;
    }


    /**
     * The preference default here is false, so when nothing is stored this call turns the field,
     * which starts as true, to false.
     */
    public static boolean isSkinEnableIqiyi() {
        skinEnableIqiyi = SPKit.getInstance().getDefaultSP().getBoolean("skin_enable_iqiyi", false);
        return skinEnableIqiyi;
    }

    /**
     * Only a stored value of 1 counts; 0, which is also the value before loading, and any other
     * number mean not set.
     */
    public static boolean isHomeBackBehaviorSet() {
        return homeBackBehavior == 1;
    }

    /** Whether a feed can be liked without signing in (setting "like_without_login", off by default). */
    public static boolean isLikeWithoutLoginEnabled() {
        return SPKit.getInstance().getDefaultSP().getBoolean("like_without_login", false);
    }

    /**
     * The field is package-private and not final, so only code in this package can change it; this
     * getter is the public way to read it.
     */
    public static boolean isDisabledFlag() {
        return disabledFlag;
    }
}
