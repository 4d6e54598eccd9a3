/*
 * Makes the status bar of an Activity, a Fragment's host Activity or a bare Window (such as a
 * dialog's) transparent or hidden, then colours a placeholder view under it and sets dark or light
 * status bar icons. A static init overload builds the object for its context, and initParam stores
 * the type, colour, font mode and optional placeholder. For TYPE_NO_STATUS_BAR it applies
 * FLAG_FULLSCREEN; otherwise it runs initBar. initBar picks the transparency method by API level
 * and ROM, applies the MIUI or Flyme dark-font calls, and finally setStatusBarBgColor finds the
 * placeholder, sizes it and colours it. update and updateFontColor reapply settings later, and
 * destroy drops every view and window reference.
 */
package com.iqiyi.news.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.news.RomUtil;
import com.iqiyi.news.StatusBarUtils;
import com.iqiyi.news.utils.FlymeStatusbarColorUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Keep
public class ImmerseStatusBar {
    /**
     * These are the values taken by init, initParam and update. TYPE_DEFAULT makes every init
     * overload return null and makes initParam return without changing anything.
     */
    public static final int TYPE_DEFAULT = 0x00;                 // 默认，不做沉浸处理
    public static final int TYPE_NOT_FULLSCREEN = 0x01;          // 头部导航栏沉浸，内部可以写入颜色来更改状态栏颜色
    public static final int TYPE_FULLSCREEN = 0x02;              // 全屏沉浸，支持状态栏颜色设定
    public static final int TYPE_NO_STATUS_BAR = 0x03;          // 无状态栏，用于横屏

    /**
     * Set only by the constructors. It tells getStatusBarFakeView where to search and tells the
     * Flyme calls whether to pass the Window or the Activity.
     */
    static final int CONTEXT_ACTIVITY = 1;
    static final int CONTEXT_FRAGMENT = 2;
    static final int CONTEXT_DIALOG = 3;

    /**
     * For every non-default type, initParam overwrites mType, mBgColor and mFontDarkMode.
     */
    int mType = TYPE_NOT_FULLSCREEN;
    int mBgColor = 0x00000000;
    boolean mFontDarkMode = false;                      // 是否深色模式
    boolean mEnableSetStatusBarColor = false;           // 是否调用setStatusBarColor

    View mFakeStatusBarView;                            // 如果有额外给沉浸式提供一个view，那么我们设置状态栏颜色的时候，就不用再单独去查找了
    Activity mActivity;
    Window mWindow;
    ViewGroup mDecorView;
    ViewGroup mContentView;

    Fragment mFragment;
    View mFragmentView;

    int mContextType = CONTEXT_ACTIVITY;


    public ImmerseStatusBar(Activity activity) {
        mActivity = new WeakReference<>(activity).get();
        // The Window, the decor view and its android.R.id.content container are resolved once here
        // and reused by all later calls.
        mWindow = mActivity.getWindow();
        mDecorView = (ViewGroup) mWindow.getDecorView();
        mContentView = (ViewGroup) mDecorView.findViewById(android.R.id.content);
        mContextType = CONTEXT_ACTIVITY;
    }

    public ImmerseStatusBar(Fragment fragment, View fragmentView) {
        mFragment = new WeakReference<>(fragment).get();
        mFragmentView = new WeakReference<>(fragmentView).get();
        // The Fragment must already be attached, because getActivity() is dereferenced directly.
        mActivity = new WeakReference<>(mFragment.getActivity()).get();
        mWindow = mFragment.getActivity().getWindow();
        mDecorView = (ViewGroup) mWindow.getDecorView();
        mContentView = (ViewGroup) mDecorView.findViewById(android.R.id.content);
        mContextType = CONTEXT_FRAGMENT;
    }

    /**
     * No Activity is stored. For this context the Flyme call receives the Window, and the
     * placeholder lookup searches the content view.
     */
    public ImmerseStatusBar(Window window) {
        mWindow = window;
        mDecorView = (ViewGroup) mWindow.getDecorView();
        mContentView = (ViewGroup) mDecorView.findViewById(android.R.id.content);
        mContextType = CONTEXT_DIALOG;
    }

    /**
     * Returns null for TYPE_DEFAULT, so callers must null-check before calling update or destroy;
     * for any other type the status bar is configured immediately.
     */
    public static ImmerseStatusBar init(Activity activity, int type, int bgColor, boolean fontDarkMode, View fakeStatusBarView) {
        if (type == TYPE_DEFAULT) {
            return null;
        }
        ImmerseStatusBar statusBar = new ImmerseStatusBar(activity);
        statusBar.initParam(type, bgColor, fontDarkMode, fakeStatusBarView);
        return statusBar;
    }

    public static ImmerseStatusBar init(Fragment fragment, View fragmentView, final int type, final int bgColor, boolean fontDarkMode) {
        if (type == TYPE_DEFAULT) {
            return null;
        }
        // This overload passes no placeholder view, so the lookup searches fragmentView for
        // R.id.transstatusbar.
        ImmerseStatusBar statusBar = new ImmerseStatusBar(fragment, fragmentView);
        statusBar.initParam(type, bgColor, fontDarkMode, null);
        return statusBar;
    }

    public static ImmerseStatusBar init(Window window, int type, int bgColor, boolean fontDarkMode, View fakeStatusBarView) {
        if (type == TYPE_DEFAULT) {
            return null;
        }
        ImmerseStatusBar statusBar = new ImmerseStatusBar(window);
        statusBar.initParam(type, bgColor, fontDarkMode, fakeStatusBarView);
        return statusBar;
    }

    static boolean isShouldUseFlymeDarkFontAPI() {
        return RomUtil.isFlyme();
    }

    static boolean isShouldUseMIUIDarkFontAPI() {
        // True only on MIUI that RomUtil does not classify as new; these devices get the
        // reflective extra-flag call.
        return RomUtil.isMiui() && !RomUtil.isNewMiui();
    }

    /**
     * True when dark icons can be set, either through the Flyme or older MIUI APIs or through the
     * system flag on API 23 and above. When false, TYPE_NOT_FULLSCREEN paints a translucent dark
     * colour instead of mBgColor.
     */
    static boolean isStatusBarBgColorWhiteAllowed() {
        return isShouldUseFlymeDarkFontAPI() || isShouldUseMIUIDarkFontAPI()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True on API 19 to 22 devices that are neither Flyme nor older MIUI, which are exactly the
     * cases where setStatusBarBgColor substitutes the dark colour.
     */
    public static boolean needUpdateStatusBarBgColorBelowM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !isStatusBarBgColorWhiteAllowed();
    }

    /**
     * Window flags and system UI visibility stay as they were set. After this, update and
     * updateFontColor should not be called, because they can dereference the cleared fields;
     * placeholder lookup then returns null.
     */
    public void destroy() {
        // 设置状态栏透明是通过修改Window的Flag实现的，无需回收
        if (mWindow != null) {
            mWindow = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
        if (mDecorView != null) {
            mDecorView = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
        if (mFragment != null) {
            mFragment = null;
        }
        if (mFragmentView != null) {
            mFragmentView = null;
        }
        if (mFakeStatusBarView != null) {
            mFakeStatusBarView = null;
        }
    }

    /**
     * Lookup order: first the view given to initParam. Otherwise R.id.transstatusbar is searched
     * in the Activity, the fragment view or the content view according to mContextType, and that
     * result is returned even when it is null. The whole decor view is searched only when the
     * object for that context is itself null.
     */
    View getStatusBarFakeView() {
        View statusBarFakeView = null;
        if (mFakeStatusBarView != null) {
            // 如果有外部提供的状态栏view，则直接更新该View即可
            statusBarFakeView = mFakeStatusBarView;
        } else {
            if (mContextType == CONTEXT_ACTIVITY) {
                if (mActivity != null) {
                    return mActivity.findViewById(R.id.transstatusbar);
                }
            } else if (mContextType == CONTEXT_FRAGMENT) {
                if (mFragmentView != null) {
                    return mFragmentView.findViewById(R.id.transstatusbar);
                }
            } else if (mContextType == CONTEXT_DIALOG) {
                if (mContentView != null) {
                    return mContentView.findViewById(R.id.transstatusbar);
                }
            }
            // 找不到时，从整个DecorView中查找状态栏的View
            if (mDecorView != null) {
                statusBarFakeView = mDecorView.findViewById(R.id.transstatusbar);
            }
        }

        return statusBarFakeView;
    }

    void initBar() {
        // 1. 初始化状态栏，将其设置为沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Example: an API 23 stock ROM takes the Lollipop path (transparent colour plus the
            // light-status-bar bit if dark font is wanted). API 21, or any special ROM, gets
            // FLAG_TRANSLUCENT_STATUS instead.
            if (shouldNotUseSetStatusBarColorAPI()) {
                // 那些无法调用5.0的API的，需要使用以前的API来设置沉浸式
                initFullTransparentBarBelowLOLLIPOP();
            } else {
                // 5.0以上状态栏的初始化 --- 使用API来设置沉浸式状态栏
                initFullTransparentBarAboveLOLLIPOP();
            }
        } else {
            // 4.4以前
            initFullTransparentBarBelowLOLLIPOP();
        }

        // 设置是否为深色字体 --- 如果该方法出现问题，则不设置深色字体
        if (isShouldUseMIUIDarkFontAPI()) {
            setMIUIStatusBarDarkFont(mWindow, mFontDarkMode);
        }
        if (isShouldUseFlymeDarkFontAPI()) {
            if (mContextType == CONTEXT_DIALOG) {
                FlymeStatusbarColorUtils.setStatusBarDarkIcon(mWindow, mFontDarkMode);
            } else {
                // The Activity is passed for both Activity and Fragment contexts; only dialogs
                // pass the Window.
                FlymeStatusbarColorUtils.setStatusBarDarkIcon(mActivity, mFontDarkMode);
            }
        }

        // 设置状态栏颜色,4.4以后才进行颜色设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarBgColor();
        }
    }

    /**
     * 设置全透明状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void initFullTransparentBarAboveLOLLIPOP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> 21
            // 先清除FLAG_TRANSLUCENT_STATUS，再添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Clearing
            // FLAG_TRANSLUCENT_STATUS first stops the system scrim from covering the transparent
            // colour.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 5.0以上才加入setStatusBarColor
            mWindow.setStatusBarColor(Color.TRANSPARENT);

            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with
            // stable insets. The value is built fresh, replacing any visibility flags previously
            // set on the decor view.
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            // Skipped on Flyme, where the Flyme call in initBar sets the icon colour instead.
            if (needCallSystemSetFontColorAPI()) {
                // 系统大于6.0，调用系统设置黑色字体
                vis = setStatusBarDarkFont(vis);
            }

            mDecorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置半透明状态栏
     */
    void initFullTransparentBarBelowLOLLIPOP() {
        //5.0以下设置 - 保证兼容性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 直接开启状态栏沉浸
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置全屏状态栏
     */
    void initNoStatusBar() {
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves the
        // other window flags untouched.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Runs the whole setup on every call, and update reuses it with the stored placeholder.
     * TYPE_NO_STATUS_BAR stops after hiding the bar, so no transparency, colour or font setup
     * happens for that type.
     */
    void initParam(int type, int bgColor, boolean fontDarkMode, View fakeStatusBarView) {
        // 默认类型不做任何处理
        if (type == TYPE_DEFAULT) {
            return;
        }

        mType = type;   // 状态栏类型
        mBgColor = bgColor; // 状态栏背景颜色
        mFontDarkMode = fontDarkMode;   // 是否设置为深色字体模式
        // A null value makes getStatusBarFakeView search for R.id.transstatusbar.
        mFakeStatusBarView = fakeStatusBarView; // 状态栏颜色view的设置--可以为空

        if (mType == TYPE_NO_STATUS_BAR) {
            // 无状态栏的初始化
            initNoStatusBar();
            return;
        }

        // 正常初始化
        initBar();
    }

    /**
     * 支持新版6.0谷歌命名的深色字体样式
     */
    boolean isSystemSetDarkFontSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True on API 23 and above unless the ROM is Flyme; for example, Flyme on API 24 yields false.
     */
    boolean needCallSystemSetFontColorAPI() {
        boolean needCallSystemSetFontColorAPI = isSystemSetDarkFontSupport();

        // 魅族手机使用Flyme自己的API设置文本颜色，不调用系统API
        if (isShouldUseFlymeDarkFontAPI()) {
            needCallSystemSetFontColorAPI = false;
        }
        return needCallSystemSetFontColorAPI;
    }

    /**
     * visible is either GONE or the visibility to apply. GONE only hides the view and leaves its
     * size and colour unchanged.
     */
    void setFakeStatusBarColor(int visible, int color) {
        View statusBarFakeView = getStatusBarFakeView();
        if (statusBarFakeView == null) {
            return;
        }
        View vView = statusBarFakeView;
        if (visible == View.GONE) {
            // 不可见
            vView.setVisibility(View.GONE);
        } else {
            // 每次设置状态栏颜色的时候，都重新设置一次高度
            ViewGroup.LayoutParams layoutParams = vView.getLayoutParams();
            // The height is refreshed from StatusBarUtils on every call. The view must already
            // have layout params from a parent, because they are read and modified here.
            layoutParams.height = StatusBarUtils
                    .getStatusBarHeight(mDecorView.getContext());
            vView.setLayoutParams(layoutParams);

            // A view already set to INVISIBLE keeps that state and still receives the colour; only
            // views in other states are switched to the requested visibility.
            if (vView.getVisibility() != View.INVISIBLE) {
                vView.setVisibility(visible);
            }
            vView.setBackgroundColor(color);
        }
    }

    /**
     * 通过MIUI的API设置状态栏字体颜色
     *
     * @param window 窗口
     * @param dark   是否把状态栏声明为深色（设置深色字体）
     */
    void setMIUIStatusBarDarkFont(Window window, boolean dark) {
        // A null window is ignored. The flag class and setExtraFlags are both found by reflection,
        // so on ROMs without them the exception is printed and the icon colour stays unchanged.
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask. Passing the flag as the value sets
                    // dark icons, and passing 0 with the same mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态栏的背景颜色
     */
    void setStatusBarBgColor() {
        // 判断系统版本是否小于4.4，如果低于4.4，则不需要更改状态栏颜色，直接return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // 如果是隐藏状态栏的类型，则不对状态栏进行设置
        if (mType == TYPE_NO_STATUS_BAR) {
            return;
        }

        // Example: with mBgColor white on an API 21 stock ROM, isStatusBarBgColorWhiteAllowed is
        // false, so the placeholder gets the translucent dark colour; on API 23 it shows white.
        if (mType == TYPE_NOT_FULLSCREEN) {
            if (isStatusBarBgColorWhiteAllowed()) {
                setFakeStatusBarColor(View.VISIBLE, mBgColor);
            } else {
                // 无法设置深色字体时，使用半透明的深色背景
                setFakeStatusBarColor(View.VISIBLE, 0x3F3F3F3F);
            }
        } else if (mType == TYPE_FULLSCREEN) {
            // With TYPE_FULLSCREEN a transparent colour sets the placeholder to GONE so content
            // shows through; any other colour shows it with that colour.
            if (mBgColor == Color.TRANSPARENT) {
                // 透明时隐藏状态栏View
                setFakeStatusBarColor(View.GONE, 0);
            } else {
                setFakeStatusBarColor(View.VISIBLE, mBgColor);
            }
        }
    }

    /**
     * 深色字体模式下添加系统的浅色状态栏标记（6.0以上）
     */
    int setStatusBarDarkFont(int vis) {
        // This only adds the bit and never clears it. The caller passes a freshly built value, so
        // no old bit is carried over.
        if (isSystemSetDarkFontSupport()) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ==> Changes the status bar icon color to dark (API 23+).
            if (mFontDarkMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        return vis;
    }

    /**
     * True below API 23 or on ROMs that RomUtil marks special. These use FLAG_TRANSLUCENT_STATUS
     * even on API 21 and 22, where setStatusBarColor already exists.
     */
    boolean shouldNotUseSetStatusBarColorAPI() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || RomUtil.isSpecialRom();
    }

    /**
     * 使用新的参数重新初始化状态栏，保留原有的状态栏View
     */
    public void update(final int type, final int bgColor, final boolean fontDarkMode) {
        // Re-runs initParam with the placeholder stored earlier, so the flags, icon mode and
        // colour are all reapplied. TYPE_DEFAULT leaves everything as it was.
        initParam(type, bgColor, fontDarkMode, mFakeStatusBarView);
    }

    /**
     * Changes only the icon colour and does not store fontDarkMode in mFontDarkMode; a later
     * update call applies its own argument instead.
     */
    public void updateFontColor(boolean fontDarkMode) {
        // 设置是否为深色字体 --- 如果该方法出现问题，则不设置深色字体
        if (isShouldUseMIUIDarkFontAPI()) {
            setMIUIStatusBarDarkFont(mWindow, fontDarkMode);
        }
        if (isShouldUseFlymeDarkFontAPI()) {
            if (mContextType == CONTEXT_DIALOG) {
                FlymeStatusbarColorUtils.setStatusBarDarkIcon(mWindow, fontDarkMode);
            } else {
                FlymeStatusbarColorUtils.setStatusBarDarkIcon(mActivity, fontDarkMode);
            }
        } else if (needCallSystemSetFontColorAPI()) {
            // Unlike initBar, this edits the current decor visibility one bit at a time, so the
            // layout flags set earlier are kept. On older MIUI at API 23 and above, both the MIUI
            // call and this flag apply.
            int vis = mDecorView.getSystemUiVisibility();
            if (fontDarkMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            mDecorView.setSystemUiVisibility(vis);
        }
    }

    void setupStatusBarView() {

    }
}
