/*
 * Adapts a plugin-style passport interface to one PassportAgentImpl held in a static field,
 * forwarding login, logout, cookie, user-info and page-navigation calls to it. init stores the
 * context, starts MainThreadRunner, and builds the plugin and the agent. It also registers
 * activity lifecycle callbacks that style the status bar of two account screens. Most entry points
 * call ensureInit first, so the agent is built lazily from the saved context. Several entry points
 * also catch exceptions, print them and return a fallback such as an empty string or false.
 * initInstance creates one process-wide instance, and get returns it.
 */
package com.iqiyi.passportcore.bridge.mq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.iqiyi.feeds.BridgeCallback;
import com.iqiyi.feeds.ImmersiveHelper;
import com.iqiyi.feeds.InstanceFactoryBinding;
import com.iqiyi.feeds.InterflowActivity;
import com.iqiyi.feeds.Lifecycle;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MainThreadRunner;
import com.iqiyi.feeds.PassportAgentImpl;
import com.iqiyi.feeds.PassportPlugin;
import com.iqiyi.feeds.passport.R;
import com.iqiyi.ipassport.IPassportAgent;
import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Agent for Passport.
 */
@Keep
@InstanceFactoryBinding(factoryClass = PassportInstanceFactory.class)
public class PassportAgentMQPluginImpl implements IPassportAgent, IPassportPlugin.Page {
    private static final String TAG = "PassportAgentMQPluginImpl";


    /**
     * Context from the latest init call, which ensureInit reuses to build the agent. It stays null
     * on an instance made with the no-argument constructor until init runs.
     */
    private Context mContext;

    /**
     * Set once by initInstance. It is volatile so that the double-checked locking there publishes
     * a fully constructed object to other threads.
     */
    static volatile PassportAgentMQPluginImpl mInstance;

    /**
     * Static, so the agent is shared by every instance, and each init call replaces it for all of
     * them.
     */
    static volatile PassportAgentImpl mAgentImpl;

    PassportPlugin passportPlugin;

    /**
     * Runs init with the stored context only while no agent exists yet. Once mAgentImpl is set,
     * this does nothing.
     */
    private void ensureInit() {
        if (null == mAgentImpl) {
            init(mContext);
        }
    }

    /**
     * Sets nothing up. The agent exists only after init runs, either directly or through
     * ensureInit.
     */
    public PassportAgentMQPluginImpl() {

    }

    /**
     * Runs the full init at construction. initInstance uses this form.
     */
    public PassportAgentMQPluginImpl(Context context) {
        init(context);
    }


    /**
     * Throws IllegalStateException until initInstance has set the shared instance.
     */
    public static PassportAgentMQPluginImpl get() {
        if (null == mInstance) {
            throw new IllegalStateException("init PassportAgentMQPluginImpl first");
        }
        return mInstance;
    }

    /**
     * Returns the static agent without initializing it, so the result is null until some init has
     * run.
     */
    static PassportAgentImpl getAgent() {
        return mAgentImpl;
    }

    /**
     * The outer unsynchronized check skips the lock once the instance exists. The inner check
     * stops two threads that both saw null from each building an instance, which would run init
     * twice and register two sets of lifecycle callbacks.
     */
    public static void initInstance(Context context) {
        if (mInstance == null) {
            synchronized (PassportAgentMQPluginImpl.class) {
                if (mInstance == null) {
                    mInstance = new PassportAgentMQPluginImpl(context);
                }
            }
        }
    }

    /**
     * 处理沉浸式状态栏
     *
     * @param activity 用于注册生命周期回调的Context，为空时不处理
     */
    private void resolveTitlebarStyle(Context activity) {
        // A null context returns early, so no styling callbacks are registered. Otherwise the
        // callbacks go on the Application object and fire for every activity in the process.
        if (activity == null) return;

        ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // Keeps the fragment callbacks registered for each account activity so that
                    // onActivityDestroyed can unregister that exact object. Entries are removed
                    // there.
                    private final Map<Activity, FragmentManager.FragmentLifecycleCallbacks> mFragmentCallbacks = new HashMap<>();

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Exceptions are printed rather than thrown, so a styling error does not
                        // propagate into activity creation.
                        try {
                            ImmersiveHelper helper;
                            // For PhoneAccountActivity, the colour, translucency and dark text are
                            // applied to each fragment when its view is created, not to the
                            // activity. Because registration passes true, fragments nested at any
                            // depth are included. The cast assumes this activity is a
                            // FragmentActivity.
                            if (activity instanceof PhoneAccountActivity) {
                                FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                                            @Override
                                            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                                                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                                                try {
                                                    // Styling errors for a fragment are swallowed
                                                    // without printing, unlike the activity-level
                                                    // handler.
                                                    ImmersiveHelper.with(f)
                                                            .statusBarColor(R.color.status_bar_color)
                                                            .translucent(true)
                                                            .darkText(true)
                                                            .apply();
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                                                super.onFragmentViewDestroyed(fm, f);
                                                try {
                                                    // Releases the fragment's styling when its view goes
                                                    // away, pairing with the apply in
                                                    // onFragmentViewCreated.
                                                    ImmersiveHelper.with(f)
                                                            .release();
                                                } catch (Exception e) {
                                                }
                                            }
                                        };
                                ((FragmentActivity) activity).getSupportFragmentManager()
                                        .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                                // Stored so the same callbacks instance can be unregistered when
                                // this activity is destroyed.
                                mFragmentCallbacks.put(activity, fragmentCallbacks);
                                // This activity-level helper gets no colour settings, although
                                // apply still runs on it below.
                                helper = ImmersiveHelper.with(activity);
                            } else if (activity instanceof InterflowActivity) {
                                // InterflowActivity is styled directly on the activity with the
                                // same colour, translucency and dark text.
                                helper = ImmersiveHelper.with(activity)
                                        .statusBarColor(R.color.status_bar_color)
                                        .translucent(true)
                                        .darkText(true);
                            } else {
                                // Any other activity is left untouched, and apply is never reached
                                // for it.
                                return;
                            }
                            helper.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Teardown mirrors creation. The fragment callbacks are taken out of the
                        // map and unregistered, and then the activity helper is released.
                        try {
                            ImmersiveHelper helper;
                            if (activity instanceof PhoneAccountActivity) {
                                ((FragmentActivity) activity).getSupportFragmentManager()
                                        .unregisterFragmentLifecycleCallbacks(mFragmentCallbacks.remove(activity));
                                helper = ImmersiveHelper.with(activity);
                            } else if (activity instanceof InterflowActivity) {
                                helper = ImmersiveHelper.with(activity);
                            } else {
                                // Activities not styled in onActivityCreated are ignored here as
                                // well.
                                return;
                            }
                            helper.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void authAndUpdateUserInfo() {
        ensureInit();
        getAgent().authAndUpdateUserInfo();
    }

    @Override
    public String getAuthcookie() {
        // Any failure, including one thrown during init, gives an empty cookie instead of an
        // exception.
        try {
            ensureInit();
            return getAgent().getAuthcookie();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public Lifecycle getPassportCallback() {
        // Unlike most calls, this one does not trigger init. It logs a message and returns null
        // while no agent exists.
        if (null == mAgentImpl) {
            LevelLogger.debug("PassportAgentMQPluginImpl", "mAgentImpl is null");
            return null;
        }
        return mAgentImpl.getPassportCallback();
    }

    @Override
    public void getQiyiUserInfo(Object callback) {
        // Does not call ensureInit, so it relies on an earlier init having built the agent.
        getAgent().getQiyiUserInfo();
    }

    @Override
    public UserInfo getUserInfo() {
        ensureInit();
        return getAgent().getUserInfo();
    }

    /**
     * Each call overwrites the stored context, replaces the shared agent and registers another set
     * of lifecycle callbacks.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        MainThreadRunner.init(context);
        passportPlugin = new PassportPlugin(context);
        mAgentImpl = new PassportAgentImpl(context);
        //pre-process titlebar style
        resolveTitlebarStyle(context);


    }

    @Override
    public boolean isLogin() {
        // Returns false when init or the agent throws, so a failure reads as logged out.
        try {
            ensureInit();
            return getAgent().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void login(int fromType, int fromSubType, int flag, LoginParams loginParams) {
        // Only fromType reaches the agent; fromSubType, flag and loginParams are not forwarded.
        ensureInit();
        getAgent().login(fromType);
    }

    @Override
    public void login(int type, int from, LoginParams loginParams) {
        ensureInit();
        // Delegates to the four-argument overload with flag -1. The ensureInit there then finds
        // the agent already built.
        login(type, from, -1, loginParams);
    }

    @Override
    public void logout() {
        try {
            ensureInit();
            getAgent().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mustVerifyForComment() {
        ensureInit();
        getAgent().mustVerifyForComment();
    }

    @Override
    public void nav(int type) {
        ensureInit();
        // Passes flag -1 to nav(int, int), which shows the page for type.
        nav(type, -1);
    }

    @Override
    public void nav(int from, int flag) {
        try {
            ensureInit();
            // Only from selects the page; flag is not forwarded to the agent.
            getAgent().showPage(from);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nav(int cmd, int from, int flags, LoginParams loginParams) {
        ensureInit();
        // Calls nav(cmd, from), which binds cmd to its from parameter and from to its flag. For
        // example, nav(5, 2, 0, p) ends in showPage(5), and flags and loginParams are not used.
        nav(cmd, from);
    }

    @Override
    public void renewCookie() {
        ensureInit();
        getAgent().renewCookie();
    }

    @Override
    public void sendAction(int flag, Bundle bundle) {
        // No ensureInit runs here, so the agent must already exist.
        getAgent().sendAction(flag, bundle);
    }

    @Override
    @Deprecated
    public void setCallback(BridgeCallback callback) {
        try {
            LevelLogger.debug(TAG, "setCallback " + callback);
            ensureInit();
            getAgent().setCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentUserInfo(UserInfo userInfo) {
        try {
            ensureInit();
            getAgent().setCurrentUserInfo(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginDialog() {
        try {
            ensureInit();
            // Opens the page for code 3 through the same showPage path that nav uses.
            getAgent().showPage(3);
            //通知登录页面打开
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
