/*
 * Bridges passport requests from other processes onto the main thread and fans the results back
 * out. Callers post launch, login-status, action and callback-registration requests as Messages.
 * MessageHandler runs them on the main looper, where they open login pages or start cookie, login
 * and interflow checks. Each result goes first to clientCallback, a proxy into the main process,
 * and then to every BridgeCallback registered under a pid. LifecycleListener and
 * ShareResultListener relay lifecycle and share events the same way. loginType, set by status
 * requests or by page 2, is the value that start() reports.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PassportAgentPlugin implements IPassportPlugin, IPassportPlugin.LoginType, IPassportPlugin.Page {
    final String TAG = PassportAgentPlugin.class.getSimpleName();
    /**
     * Holds one BridgeCallback per pid: a second registration under the same pid replaces the
     * first, and null callbacks are never stored.
     */
    final Map<Integer, BridgeCallback> callbacks = new HashMap<Integer, BridgeCallback>();
    ClientCallback clientCallback;
    Lifecycle lifecycle;
    LoginListener shareListener;
    Context context;

    /**
     * Last login type requested through mainSetLoginStatus, or 13 after page 2;
     * LifecycleListener.start reports it to all listeners.
     */
    int loginType = 0;
    /**
     * Keeps the last positive status bar height received through action 1008; zero or negative
     * values leave it unchanged.
     */
    int statusBarHeight = 0;

    public PassportAgentPlugin(Context context) {
        LevelLogger.logObject(TAG, "PassportAgentPluginImpl new context:" + context);
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        lifecycle = new LifecycleListener();
        // clientCallback is created here once, and every result path below calls it without a null
        // check.
        ensureClientCallback();

        shareListener = new ShareResultListener();
        this.context = context;

        // Both listeners are built before the share callback is installed, so ShareActivity never
        // receives a null listener.
        ShareActivity.setCallback(shareListener);
    }

    // Runs the posted requests on the main thread
    MessageHandler handler = new MessageHandler(Looper.getMainLooper(), null);

    private void readStatusBarHeight(Bundle data) {
        // postAction may send a Message with no data, but getData then returns an empty Bundle, so
        // a missing key reads as 0 and is ignored.
        final int h = data.getInt("status_bar_height");
        if (h > 0) {
            statusBarHeight = h;
        }
    }

    class MessageHandler extends Handler {


        public MessageHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        /**
         * Dispatches on msg.what: 0x10001 launches a page (arg1 page) and 0x10002 sets the login
         * status (arg1 type). 0x10003 runs an action (arg1 action, with the data Bundle), and
         * 0x10004 registers a callback (arg1 pid, obj callback). Unknown codes do nothing, and any
         * exception is printed so the main looper keeps running.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0x10001:
                        int page = msg.arg1;
                        mainLaunchPage(context, page);
                        break;

                    case 0x10002:
                        int loginType = msg.arg1;
                        mainSetLoginStatus(loginType);
                        break;
                    case 0x10003:
                        int what = msg.arg1;
                        Bundle data = msg.getData();
                        mainDispatchAction(what, data);
                        break;

                    case 0x10004:
                        BridgeCallback callback = (BridgeCallback) msg.obj;
                        // arg1 carries the caller pid captured in registerCallback.
                        registerCallbackNative(msg.arg1, callback);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unknown types start nothing but are still stored in loginType. Type 10 resets
     * the login session before it opens the page.
     */
    public void mainSetLoginStatus(int loginType) {
        if (context == null) {
            return;
        }
        // Worked case: postStatus(11) reaches here on the main thread and starts LoginActivity2
        // with 4. It then stores 11, which LifecycleListener.start reports until the next status
        // request or page-2 launch.
        switch (loginType) {
            case 10:
                LoginSession.getInstance().reset();
                LoginActivity2.start(context, 29);
                break;
            case 11:
                LoginActivity2.start(context, 4);
                break;
            case 12:
                LoginActivity2.start(context, 2);
                break;
            case 20:
                login();
                break;
        }

        this.loginType = loginType;
    }


    /**
     * Maps action codes to checks: 1001 cookie, 1006 async cookie status, 1005 login listener,
     * 1007 interflow info and 1008 status bar height; other codes are ignored.
     */
    public void mainDispatchAction(int what, Bundle data) {
        switch (what) {
            case 1001:
                verifyCookie();
                break;

            case 1006:
                verifyCookieAsync();
                break;

            case 1005:
                verifyLogin();
                break;

            case 1007:
                fetchInterflowInfo();
                break;
            case 1008:
                readStatusBarHeight(data);
                break;
        }
    }

    public void fetchInterflowInfo() {
        // Reports 2007 with the interflow Bundle on success and 2008 with no data on failure, to
        // clientCallback and then to every bridge.
        InterflowSdk.getIqiyiUserInfo(new InterflowInfoCallback() {
            @Override
            public void onFailure() {
                clientCallback.onActionResult(2008, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            bridgeCallback.onResult(2008, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final Bundle bundle) {
                clientCallback.onActionResult(2007, bundle);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            bridgeCallback.onResult(2007, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context may be a non-Activity context, such
     * as the one given to the plugin.
     */
    public static void startPhoneAccount(Context context, int actionId) {
        Intent intent = new Intent();
        intent.setClass(context, PhoneAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("actionid", actionId);
        context.startActivity(intent);
    }

    /**
     * Pages 0 and 1 open PhoneAccountActivity with actionid 0, page 2 with -1, page 4 with 2 and
     * page 5 with 3. Page 3 opens LoginActivityMarker with actionid 1, pages 6 and 7 open the
     * login page with 37 and 38, and any other page opens nothing.
     */
    public void mainLaunchPage(Context context, int page) {
        if (context == null) {
            return;
        }
        switch (page) {
            case 0:
            case 1:
                startPhoneAccount(context, 0);
                break;
            case 2:
                startPhoneAccount(context, -1);
                // Page 2 is the only launch that changes loginType.
                loginType = 13;
                break;
            case 3:
                // actionid 1 is not 17, so LoginHelper.needFingerLogin treats this page as not
                // needing finger login.
                Intent intent = new Intent(context, LoginActivityMarker.class);
                intent.putExtra("actionid", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 4:
                startPhoneAccount(context, 2);
                break;
            case 5:
                startPhoneAccount(context, 3);
                break;
            case 6:
                PassportPageUtils.openLoginPage(context, 37, false, -1);
                break;
            case 7:
                PassportPageUtils.openLoginPage(context, 38, false, -1);
                break;
        }
    }

    /**
     * Queues the action for mainDispatchAction on the main thread; data may be null.
     */
    public void postAction(int what, Bundle data) {
        int what1 = 0x10003;
        Message msg = Message.obtain();
        msg.what = what1;
        msg.arg1 = what;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    void login() {
        // Reports with the fixed type 20: onLogin and onStatus on success, onLoginFailed and
        // onMessage("20") on failure or cancel.
        LoginHelper.login(new PassportResultListener() {
            @Override
            public void onSuccess() {
                clientCallback.onLogin(20);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        bridgeCallback.onStatus(20);
                    }
                });

            }

            @Override
            public void onFailure(String code, String msg) {
                clientCallback.onLoginFailed(20);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onMessage(String.valueOf(20));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onCancel() {
                clientCallback.onLoginFailed(20);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onMessage(String.valueOf(20));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    public void updateUserInfo(UserInfo userInfo) {
        PassportFacade.updateUserInfo(userInfo);
    }

    public void verifyCookie() {
        // Reports 2001 on success, 2002 with code and msg on failure, and 2002 without data on
        // cancel.
        PassportFacade.verifyAuthCookieAsync(UserStateUtils.getCookieQencry(), new PassportResultListener() {
            @Override
            public void onSuccess() {
                clientCallback.onActionResult(2001, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            bridgeCallback.onResult(2001, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String code, final String msg) {

                Bundle data = new Bundle();
                data.putString("code", code);
                data.putString("msg", msg);
                clientCallback.onActionResult(2002, data);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            // A new Bundle per bridge keeps each callback's data apart from the
                            // Bundle handed to clientCallback.
                            Bundle data = new Bundle();
                            data.putString("code", code);
                            data.putString("msg", msg);
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2002, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                clientCallback.onActionResult(2002, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2002, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void ensureClientCallback() {
        if (clientCallback == null) {
            // The proxy targets the main process, and the constructor is the only caller in this
            // class.
            clientCallback = ApmqProxy.newProxy(ClientCallback.class, ProcessUtil.getMainProcess());
        }
    }

    public void verifyCookieAsync() {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().getVerificationStatus(UserStateUtils.getCookieQencry());
        request.setCallback(new HttpCallback<JSONObject>() {

            @Override
            public void onFailure(Object e) {
                // Reports 2006 when the request fails and 2005 for any response.
                clientCallback.onActionResult(2006, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2006, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final JSONObject obj) {
                clientCallback.onActionResult(2005, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        // Only the bridges get the response's code field, and a null obj yields a
                        // null code; clientCallback gets 2005 without data.
                        String code = obj != null ? obj.optString("code") : null;
                        Bundle data = new Bundle();
                        data.putString("code", code);
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2005, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void verifyLogin() {
        // Installs a result listener rather than starting a check. Whatever later completes it
        // reports 2003 on success, or 2004 with code and msg on failure and without data on
        // cancel.
        PassportFacade.setResultListener(new PassportResultListener() {
            @Override
            public void onSuccess() {
                clientCallback.onActionResult(2003, null);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2003, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String code, final String msg) {
                Bundle data = new Bundle();
                data.putString("code", code);
                data.putString("msg", msg);
                clientCallback.onActionResult(2004, data);
                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        Bundle data = new Bundle();
                        data.putString("code", code);
                        data.putString("msg", msg);
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2004, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                clientCallback.onActionResult(2004, null);

                triggerCallbacks(new CallbackAction() {
                    @Override
                    public void apply(BridgeCallback bridgeCallback) {
                        try {
                            if (bridgeCallback != null) {
                                bridgeCallback.onResult(2004, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Queues a login-status change for mainSetLoginStatus on the main thread.
     */
    public void postStatus(int status) {
        int what = 0x10002;
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    /**
     * Queues a page launch for mainLaunchPage on the main thread.
     */
    public void postLaunch(int page) {
        int what = 0x10001;
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = page;
        handler.sendMessage(msg);
    }

    public void logout() {
        LevelLogger.logObject(TAG, "logout ...Passport.logout");
        PassportFacade.logoutDefault();
    }

    public UserInfo getUserInfo() {
        return PassportStore.getUserInfo();
    }

    public boolean isLoggedIn() {
        return PassportFacade.isLoggedIn();
    }

    public String getUserId() {
        return PassportStore.getUserId();
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Translates lifecycle calls into client and bridge events: start sends onLogin and onStatus
     * with the current loginType, stop sends onUserChange and onCancel, and release sends onLogout
     * and onReady.
     */
    class LifecycleListener implements Lifecycle {
        @Override
        public void start() {
            // loginType is read at call time, so it reflects the latest status request or page-2
            // launch.
            clientCallback.onLogin(loginType);
            LevelLogger.logObject(TAG, "onLogin");
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {

                    try {
                        if (bridgeCallback != null) {
                            bridgeCallback.onStatus(loginType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void stop() {
            clientCallback.onUserChange();
            LevelLogger.logObject(TAG, "onLoginUserInfoChanged");
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {

                    LevelLogger.logObject(TAG, "onLoginUserInfoChanged " + bridgeCallback);
                    try {
                        if (bridgeCallback != null) {
                            bridgeCallback.onCancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void release() {
            clientCallback.onLogout();
            LevelLogger.logObject(TAG, "onLogout");
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {
                    LevelLogger.logObject(TAG, "onLogout " + bridgeCallback);
                    try {
                        if (bridgeCallback != null) {
                            bridgeCallback.onReady();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Relays share results. Cancel becomes onShareCancel("") and onMessage(""), and success sends
     * the type to onShareComplete and to onEvent with null params. Failure passes the throwable's
     * message, or an empty string when the throwable is null.
     */
    class ShareResultListener implements LoginListener {

        @Override
        public void onCancel() {
            clientCallback.onShareCancel("");
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {
                    LevelLogger.logObject(TAG, "share onCancel");
                    try {
                        bridgeCallback.onMessage("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onSuccess(final String type, HashMap<String, Object> params) {
            clientCallback.onShareComplete(type);
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {
                    LevelLogger.logObject(TAG, "share onComplete " + type);
                    try {
                        bridgeCallback.onEvent(type, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailure(final Throwable throwable) {
            LevelLogger.logObject(TAG, "share onError:" + throwable);
            clientCallback.onShareError("", throwable == null ? "" : throwable.getMessage());
            triggerCallbacks(new CallbackAction() {
                @Override
                public void apply(BridgeCallback bridgeCallback) {
                    try {
                        bridgeCallback.onError(throwable == null ? "" : throwable.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Calls the action for each non-null registered callback, in HashMap iteration order, which is
     * unspecified.
     */
    private void triggerCallbacks(CallbackAction action) {
        LevelLogger.logObject(TAG, "triggerCallbacks " + callbacks.size());
        for (Map.Entry<Integer, BridgeCallback> entry : callbacks.entrySet()) {
            BridgeCallback callback = entry.getValue();
            if (callback != null)
                action.apply(callback);
        }
    }

    /**
     * Registration is serialized on the callbacks map, and a null callback is dropped before
     * anything is logged.
     */
    public void registerCallbackNative(int what, BridgeCallback callback) {
        synchronized (callbacks) {
            if (callback == null)
                return;
            LevelLogger.logObject(TAG, "registCallbackNative " + what + "  " + callback);
            callbacks.put(what, callback);
        }
    }

    // Callbacks are keyed by the calling process id
    public void registerCallback(BridgeCallback callback) {
        LevelLogger.logObject(TAG, "registCallback " + callback);
        int what = 0x10004;
        Message msg = Message.obtain();
        msg.what = what;
        // The pid must be read here, on the incoming binder thread, because on the main-thread
        // handler Binder.getCallingPid would return this process's own pid.
        msg.arg1 = Binder.getCallingPid();
        msg.obj = callback;
        handler.sendMessage(msg);

    }

    interface CallbackAction {
        void apply(BridgeCallback callback);
    }
}
