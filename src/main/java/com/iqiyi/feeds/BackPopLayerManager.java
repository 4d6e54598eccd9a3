/*
 * Keeps one shared floating back layer that leads the user back to a source app. handleIntent or
 * loadInfoFromMainProcess fill the shared BackPopupInfo, and setPackageName or setSourceId then
 * call prepare, which parses a JSON list of per-source entries in the background and merges the
 * matching one into info. All showing and dismissing goes through a main-looper Handler. A popup
 * appears only once showOnPage or setAnchorView has supplied an anchor view and info reports
 * ready. close and dismissAll hide the window and reset the per-source state.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.context.provider.QyContextProvider;

public class BackPopLayerManager {
    /**
     * The receiver below handles these actions: entering background and layer closed both run
     * dismissAll, while a position change copies the offsetX and offsetY extras into info;
     * sendPositionChanged and close send the last two.
     */
    private static final String EVENT_ENTER_BACKGROUND = "com.velreren.video.action.ENTER_BACKGROUND";
    private static final String EVENT_LAYER_POSITION_CHANGE = "action_layer_position_changed";
    private static final String EVENT_LAYER_CLOSED = "action_layer_closed";
    private static final String LOG_TAG = "BackPopLayerManager";
    private static final String THIRD_APP_CONFIG = "third_app_config";
    private static final String THIRD_APP_CONTENT = "content";
    private static final String THIRD_APP_ACTION = "deeplink";
    private static final String THIRD_APP_PACKAGE = "package";
    private static final String THIRD_APP_SOURCE_ID = "sid";
    private static final String THIRD_APP_LOGO = "logo";
    private static final String THIRD_APP_CHANGE_ACTION = "action";
    private static final String THIRD_APP_BACKGROUND = "background";
    private static final String THIRD_APP_DISPLAY_PAGE = "display_page";
    private static final String THIRD_APP_FINAL_SOURCE_ID = "f_sid";

    /**
     * A flag counts as on only when its string value equals "1"; any other value is off.
     */
    private static final String THIRD_APP_SLIDE_CLOSE = "show_slideclose";
    private static final String THIRD_APP_SHOW_CLOSE = "show_close";


    /**
     * Handler message codes; SHOW and POP_INFO_UPDATE both end in showPopup and are dropped when
     * anchorView is null at the time the message is handled.
     */
    private static final int MSG_SHOW_BACK_LAYER = 1;
    private static final int MSG_DISMISS_BACK_LAYER = 2;
    private static final int MSG_POP_INFO_UPDATE = 3;

    private static final String JOB_BG_TAG = "BackPopLayerManager";

    /**
     * Defaults used when a key is absent from an entry: slide-to-close on, show on every page off,
     * matching the SourceConfig field defaults.
     */
    private static final int SHOW_SLIDE_CLOSE_DEFAULT = 1;
    private static final boolean DISPLAY_PAGE_DEFAULT = false;
    /**
     * Preference keys for the configured JSON array text, the base resource directory, and a
     * persisted flag recording that the slide guide has already been shown.
     */
    private static final String KEY_THIRD_APP_JSON = "third_app_float_json";
    private static final String KEY_THIRD_APP_RESDIR = "third_app_res_dir";
    private static final String KEY_SLIDE_GUIDE_SHOW = "slide_guide_show";

    private static BackPopLayerManager instance;
    /**
     * Each parsed entry is stored under its sid and again under its package name, so
     * updateBackPopInfo can find it by either; a later entry with the same key replaces the
     * earlier one, and empty keys are never stored.
     */
    private Map<String, SourceConfig> sourceConfigs;
    private PopupTipWindow popupWindow;
    PopupListener listener;
    private View anchorView;
    private String resDir;
    /**
     * One mutable object shared with the click listeners and getInfo callers; reset clears it in
     * place instead of replacing it, so references held elsewhere keep seeing its current values.
     */
    BackPopupInfo info;
    private GestureDetector gestureDetector;

    /**
     * Set to false by parseConfig only after the whole array parses; a JSONException leaves it
     * true, so the next prepare parses again.
     */
    private boolean needParseData = true;
    private String sourceId;
    private String packageName;
    private boolean dismissed = false;

    /**
     * Recomputed from info.canShow for every intent with data and on each main-process sync. reset
     * clears none of these three; launchPage and launchPageType hold the activity that delivered
     * the allowed intent and its page type.
     */
    private boolean allowShow = false;
    private String launchPage = "";
    private String launchPageType = "";

    private BackPopLayerManager() {
        info = new BackPopupInfo();
        info.offsetX = 0;
        sourceConfigs = new HashMap<>();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (EVENT_ENTER_BACKGROUND.equals(intent.getAction())) {
                dismissAll();
            } else if (EVENT_LAYER_POSITION_CHANGE.equals(intent.getAction())){
                int offsetX = intent.getIntExtra("offsetX", 0);
                // The fallback offsetY is a fifth of the screen height, e.g. 400 on a screen 2000
                // pixels high, used only when the extra is missing.
                int defaultOffsetY = OrientationScreenUtils.getScreenHeight(context) / 5;
                int offsetY = intent.getIntExtra("offsetY", defaultOffsetY);
                info.offsetX = offsetX;
                info.setOffsetY(offsetY);
            } else if (EVENT_LAYER_CLOSED.equals(intent.getAction())) {
                dismissAll();
            }
        }
    };

    private ActivityCallbacks lifecycleCallbacks = new ActivityCallbacks();

    /**
     * Drives the layer from activity events: every created activity has its intent checked, and a
     * plugin process pulls info from the main process once. Resume and pause show or hide the
     * layer only when displayPage is set, so in that mode it follows the user from activity to
     * activity.
     */
    class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Set after the first sync so later activity creations in this process skip it.
         */
        private boolean initialized = false;
        private boolean isGlobalShow() {
            return info.displayPage;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ModuleDebugLog.log(LOG_TAG, "onActivityCreated");
            // handleIntent ignores intents without data, so an activity opened without a URI
            // leaves the current state alone.
            handleIntent(activity, activity.getIntent());
            // 插件进程只从主进程同步一次
            if (!initialized && QyContext.isCurrentPluginProcess(activity)) {
                loadInfoFromMainProcess(activity);
                initialized = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Nothing
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ModuleDebugLog.log(LOG_TAG, "onActivityResumed");
            if (isGlobalShow()) {
                // displayPage is true here, so showOnPage anchors on this activity without
                // consulting matchesPage and the empty page name is never compared.
                showOnPage(activity, "");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ModuleDebugLog.log(LOG_TAG, "onActivityPaused");
            if (isGlobalShow()) {
                // dismiss forces dismissal, hiding the window of the paused activity; info is
                // kept, so the next resumed activity shows the layer again on its own decor view.
                dismiss();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Nothing
        }
    }


    public static BackPopLayerManager getInstance() {
        if (instance == null) {
            instance = new BackPopLayerManager();
        }
        return instance;
    }

    /**
     * Slides x from the release point back to 0 while keeping y, at 2 ms per pixel: x = -150 gives
     * a 300 ms animation. Each frame moves the window if it still exists; at the end offsetX 0 and
     * y are committed to info, and the new position is broadcast only if the window was not
     * dropped meanwhile.
     */
    private void animatePosition(final int x, final int y) {
        ValueAnimator animator = ValueAnimator.ofInt(x, 0);
        animator.setDuration(Math.abs(x) * 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animateX = (int)animation.getAnimatedValue();
                if (popupWindow != null) {
                    popupWindow.updatePosition(animateX, y);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                info.offsetX = 0;
                info.setOffsetY(y);
                if (popupWindow != null) {
                    sendPositionChanged(popupWindow.getContext());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Uses the "thirdapp" subdirectory of the base when that exists as a directory, otherwise the
     * base as given; a null or empty base yields "".
     */
    private String resolveResDir(String baseDir) {
        if (TextUtils.isEmpty(baseDir)) {
            return "";
        }

        File resRootDir = new File(baseDir, "thirdapp");
        if (resRootDir.exists() && resRootDir.isDirectory()) {
            return resRootDir.getAbsolutePath();
        }

        return baseDir;
    }

    /**
     * Reads the array from preferences and falls back to loadLocalConfig when it is empty.
     * Malformed text throws from new JSONArray before any entry is stored, leaving needParseData
     * true for a retry. Elements that are not objects are skipped.
     */
    private void parseConfig(Context context) throws JSONException {
        String arrayJson = PreferenceUtils.getString(
                context, KEY_THIRD_APP_JSON, "");
        if (TextUtils.isEmpty(arrayJson)) {
            ModuleDebugLog.log(LOG_TAG, "json from fusion switch is empty, use local json config");
            arrayJson = loadLocalConfig();
        }
        JSONArray configArray = new JSONArray(arrayJson);
        ModuleDebugLog.log(LOG_TAG, "parse json data start......");
        for (int index = 0; index < configArray.length(); index ++) {
            JSONObject sourceObj = configArray.optJSONObject(index);
            if (sourceObj == null) {
                continue;
            }
            SourceConfig config = new SourceConfig();
            config.sid = sourceObj.optString(THIRD_APP_SOURCE_ID, "");
            config.fSid = sourceObj.optString(THIRD_APP_FINAL_SOURCE_ID, "");
            config.packageName = sourceObj.optString(THIRD_APP_PACKAGE, "");
            config.background = sourceObj.optString(THIRD_APP_BACKGROUND, "");
            config.logo = sourceObj.optString(THIRD_APP_LOGO, "");
            config.content = sourceObj.optString(THIRD_APP_CONTENT, "");
            config.showClose = sourceObj.optString(THIRD_APP_SHOW_CLOSE, "0").equals("1");
            config.showSlideClose = sourceObj.optString(THIRD_APP_SLIDE_CLOSE,
                    String.valueOf(SHOW_SLIDE_CLOSE_DEFAULT)).equals("1");
            config.displayPage = sourceObj.optString(THIRD_APP_DISPLAY_PAGE,
                    DISPLAY_PAGE_DEFAULT ? "1" : "0").equals("1");
            // Example: {"package":"p.a","show_close":"1"} gets sid "p.a" from its package,
            // showClose true, showSlideClose true by default and displayPage false, and is stored
            // under the single key "p.a". An entry with neither sid nor package is dropped.
            if (TextUtils.isEmpty(config.sid)) {
                config.sid = config.packageName;
            }
            if (!TextUtils.isEmpty(config.sid)) {
                sourceConfigs.put(config.sid, config);
            }
            if (!TextUtils.isEmpty(config.packageName)) {
                sourceConfigs.put(config.packageName, config);
            }
        }
        needParseData = false;
        ModuleDebugLog.log(LOG_TAG, "parse json data end......");
        // This runs on the background job thread; updateBackPopInfo posts the actual show to the
        // main looper.
        updateBackPopInfo();
    }

    /**
     * Creates the window once and reuses it until dismissPopup drops it, then refreshes text,
     * logo, background and close-button visibility from info; a logo URL takes precedence over a
     * local logo drawable. Both click listeners capture the window's context, which close later
     * uses to send its broadcast.
     */
    private void setupPopup(final View contentView) {
        if (popupWindow == null) {
            popupWindow = new PopupTipWindow(contentView);
        }
        final Context context = popupWindow.getContext();
        popupWindow.setContentText(info.content);

        if (!TextUtils.isEmpty(info.logoUrl)) {
            popupWindow.setLogoUrl(info.logoUrl);
        } else {
            popupWindow.setLogo(info.logo);
        }

        popupWindow.setBackground(info.background);

        popupWindow.setCloseVisible(info.showClose);

        // 设置关闭按钮的点击监听
        popupWindow.setCloseListener(new BackPopCloseListener(this, context));

        // 设置点击监听器，拉起第三方应用
        popupWindow.setBackListener(new BackPopActionListener(this, context));

        // A fling closes the layer only when it travels mostly sideways, at least 100 pixels to
        // the left, with slide close on: dx = -150, dy = 40 closes, dx = -80 does not. Returning
        // true makes the touch listener skip its drag handling, so a closing fling does not also
        // move the window.
        gestureDetector = new GestureDetector(
                contentView.getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float offsetX = e2.getRawX() - e1.getRawX();
                float offsetY = e2.getRawY() - e1.getRawY();
                ModuleDebugLog.log(LOG_TAG, "onFling offsetX=" + offsetX + ", offsetY=" + offsetY);

                if (Math.abs(offsetX) > Math.abs(offsetY) && offsetX <= -100
                        && info.showSlideClose) {
                    close(context);
                    return true;
                }

                return false;
            }
        });
        // 添加触屏响应
        popupWindow.setTouchListener(new View.OnTouchListener() {
            MotionEvent downEvent;
            float offsetX;
            float offsetY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {
                    // MotionEvent.obtain keeps a private copy of the down event because the
                    // framework reuses event objects; the previous copy is recycled before it is
                    // replaced.
                    if (downEvent != null) {
                        downEvent.recycle();
                    }
                    downEvent = MotionEvent.obtain(event);
                    ModuleDebugLog.log(LOG_TAG, "ACTION_DOWN orgX: " + event.getRawX() +
                            ", orgY: " + event.getRawY());
                }

                if (gestureDetector.onTouchEvent(event)) {
                    ModuleDebugLog.log(LOG_TAG, "event handle by GestureDetector");
                    return true;
                }

                switch (action) {
                    case MotionEvent.ACTION_UP:
                        offsetX = event.getRawX() - downEvent.getRawX();
                        offsetY = event.getRawY() - downEvent.getRawY();
                        ModuleDebugLog.log(LOG_TAG, "ACTION_UP offsetX: " + offsetX +
                                ", offsetY: " + offsetY);
                        // Example: with stored offsets (0, 400), moving left 50 and down 100 gives
                        // newX -50 and newY 300; moving right 30 instead gives min(30, 0) = 0.
                        int newX = info.offsetX + (int) offsetX;
                        newX = Math.min(newX, 0);
                        int newY = info.getOffsetY() - (int) offsetY;
                        ModuleDebugLog.log(LOG_TAG, "ACTION_UP update popupwindow location" +
                                " newX: " + newX + ", newY: " + newY);
                        popupWindow.updatePosition(newX, newY);
                        // offsetX is stored as 0, the x the window returns to; only y keeps the
                        // drop position.
                        info.offsetX = 0;
                        info.setOffsetY(newY);
                        // A move of 10 pixels or more on either axis counts as a drag: the window
                        // animates back and the event is consumed, so the view's click listener
                        // does not fire. Smaller moves return false and still reach the click
                        // listeners.
                        if (Math.abs(offsetX) >= 10 || Math.abs(offsetY) >= 10) {
                            animatePosition(newX, newY);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = event.getRawX() - downEvent.getRawX();
                        offsetY = event.getRawY() - downEvent.getRawY();
                        ModuleDebugLog.log(LOG_TAG, "ACTION_MOVE offsetX: " + offsetX
                                + ", offsetY: " + offsetY);
                        // Moves update the window live without touching info, so each one is
                        // measured against the position stored at the last ACTION_UP.
                        newX = info.offsetX + (int) offsetX;
                        newX = Math.min(newX, 0);
                        newY = info.getOffsetY() - (int) offsetY;
                        ModuleDebugLog.log(LOG_TAG, "ACTION_MOVE update popupwindow location" +
                                " newX: " + newX + ", newY: " + newY);
                        popupWindow.updatePosition(newX, newY);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * True when the activity class equals launchPage, or, once launchPage is set, when the given
     * type equals launchPageType; e.g. a launch on x.PlayerActivity (type "Player") matches
     * showOnPage(other, "Player"). An unknown launch type "" also matches a caller passing "".
     */
    private boolean matchesPage(String pageName, String pageType) {
        if (TextUtils.equals(pageName, launchPage)) {
            return true;
        }
        return !TextUtils.isEmpty(launchPage) && TextUtils.equals(pageType, launchPageType);
    }

    /** 根据Activity类名映射页面类型 */
    private String getPageType(String pageCls) {
        // Checks run in order, so "a.VideoPlayerActivity" is "Player"; "webview" matches anywhere
        // in the name ignoring case, and empty or unknown names yield "".
        if (TextUtils.isEmpty(pageCls)) {
            return "";
        }

        if (pageCls.endsWith("PlayerActivity")) {
            return "Player";
        }

        if (pageCls.endsWith("MainActivity")) {
            return "Home";
        }

        if (pageCls.toLowerCase().contains("webview") || pageCls.endsWith("ADActivity")) {
            return "Webview";
        }

        return "";
    }

    private void loadInfoFromMainProcess(Context context) {
        // Fetches the main process's info through the provider under "backpop_info" and replays it
        // with the same setter sequence as handleIntent, so prepare and config parsing can run in
        // this process too; flags and offsets are then copied directly. A null result changes
        // nothing.
        BackPopupInfo remoteInfo =
                (BackPopupInfo) QyContextProvider.obtain(context, "backpop_info");
        if (remoteInfo == null) {
            return;
        }

        ModuleDebugLog.log(LOG_TAG, "update backpop info from main process");

        Context appContext = ContextUtils.getAppContext(context);
        String action = remoteInfo.action;
        String content = remoteInfo.content;
        String pkgName = remoteInfo.packageName;
        String sourceId = remoteInfo.sourceId;
        // Action and content are taken only as a pair, when both are non-empty.
        if (!DeviceIdStringUtils.isEmpty(action) && !DeviceIdStringUtils.isEmpty(content)) {
            setActionAndContent(action, content);
        }
        if (!DeviceIdStringUtils.isEmpty(pkgName) || !DeviceIdStringUtils.isEmpty(sourceId)) {
            setPackageName(appContext, pkgName);
            setSourceId(appContext, sourceId);
            setDeeplink(action);
        }
        info.showClose = remoteInfo.showClose;
        info.showSlideClose = remoteInfo.showSlideClose;
        info.displayPage = remoteInfo.displayPage;
        info.offsetX = remoteInfo.offsetX;
        info.setOffsetY(remoteInfo.getOffsetY());
        // Unlike handleIntent, no launch page is recorded here, so matchesPage works with whatever
        // launchPage this process already has.
        allowShow = info.canShow();
    }

    /**
     * Expects resDir/third_app_config to hold a JSON object whose "back_3rdapp" value is the array
     * text. A missing directory or file, empty text, an unparsable object or an absent key each
     * returns the built-in default array.
     */
    private String loadLocalConfig() {
        ModuleDebugLog.log(LOG_TAG, "json from fusion switch is empty, load from old local data");

        File resRootDir = new File(resDir);
        if (!resRootDir.exists() || !resRootDir.isDirectory()) {
            ModuleDebugLog.logValue(LOG_TAG, "res dir not exist or not a directory, ", resRootDir);
            // Built-in default list; the same literal is repeated in every fallback branch below,
            // so a change has to be made to all four copies.
            return
                    "[{\"content\":\"返回百度\",\"logo\":\"http://pic0.cdn.example/common/lego/" +
                            "20180727/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":" +
                            "\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu" +
                            ".searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\"," +
                            "\"show_close\":\"0\"},{\"content\":\"浏览器\",\"sid\":" +
                            "\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com" +
                            ".android.browser\",\"show_close\":\"1\"},{\"content\":" +
                            "\"浏览器\",\"sid\":\"m16vpomd\",\"display_page\":\"0\"," +
                            "\"package\":\"com.vivo.browser\",\"show_close\":\"1\"}," +
                            "{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page" +
                            "\":\"1\",\"package\":\"com.hisense.ms.fly2tv\"," +
                            "\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":" +
                            "\"1\"},{\"content\":\"返回百度\",\"logo\":\"http://pic2.cdn" +
                            ".example/common/lego/20180906/402d8c2cf1464161a719e9f16ab350f1.png" +
                            "\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\"" +
                            ":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu" +
                            ".BaiduMobile\",\"show_close\":\"0\",\"logo_webp\":" +
                            "\"http://pic2.cdn.example/common/lego/20180906/402d8c2cf" +
                            "1464161a719e9f16ab350f1.webp\"}]";
        }

        File jsonFile = new File(resRootDir, THIRD_APP_CONFIG);
        if (!jsonFile.exists() || !jsonFile.isFile()) {
            ModuleDebugLog.log(LOG_TAG, "json file not exist or not a file");
            return
                    "[{\"content\":\"返回百度\",\"logo\":\"http://pic0.cdn.example/common/lego/" +
                            "20180727/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":" +
                            "\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu" +
                            ".searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\"," +
                            "\"show_close\":\"0\"},{\"content\":\"浏览器\",\"sid\":" +
                            "\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com" +
                            ".android.browser\",\"show_close\":\"1\"},{\"content\":" +
                            "\"浏览器\",\"sid\":\"m16vpomd\",\"display_page\":\"0\"," +
                            "\"package\":\"com.vivo.browser\",\"show_close\":\"1\"}," +
                            "{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page" +
                            "\":\"1\",\"package\":\"com.hisense.ms.fly2tv\"," +
                            "\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":" +
                            "\"1\"},{\"content\":\"返回百度\",\"logo\":\"http://pic2.cdn" +
                            ".example/common/lego/20180906/402d8c2cf1464161a719e9f16ab350f1.png" +
                            "\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\"" +
                            ":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu" +
                            ".BaiduMobile\",\"show_close\":\"0\",\"logo_webp\":" +
                            "\"http://pic2.cdn.example/common/lego/20180906/402d8c2cf" +
                            "1464161a719e9f16ab350f1.webp\"}]";
        }

        String configJson = FileProviderUtils.readFile(jsonFile.getAbsolutePath());
        if (TextUtils.isEmpty(configJson)) {
            ModuleDebugLog.log(LOG_TAG, "json config is empty, just return");
            return
                    "[{\"content\":\"返回百度\",\"logo\":\"http://pic0.cdn.example/common/lego/" +
                            "20180727/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":" +
                            "\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu" +
                            ".searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\"," +
                            "\"show_close\":\"0\"},{\"content\":\"浏览器\",\"sid\":" +
                            "\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com" +
                            ".android.browser\",\"show_close\":\"1\"},{\"content\":" +
                            "\"浏览器\",\"sid\":\"m16vpomd\",\"display_page\":\"0\"," +
                            "\"package\":\"com.vivo.browser\",\"show_close\":\"1\"}," +
                            "{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page" +
                            "\":\"1\",\"package\":\"com.hisense.ms.fly2tv\"," +
                            "\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":" +
                            "\"1\"},{\"content\":\"返回百度\",\"logo\":\"http://pic2.cdn" +
                            ".example/common/lego/20180906/402d8c2cf1464161a719e9f16ab350f1.png" +
                            "\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\"" +
                            ":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu" +
                            ".BaiduMobile\",\"show_close\":\"0\",\"logo_webp\":" +
                            "\"http://pic2.cdn.example/common/lego/20180906/402d8c2cf" +
                            "1464161a719e9f16ab350f1.webp\"}]";
        }
        // A parse failure leaves backConfig null, which the check below treats as empty and
        // answers with the default.
        String backConfig = null;
        try {
            backConfig = new JSONObject(configJson).optString("back_3rdapp");
        } catch (JSONException e) {
            // 解析失败时使用默认配置
        }
        if (TextUtils.isEmpty(backConfig)) {
            return
                    "[{\"content\":\"返回百度\",\"logo\":\"http://pic0.cdn.example/common/lego/" +
                            "20180727/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":" +
                            "\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu" +
                            ".searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\"," +
                            "\"show_close\":\"0\"},{\"content\":\"浏览器\",\"sid\":" +
                            "\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com" +
                            ".android.browser\",\"show_close\":\"1\"},{\"content\":" +
                            "\"浏览器\",\"sid\":\"m16vpomd\",\"display_page\":\"0\"," +
                            "\"package\":\"com.vivo.browser\",\"show_close\":\"1\"}," +
                            "{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page" +
                            "\":\"1\",\"package\":\"com.hisense.ms.fly2tv\"," +
                            "\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":" +
                            "\"1\"},{\"content\":\"返回百度\",\"logo\":\"http://pic2.cdn" +
                            ".example/common/lego/20180906/402d8c2cf1464161a719e9f16ab350f1.png" +
                            "\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\"" +
                            ":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu" +
                            ".BaiduMobile\",\"show_close\":\"0\",\"logo_webp\":" +
                            "\"http://pic2.cdn.example/common/lego/20180906/402d8c2cf" +
                            "1464161a719e9f16ab350f1.webp\"}]";
        }
        return backConfig;
    }

    /**
     * Only the main process notifies observers of the "backpop_info" provider URI; calls from
     * other processes do nothing.
     */
    private void notifyInfoChanged(Context context) {
        if (!QyContext.isMainProcess(context)) {
            return;
        }
        context.getContentResolver().notifyChange(
                QyContextProvider.buildUri(context, "backpop_info"), null);
    }

    /**
     * Needs a sourceId and looks the entry up by sourceId, then by packageName. A found entry
     * replaces content even with "". A logo starting with "http" becomes a URL; otherwise logo and
     * background are file names under resDir decoded to drawables, and missing or undecodable
     * files leave the previous values. MSG_POP_INFO_UPDATE is posted whenever sourceId is set,
     * even without a matching entry.
     */
    private void updateBackPopInfo() {
        if (TextUtils.isEmpty(sourceId)) {
            ModuleDebugLog.log(LOG_TAG, "mSourceId is emtpy, no need to update backPopInfo");
            return;
        }
        SourceConfig backAppConfig = sourceConfigs.get(sourceId);
        if (backAppConfig == null) {
            backAppConfig = sourceConfigs.get(packageName);
        }
        if (backAppConfig != null) {
            if (!TextUtils.isEmpty(backAppConfig.packageName)) {
                info.setPackageName(backAppConfig.packageName);
            }
            info.setFinalSourceId(backAppConfig.fSid);
            info.setContent(backAppConfig.content);

            if (!TextUtils.isEmpty(backAppConfig.logo) &&
                    backAppConfig.logo.startsWith("http")) {
                info.setLogoUrl(backAppConfig.logo);
            } else {
                File logoFile = new File(resDir, backAppConfig.logo);
                if (logoFile.exists() && logoFile.isFile()) {
                    Bitmap logoBitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                    if (logoBitmap != null) {
                        BitmapDrawable logoDrawable = new BitmapDrawable(logoBitmap);
                        info.setLogo(logoDrawable);
                    }
                }
            }

            File backgroundFile = new File(resDir, backAppConfig.background);
            if (backgroundFile.exists() && backgroundFile.isFile()) {
                Bitmap bgBitmap = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
                if (bgBitmap != null) {
                    BitmapDrawable bgDrawable = new BitmapDrawable(bgBitmap);
                    info.setBackground(bgDrawable);
                }
            }
            info.showClose = backAppConfig.showClose;
            info.showSlideClose = backAppConfig.showSlideClose;
            info.displayPage = backAppConfig.displayPage;
        }
        ModuleDebugLog.logValue(LOG_TAG, "updateBackPopInfo end, ", info.toString());
        // Posting keeps popup work on the main looper, since this method also runs on the parse
        // job thread.
        handler.sendEmptyMessage(MSG_POP_INFO_UPDATE);
    }

    /**
     * Any instance of the receiver above that gets this broadcast copies the offsets into its own
     * info.
     */
    private void sendPositionChanged(Context context) {
        Intent intent = new Intent(EVENT_LAYER_POSITION_CHANGE);
        intent.putExtra("offsetX", info.offsetX);
        intent.putExtra("offsetY", info.getOffsetY());
        context.sendBroadcast(intent);
    }

    /**
     * A window already showing on the anchor's root view is kept and only refreshed; otherwise any
     * old window is dismissed first. Nothing shows until info.isReady. The show is posted to the
     * anchor's queue and rechecks the window when it runs, so repeated messages refresh the
     * content without showing it twice.
     */
    private void showPopup() {
        boolean isShowing =
                popupWindow != null
                        && popupWindow.isShowing()
                        && anchorView.getRootView() == popupWindow.getAnchor();
        if (isShowing) {
            ModuleDebugLog.log(LOG_TAG, "popupwindow is already display in window, just update");
        } else {
            dismissPopup();
        }

        if (info.isReady()) {
            if (anchorView != null) {
                setupPopup(anchorView.getRootView());
                anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow == null || popupWindow.isShowing()) {
                            return;
                        }
                        ModuleDebugLog.log(LOG_TAG, "show popupwindow");
                        popupWindow.showAt(info.offsetX, info.getOffsetY());
                        showSlideGuide();
                        // Marks the layer visible again and tells the listener only after showAt
                        // and the slide guide request.
                        dismissed = false;
                        if (listener != null) {
                            listener.onShow();
                        }
                    }
                });
            }
        }
    }
    /**
     * 通知客户端退出
     */
    final void close(Context context) {
        // Clears local state first, then broadcasts EVENT_LAYER_CLOSED so receivers elsewhere
        // dismiss too; if this manager's own receiver gets it, dismissAll finds no window and just
        // resets again.
        dismissAll();
        Intent intent = new Intent(EVENT_LAYER_CLOSED);
        context.sendBroadcast(intent);
    }

    /**
     * Posted so it runs after the show runnable; the guide appears only while the persisted flag
     * is false and slide close is on, and the flag is then set so it never shows again.
     */
    private void showSlideGuide() {
        if (anchorView != null) {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        return;
                    }
                    boolean guideShow = PreferenceUtils.getBoolean(
                            popupWindow.getContext(), KEY_SLIDE_GUIDE_SHOW, false);
                    if (!guideShow && info.showSlideClose) {
                        popupWindow.showGuide();
                        PreferenceUtils.setBoolean(
                                popupWindow.getContext(), KEY_SLIDE_GUIDE_SHOW, true);
                    }
                }
            });
        }
    }

    /**
     * Hides the window before reset, because dismissPopup reads the listener that reset sets to
     * null.
     */
    private void dismissAll() {
        dismissPopup();
        reset();
    }

    /**
     * Only a showing window is dismissed; it is then dropped so the next setupPopup builds a fresh
     * one, and the listener hears onDismiss. A window that exists but is not showing stays in
     * place.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            ModuleDebugLog.log(LOG_TAG, "dismiss popupWindow");
            popupWindow.dismiss();
            dismissed = true;
            popupWindow = null;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Clears info and the current source and drops the listener; sourceConfigs, allowShow and the
     * launch page are kept.
     */
    private void reset() {
        anchorView = null;
        info.clear();
        info.offsetX = 0;
        info.setOffsetY(-9999);
        sourceId = "";
        packageName = "";
        listener = null;
    }

    /**
     * Reads content, "deeplink" (or "action" when that is empty), package and sid from the URI
     * query. setPackageName runs before setSourceId, so an explicit sid wins: package "p.a" with
     * sid "s1" sets sourceId to "p.a" and then "s1", running prepare twice. allowShow is
     * recomputed even when none of these are present, and an allowed intent records its activity
     * as the launch page and notifies main-process observers. Any exception is printed and
     * swallowed.
     */
    public void handleIntent(Activity activity, Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            try {
                String content = uri.getQueryParameter(THIRD_APP_CONTENT);
                String action = uri.getQueryParameter(THIRD_APP_ACTION);
                if (TextUtils.isEmpty(action)) {
                    action = uri.getQueryParameter(THIRD_APP_CHANGE_ACTION);
                }
                String pkg = uri.getQueryParameter(THIRD_APP_PACKAGE);
                String sourceId = uri.getQueryParameter(THIRD_APP_SOURCE_ID);

                if (!DeviceIdStringUtils.isEmpty(action) && !DeviceIdStringUtils.isEmpty(content)) {
                    setActionAndContent(action, content);
                }
                if (!DeviceIdStringUtils.isEmpty(pkg) || !DeviceIdStringUtils.isEmpty(sourceId)) {
                    setPackageName(activity, pkg);
                    setSourceId(activity, sourceId);
                    setDeeplink(action);
                }
                allowShow = info.canShow();
                if (allowShow) {
                    launchPage = activity.getClass().getName();
                    launchPageType = getPageType(launchPage);
                    notifyInfoChanged(activity);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until an intent has allowed showing; then anchors on the activity's decor view
     * when displayPage is set or matchesPage accepts it, with pageName used as the page type.
     */
    public void showOnPage(Activity activity, String pageName) {
        if (!allowShow) {
            ModuleDebugLog.log(LOG_TAG, "mAllowShow is false, disable it");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (info.displayPage || matchesPage(activity.getClass().getName(), pageName)) {
            setAnchorView(decor);
        } else {
            ModuleDebugLog.log(LOG_TAG, "launchPage is not same, do not show");
        }
    }

    /**
     * Reloads resDir on each call. While the config is unparsed, parsing goes to a background job
     * tagged JOB_BG_TAG and this returns at once; each call made before a parse finishes starts
     * another. Otherwise info is refreshed on the caller's thread.
     */
    public void prepare(final Context context) {
        resDir = PreferenceUtils.getString(context, KEY_THIRD_APP_RESDIR, "");
        resDir = resolveResDir(resDir);
        ModuleDebugLog.logValue(LOG_TAG, "prepare data, res dir=", resDir);
        if (needParseData) {
            JobManager.runTagged(new Runnable() {
                @Override
                public void run() {
                    try {
                        parseConfig(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, JOB_BG_TAG);
        } else {
            updateBackPopInfo();
        }
    }

    /**
     * An empty id is ignored and the previous one kept; a new id is stored in both the field and
     * info and triggers prepare.
     */
    public void setSourceId(Context context, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            ModuleDebugLog.log(LOG_TAG, "sourceId is empty then return");
            return;
        }
        this.sourceId = sourceId;
        info.setSourceId(sourceId);
        prepare(context);
    }

    /**
     * The show happens later on the main looper and only if anchorView is still set then, so a
     * dismissIfAllowed in between cancels it.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        handler.sendEmptyMessage(MSG_SHOW_BACK_LAYER);
    }

    public void setDeeplink(String deeplink) {
        info.setAction(deeplink);
    }

    public void setActionAndContent(String action, String content) {
        info.setAction(action);
        info.setContent(content);
    }

    /**
     * Dismisses when forced or when displayPage is off; displayPage on with forceDismiss false
     * keeps the layer. Clearing anchorView before posting makes any pending show message skip.
     */
    public void dismissIfAllowed(boolean forceDismiss) {
        boolean allowDismiss = forceDismiss || !info.displayPage;
        if (allowDismiss) {
            anchorView = null;
            handler.sendEmptyMessage(MSG_DISMISS_BACK_LAYER);
        } else {
            ModuleDebugLog.log(LOG_TAG, "cannot dismiss due to global show");
        }
    }

    public BackPopupInfo getInfo() {
        return info;
    }

    /**
     * With no sourceId yet, the package also becomes the sourceId through setSourceId, which runs
     * prepare; otherwise prepare runs directly with the existing id.
     */
    public void setPackageName(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            ModuleDebugLog.log(LOG_TAG, "packageName is empty then return");
            return;
        }
        this.packageName = pkgName;
        info.setPackageName(pkgName);
        if (TextUtils.isEmpty(sourceId)) {
            setSourceId(context, pkgName);
        } else {
            prepare(context);
        }
    }

    public void dismiss() {
        dismissIfAllowed(true);
    }

    /**
     * Bound to the main looper, so popup calls run on the UI thread whichever thread sent the
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POP_INFO_UPDATE:
                    ModuleDebugLog.log(LOG_TAG, "receive MSG_POP_INFO_UPDATE");
                    if (anchorView == null) {
                        break;
                    }   // 没有锚就不显示
                    showPopup();
                    break;
                case MSG_SHOW_BACK_LAYER:
                    ModuleDebugLog.log(LOG_TAG, "receive MSG_SHOW_BACK_LAYER");
                    if (anchorView == null) {
                        break;
                    }   // 没有锚就不显示
                    showPopup();
                    break;
                case MSG_DISMISS_BACK_LAYER:
                    ModuleDebugLog.log(LOG_TAG, "receive MSG_DISMISS_BACK_LAYER");
                    dismissPopup();
                    break;
            }
        }
    };

    /**
     * onShow fires after the window appears, onDismiss after it is hidden, and onActionClick or
     * onCloseClick before a click closes the layer; reset drops the listener.
     */
    public interface PopupListener {
        void onShow();
        void onActionClick(View v);
        void onCloseClick(View v);
        void onDismiss();
    }

    /**
     * One parsed JSON entry; the field defaults match the parse defaults, with slide close on and
     * the other flags off.
     */
    class SourceConfig {
        String sid;
        String fSid;
        String packageName;
        String background;
        String logo;
        String content;
        boolean showClose = false;
        boolean showSlideClose = true;
        boolean displayPage = false;
    }
}
