/*
 * Supplies shared activity behavior for subclasses. Lifecycle hooks register with EventBus,
 * measure time spent resumed, report page start and end to MobclickAgent, and count started
 * activities in a counter shared by all instances. setContentView goes through a join point to
 * ActivityTracer, so inflation and ButterKnife binding are logged and reported. onDestroy undoes
 * this setup and releases bindings, the vote helper, pending Handler work, and InputMethodManager
 * and LG popup references. The class also blocks secondary touches unless enabled, passes Intents
 * from its start overrides through IntentHelper, and shows or hides a lazily created error view
 * over the content frame.
 */
package com.iqiyi.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iqiyi.feeds.R;
import com.iqiyi.news.ActivityTracer;
import com.iqiyi.news.ChestRewardPage;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.IntentHelper;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.feeds.ArgBoxer;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.Logger;
import com.iqiyi.news.PingbackParamsProvider;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.SubscriptionIdGenerator;
import com.iqiyi.news.ThemeChangeEvent;
import com.iqiyi.news.VoteHelper;
import com.iqiyi.news.VoteHelperProvider;
import com.iqiyi.news.videougc.event.NullEvent;
import com.iqiyi.news.statusbar.StatusBarActivity;
import com.iqiyi.news.ui.error.ErrorViewhelper;
import com.iqiyi.news.ui.error.ErrorViewhelper$ErrorPageCallback;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseAppCompatActivity extends StatusBarActivity
        implements VoteHelperProvider, PingbackParamsProvider {

    private static JoinPointStaticPart ajc$tjp_0 = null;
    /**
     * Static, so all instances share one value; each onCreate writes the runtime subclass name,
     * and the most recently created activity wins.
     */
    static String TAG;
    protected static long mOpenMessageId = -1;
    /**
     * Bound to the looper of the thread that constructs the activity; onDestroy passes a null
     * token to remove all of its callbacks and messages.
     */
    public Handler mHandler = new Handler();
    PowerManager mPowerManager;
    protected VoteHelper mVoteHelper2Video;
    /**
     * Static, so one count spans every instance of this class and its subclasses; onStart
     * increments it and onStop decrements it only while mShouldCountMe is true.
     */
    protected static AtomicInteger mActivityCounter = new AtomicInteger(0);
    protected int SubscriptionId = 0;
    /**
     * Total milliseconds spent resumed, added to by each onPause from mResumeTime.
     */
    protected long mDuration = 0;
    protected long mResumeTime = 0;
    public boolean mIsResume = false;
    protected boolean mShouldCountMe = true;
    /**
     * Wall-clock milliseconds at instance construction, unlike the elapsedRealtime values used for
     * mResumeTime.
     */
    public long mBDStartTime = System.currentTimeMillis();
    public ViewGroup mContentView;
    public ErrorViewhelper mErrorHelper;
    public Unbinder mUnbinder;
    /**
     * False by default, so dispatchTouchEvent swallows extra fingers until
     * setSupportMashMothion(true) is called.
     */
    protected boolean supportMashMothion = false;

    static {
        // Join point metadata must exist before any setContentView call builds a join point from
        // ajc$tjp_0; TAG starts as this class's name and is overwritten later by onCreate.
        createJoinPoints();
        TAG = BaseAppCompatActivity.class.getSimpleName();
    }

    private static void createJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("BaseAppCompatActivity.java", BaseAppCompatActivity
                .class);
        ajc$tjp_0 = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("1", "setContentView", "com.iqiyi" +
                ".android.BaseAppCompatActivity", "int", "layoutResID", "", "void"), 216);
    }

    /**
     * Uses reflection to null the InputMethodManager fields named below when they hold a View
     * whose context is destContext, so the manager drops its reference to the closing activity. If
     * a field is missing or access fails, the trace is printed and the loop moves on to the next
     * name.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext != null) {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
                int count = fieldNames.length;
                for (int i = 0; i < count; i++) {
                    String viewArrayObj = fieldNames[i];
                    try {
                        Field f = imm.getClass().getDeclaredField(viewArrayObj);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object obj_get = f.get(imm);
                        if (obj_get != null && (obj_get instanceof View)) {
                            if (((View) obj_get).getContext() != destContext) {
                                return;
                            }
                            f.set(imm, null);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; events whose themeId is -1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeThemeEvent(ThemeChangeEvent e) {
        if (e.themeId != -1) {
            super.setTheme(e.themeId);
        }
    }

    /**
     * Inflates through the framework and then binds ButterKnife. Binding has to follow inflation
     * because it looks up views in the newly inflated hierarchy.
     */
    private final void performSetContentView(@LayoutRes int layoutResID, JoinPoint thisJoinPoint) {
        super.setContentView(layoutResID);
        this.mUnbinder = ButterKnife.bind((Activity) this);
    }

    /**
     * Returning false skips the window animation style that onCreate would otherwise apply.
     */
    protected boolean showStartAnimation() {
        return true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling getClass() through super still returns the runtime subclass, so TAG becomes the
        // concrete activity's simple name.
        TAG = super.getClass().getSimpleName();
        // Registration is what lets the @Subscribe methods here receive events; onDestroy
        // unregisters to match.
        EventBusHelper.register(this);
        this.SubscriptionId = SubscriptionIdGenerator.nextId();
        if (showStartAnimation()) {
            getWindow().setWindowAnimations(R.style.nx);
        }
        // Cached so showErrorPage can attach its view to the content frame; showErrorPage does
        // nothing while this is null.
        this.mContentView = (FrameLayout) super.findViewById(android.R.id.content);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow secondary pointer-down events unless multi-touch is supported
        if (MotionEvent.ACTION_POINTER_DOWN == (ev.getAction() & MotionEvent.ACTION_MASK) && !isSupportMashMothion()) {
            // Returning true marks the event handled, so no view sees the extra finger. For
            // example, a second finger gives action 0x0105, which masks to 0x05,
            // ACTION_POINTER_DOWN.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    protected void activityCountIncrement() {
        // When mShouldCountMe is false the condition short-circuits, so this instance never moves
        // the shared counter.
        if (this.mShouldCountMe && mActivityCounter.incrementAndGet() == 1) {
        }
    }

    protected void activityCountDecrement() {
        if (this.mShouldCountMe && mActivityCounter.decrementAndGet() == 0) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        // Teardown runs after super.onDestroy. EventBus is unregistered first so no event reaches
        // a dying activity, then references are cleared, views are unbound and the vote helper is
        // disposed. Last, every pending mHandler callback is removed so none runs against the
        // destroyed activity.
        super.onDestroy();
        EventBusHelper.unregister(this);
        fixInputMethodManagerLeak(this);
        fixLGBubblePopupHelperLeak();
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
            // Set to null after release so a repeated call or later code cannot unbind twice.
            this.mUnbinder = null;
        }
        if (this.mVoteHelper2Video != null) {
            this.mVoteHelper2Video.destroy();
            this.mVoteHelper2Video = null;
        }
        this.mHandler.removeCallbacksAndMessages(null);
    }

    void fixLGBubblePopupHelperLeak() {
        // Runs only when the manufacturer string equals LG in any letter case; on other devices
        // the class is never looked up.
        if (Build.MANUFACTURER.equalsIgnoreCase("LG")) {
            try {
                // Sets the static sHelper field to null; any failure, such as the class not
                // existing on this build, is silently swallowed.
                Field field = Class.forName("android.widget.BubblePopupHelper").getDeclaredField("sHelper");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onStart() {
        super.onStart();
        activityCountIncrement();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Page tracking is skipped for ChestRewardPage instances, and onPause repeats the same
        // check so start and end calls stay paired.
        if (!(this instanceof ChestRewardPage)) {
            MobclickAgent.onPageStart(getClass().getName());
        }
        this.mResumeTime = SystemClock.elapsedRealtime();
        this.mIsResume = true;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (!(this instanceof ChestRewardPage)) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
        this.mIsResume = false;
        // Adds this resumed span. For example, resuming at elapsedRealtime 10000 and pausing at
        // 13500 adds 3500 ms. elapsedRealtime is unaffected by wall-clock changes.
        this.mDuration += SystemClock.elapsedRealtime() - this.mResumeTime;
    }

    public void onStop() {
        super.onStop();
        activityCountDecrement();
    }

    public void onBackPressed() {
        try {
            // If default back handling throws IllegalStateException, finish() still closes the
            // activity; other exceptions propagate.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    public Map<String, String> onGetPingbackParams() {
        return null;
    }

    public long getDuration() {
        return this.mDuration;
    }

    public boolean isStatusBarFontDark() {
        return true;
    }

    public void setContentView(@LayoutRes int i) {
        // Boxes the layout id into a join point, which the advice below uses for logging and for
        // getThis().
        JoinPoint makeJP = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, ArgBoxer.boxInt
                (i));
        setContentViewAdvice(this, i, makeJP, ActivityTracer.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The debug log runs before inflation, and onActivityCreated is reported only after inflation
     * and binding succeed, with the decor view that now holds the layout. A failure skips that
     * report.
     */
    private static final void setContentViewAdvice(BaseAppCompatActivity activity, @LayoutRes int
            layoutResID, JoinPoint thisJoinPoint, ActivityTracer activityTracer, ProceedingJoinPoint
            proceedingJoinPoint) {
        Activity activity2 = (Activity) proceedingJoinPoint.getThis();
        if (Logger.isDebug) {
            Logger.d(ActivityTracer.getTag(activityTracer), "onActivityCreate" + activity2);
        }
        try {
            // Any Throwable from inflating or binding is rethrown, so the failure is not lost.
            activity.performSetContentView(layoutResID, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
        ActivityTracer.onActivityCreated(activityTracer, proceedingJoinPoint.getThis(), activity2.getWindow()
                .getDecorView());
    }

    public void setNavigationBarColor() {
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default bar. Manufacturers oppo and vivo, matched in any case, get a different color
        // value from all other makers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo") || android.os.Build.MANUFACTURER
                    .equalsIgnoreCase("vivo")) {
                getWindow().setNavigationBarColor(-460552);
            } else {
                getWindow().setNavigationBarColor(-16777216);
            }
        }
    }

    public int getRxTaskID() {
        // Returns the id assigned once per instance in onCreate, so it is 0 before onCreate runs.
        return this.SubscriptionId;
    }

    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // IntentHelper sees the intent and request code before the launch; the other start
        // overrides below do the same.
        IntentHelper.onStartActivity(intent, requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    public void startActivityFromChild(@NonNull Activity child, Intent intent, int requestCode, @Nullable Bundle options) {
        IntentHelper.onStartActivity(intent, requestCode);
        super.startActivityFromChild(child, intent, requestCode, options);
    }

    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        IntentHelper.onStartActivity(intent, requestCode);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    public void startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        IntentHelper.onStartActivity(intent, requestCode);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    public void setSupportMashMothion(boolean supportMashMothion) {
        this.supportMashMothion = supportMashMothion;
    }

    public boolean isSupportMashMothion() {
        return this.supportMashMothion;
    }

    public void onErrorRetry() {
    }

    public void showErrorPage(int resId) {
        showErrorPage(resId, 0);
    }

    /**
     * The helper and its retry callback are created once and reused, so later calls add the error
     * view through the same helper. Nothing happens while mContentView is null. The refresh click
     * ends in onErrorRetry, which is empty unless overridden.
     */
    public void showErrorPage(int resId, int displayType) {
        if (this.mContentView != null) {
            if (this.mErrorHelper == null) {
                this.mErrorHelper = new ErrorViewhelper((Activity) this);
                this.mErrorHelper.setClickCallback(new ErrorViewhelper$ErrorPageCallback() {
                    public void onRefreshClick() {
                        BaseAppCompatActivity.this.onErrorRetry();
                    }
                });
            }
            this.mErrorHelper.addViewToParent(this.mContentView, resId, displayType, getErrorPageLayputparams());
        }
    }

    public void hideErrorPage() {
        // Dropping the helper means the next showErrorPage builds a new one with a fresh callback.
        if (this.mErrorHelper != null) {
            this.mErrorHelper.removeErrorView(this.mContentView);
            this.mErrorHelper = null;
        }
    }

    public ViewGroup.LayoutParams getErrorPageLayputparams() {
        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so by default the error view
        // fills the content frame.
        return new ViewGroup.LayoutParams(-1, -1);
    }

    /**
     * Creates the helper lazily and keeps it until onDestroy destroys it. If the constructor
     * throws, the trace is printed and null is returned, and the next call tries again.
     */
    public VoteHelper getVoteHelper() {
        try {
            if (this.mVoteHelper2Video == null) {
                this.mVoteHelper2Video = new VoteHelper();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.mVoteHelper2Video;
    }

    /**
     * Caches PowerManager on first use. From API 20 onward, the decor view's display state,
     * compared against the value 2, replaces the PowerManager result. Any exception, including a
     * null display when the decor view is not attached, yields true.
     */
    boolean isScreenOn() {
        boolean isOn = true;
        try {
            if (this.mPowerManager == null) {
                this.mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            }
            isOn = this.mPowerManager.isScreenOn();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isOn = getWindow().getDecorView().getDisplay().getState() == 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOn = true;
        }
        return isOn;
    }

    /**
     * Accepts NullEvent on the posting thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNullEvent(NullEvent event) {
    }
}
