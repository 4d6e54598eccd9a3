/*
 * Intercepts methods marked with NeedLogin. A call runs at once when its caller is not a
 * LoginParamProvider or the user is already logged in. Otherwise the aspect shows a login dialog
 * and defers the call in proceedMap under a random request id. onLogin, an event bus subscriber,
 * later resumes the deferred call whose id comes back in a LoginSuccessEvent's data. The aspect
 * registers with the bus for each deferred call and unregisters once the map is empty. Exceptions
 * thrown by the intercepted method are printed and swallowed on every path.
 */
package com.iqiyi.passportsdkagent.aspect;

import com.iqiyi.feeds.AspectJoinPoint;
import com.iqiyi.feeds.EventBusHelper;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MethodSignature;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.greenrobot.eventbus.Subscribe;

@Aspect
public class LoginAspect {
    final String TAG = LoginAspect.class.getSimpleName();

    public LoginAspect() {
    }

    private static LoginAspect instance;

    /**
     * The one aspect instance that woven call sites hand their join points to.
     */
    public static synchronized LoginAspect aspectOf() {
        // The lazy creation is guarded by the static synchronized lock, so concurrent first calls
        // all receive the same instance.
        if (instance == null) {
            instance = new LoginAspect();
        }
        return instance;
    }

    /**
     * Holds pending intercepted calls keyed by request id. Soft references let the garbage
     * collector drop a waiting join point under memory pressure; onLogin then skips proceeding but
     * still removes the entry.
     */
    Map<Integer, SoftReference<AspectJoinPoint>> proceedMap = new HashMap<>();

    private NeedLogin getLoginAnn(AspectJoinPoint joinPoint) {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // Returns null when the signature resolves no method; the caller then uses resource id 0
        // and empty title and rseat strings.
        if (method == null) {
            return null;
        }

        NeedLogin methodAnnotation = method.getAnnotation(NeedLogin.class);
        return methodAnnotation;
    }

    @Around("execution(@com.iqiyi.passportsdkagent.aspect.NeedLogin * *(..))")
    public void handleNeedLogin(final AspectJoinPoint proceedingJoinPoint) {
        // Only callers that supply dialog context through LoginParamProvider, as either the proxy
        // this or the target, are gated; any other caller proceeds whatever the login state.
        if (!(proceedingJoinPoint.getThis() instanceof LoginParamProvider)
                && !(proceedingJoinPoint.getTarget() instanceof LoginParamProvider)) {
            try {
                proceedingJoinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }

        if (PassportUtil.isLogin()) {
            try {
                proceedingJoinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {//需要登录，弹出登录框处理
            // Registers on every logged-out call; onLogin unregisters once no calls are pending.
            EventBusHelper.register(this);

            LoginParamProvider loginParamProvider = null;
            try {
                // The cast of getThis is tried first, and a cast that throws falls back to the
                // target.
                loginParamProvider = (LoginParamProvider) proceedingJoinPoint.getThis();
            } catch (Exception e) {
                loginParamProvider = (LoginParamProvider) proceedingJoinPoint.getTarget();
            }

            if (loginParamProvider == null) {
                throw new IllegalStateException("this should never happened");
            }

            // Produces a non-negative id in [0, Integer.MAX_VALUE) that ties this dialog to the
            // later LoginSuccessEvent.
            int requestId = new Random().nextInt(Integer.MAX_VALUE);
            NeedLogin needLogin = getLoginAnn(proceedingJoinPoint);

            LevelLogger.logObject(TAG, "needLogin is " + needLogin);
            int value = needLogin == null ? 0 : needLogin.value();
            String strTitle = needLogin == null ? "" : needLogin.strTitle();
            String rseat = needLogin == null ? "" : needLogin.rseat();
            LevelLogger.logObject(TAG, " dialogTitle " + strTitle);

            // The dialog receives the request id so that the login flow can return it in the
            // success event's data.
            LoginActivity.showLoginDialog(loginParamProvider.getContext(), value, strTitle,
                    loginParamProvider.getRpage(), loginParamProvider.getCe(),
                    rseat, requestId, new LoginDialog.LoginShowOrHideInterface() {
                        @Override
                        public void onLoginShow() {
                            Object aThis;
                            // Show and hide notices reach only a provider that also implements
                            // LoginParamProviderWithShowHide, checked on this first and then on
                            // target; otherwise they are ignored.
                            if (proceedingJoinPoint.getThis() instanceof LoginParamProviderWithShowHide) {
                                aThis = proceedingJoinPoint.getThis();
                            } else if (proceedingJoinPoint.getTarget() instanceof LoginParamProviderWithShowHide) {
                                aThis = proceedingJoinPoint.getTarget();
                            } else {
                                return;
                            }

                            ((LoginParamProviderWithShowHide) aThis).onDialogShow();
                        }

                        @Override
                        public void onLoginHide() {
                            Object aThis;
                            if (proceedingJoinPoint.getThis() instanceof LoginParamProviderWithShowHide) {
                                aThis = proceedingJoinPoint.getThis();
                            } else if (proceedingJoinPoint.getTarget() instanceof LoginParamProviderWithShowHide) {
                                aThis = proceedingJoinPoint.getTarget();
                            } else {
                                return;
                            }

                            ((LoginParamProviderWithShowHide) aThis).onDialogHide();
                        }
                    });
            // The entry is stored after the dialog call returns; onLogin looks it up by the same
            // id.
            proceedMap.put(requestId, new SoftReference<>(proceedingJoinPoint));
        }
    }

    @Subscribe
    public void onLogin(LoginSuccessEvent e) {
        // An event without data carries no request id, so it cannot be matched to a pending call.
        if (e.data == null) {
            return;
        }
        // For example, a dialog opened with request id 42 returns data.requestId 42, which finds
        // and proceeds the call deferred under 42.
        int taskId = e.data.requestId;
        SoftReference<AspectJoinPoint> softRef = proceedMap.get(taskId);
        // An unknown id or a cleared soft reference skips proceeding, but the entry is still
        // removed below.
        if (null != softRef && null != softRef.get()) {
            try {
                softRef.get().proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        proceedMap.remove(taskId);
        // Unregisters only once no calls are pending; events with null data return early and keep
        // the subscription.
        if (proceedMap.isEmpty()) {
            EventBusHelper.unregister(this);
        }
    }
}
