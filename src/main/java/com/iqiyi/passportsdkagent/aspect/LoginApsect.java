/*
 * Defers intercepted calls on LoginParamProvider objects until the user logs in. handleNeedLogin
 * either proceeds at once or shows a login dialog tagged with a random loginId, stores the join
 * point in proceedMap under that id and subscribes to EventBus. onLogin handles LoginSuccessEvent
 * by looking up the event's loginId, running and removing the stored call, and then unsubscribing
 * once the map is empty. The NeedLogin annotation on the intercepted method, found by reflection,
 * supplies the action type, rseat and dialog title. One instance is built in the static
 * initializer and handed out by aspectOf.
 */
package com.iqiyi.passportsdkagent.aspect;

import com.iqiyi.feeds.AdviceJoinPoint;
import com.iqiyi.feeds.AdviceMethodSignature;
import com.iqiyi.feeds.AspectNotBoundException;
import com.iqiyi.feeds.EventBusUtil;
import com.iqiyi.feeds.PassportLogger;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public class LoginApsect {
    /**
     * Pending calls keyed by loginId. Entries are soft references, so the JVM may clear one under
     * memory pressure; onLogin then neither runs nor removes that entry.
     */
    Map<Integer, SoftReference<AdviceJoinPoint>> proceedMap = new HashMap<>();

    final String TAG = LoginApsect.class.getSimpleName();

    public void handleNeedLogin(final AdviceJoinPoint proceedingJoinPoint) {
        // The call is deferred only when either the this or the target object implements
        // LoginParamProvider and no user is logged in; in every other case it proceeds
        // immediately.
        if ((proceedingJoinPoint.getThisObject() instanceof LoginParamProvider
                || proceedingJoinPoint.getTargetObject() instanceof LoginParamProvider)
                && !PassportUtil.isLogin()) {
            // Subscribes before the dialog opens, so a success event can reach onLogin.
            EventBusUtil.register(this);

            LoginParamProvider loginParamProvider = null;
            try {
                // If this object is not a provider, the cast throws ClassCastException and the
                // target object is used instead.
                loginParamProvider =  (LoginParamProvider) proceedingJoinPoint.getThisObject();
            } catch (Exception e){
                loginParamProvider =  (LoginParamProvider) proceedingJoinPoint.getTargetObject();
            }
            if(loginParamProvider == null){
                throw new IllegalStateException("this should never happened");
            }
            final LoginParamProvider finalLoginParamProvider = loginParamProvider;
            Random random = new Random();
            // Draws an id in [0, Integer.MAX_VALUE). If two pending calls draw the same id, put
            // replaces the earlier entry.
            int loginId = random.nextInt(Integer.MAX_VALUE);
            NeedLogin needLogin = getLoginAnn(proceedingJoinPoint);
            PassportLogger.d(TAG, "needLogin is " + needLogin);
            // When the method has no NeedLogin annotation, the defaults are action type 0 and
            // empty rseat and title.
            int actionType = needLogin == null ? 0 : needLogin.value();
            String rseat = needLogin == null ? "" : needLogin.rseat();
            String dialogTitle = needLogin == null ? "" : needLogin.strTitle();
            PassportLogger.d(TAG, " dialogTitle " + dialogTitle);

            // loginId goes to the dialog; onLogin later matches LoginSuccessEvent.data.loginId
            // against the keys of proceedMap.
            LoginActivity.showLoginDialog(finalLoginParamProvider.getContext(),
                    actionType,
                    dialogTitle,
                    finalLoginParamProvider.getRpage(),
                    finalLoginParamProvider.getCe(),
                    rseat,
                    loginId,
                    new LoginDialog.LoginShowOrHideInterface() {
                        @Override
                        public void onLoginHide() {
                            // The this object is checked before the target object, so at most one
                            // of them gets the hide or show notice.
                            if (proceedingJoinPoint.getThisObject() instanceof LoginParamProviderWithShowHide) {
                                ((LoginParamProviderWithShowHide) proceedingJoinPoint.getThisObject()).onDialogHide();
                            } else if (proceedingJoinPoint.getTargetObject() instanceof LoginParamProviderWithShowHide) {
                                ((LoginParamProviderWithShowHide) proceedingJoinPoint.getTargetObject()).onDialogHide();
                            }
                        }

                        @Override
                        public void onLoginShow() {
                            if (proceedingJoinPoint.getThisObject() instanceof LoginParamProviderWithShowHide) {
                                ((LoginParamProviderWithShowHide) proceedingJoinPoint.getThisObject()).onDialogShow();
                            } else if (proceedingJoinPoint.getTargetObject() instanceof LoginParamProviderWithShowHide) {
                                ((LoginParamProviderWithShowHide) proceedingJoinPoint.getTargetObject()).onDialogShow();
                            }
                        }
                    });
            // The entry is stored after showLoginDialog returns.
            proceedMap.put(loginId, new SoftReference<>(proceedingJoinPoint));
        } else {
            try {
                // Any Throwable from the original call is printed and swallowed, so the call looks
                // to its caller as if it returned normally.
                proceedingJoinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    @Subscribe
    public void onLogin(LoginSuccessEvent loginSuccessEvent){
        if(loginSuccessEvent.data == null){
            return ;
        }
        int loginId = loginSuccessEvent.data.loginId;
        // Runs the call only if the entry exists and its soft reference has not been cleared.
        if(proceedMap.get(loginId) != null && proceedMap.get(loginId).get() != null){
            try {
                proceedMap.get(loginId).get().proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            proceedMap.remove(loginId);
        }
        // Unregisters after an event with data once no calls are pending. An event with null
        // data leaves the subscription in place.
        if (proceedMap.isEmpty()) {
            EventBusUtil.unregister(this);
        }
    }

    private NeedLogin getLoginAnn(AdviceJoinPoint proceedingJoinPoint){
        // Reflection uses the this object's runtime class. getDeclaredMethod sees only methods
        // declared on that class itself, so a method that is only inherited is not found and null
        // is returned.
        String tag = proceedingJoinPoint.getThisObject().getClass().getSimpleName();
        String func = proceedingJoinPoint.getSignature().getName();
        String meth = proceedingJoinPoint.getKind();
        Class<?> clz = proceedingJoinPoint.getThisObject().getClass();
        // The cast assumes the join point's signature is a method signature; the parameter types
        // pick the right overload.
        Class[] paramcls = ((AdviceMethodSignature) proceedingJoinPoint.getSignature()).getParameterTypes();

        Method method = null;
        try {
            method = clz.getDeclaredMethod(func , paramcls);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if(method == null){
            return null;
        }
        NeedLogin loginAnn = method.getAnnotation(NeedLogin.class);
        return loginAnn;
	}

    /**
     * Set once by the static initializer; it stays null if building the instance failed.
     */
    public static LoginApsect ajc$perSingletonInstance;
    static {
        // A failure while building the instance is kept in ajc$initFailureCause instead of failing
        // class loading.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new LoginApsect();
    }
    public static LoginApsect aspectOf() {
        // Throws AspectNotBoundException, with the recorded cause, when no instance exists.
        if (ajc$perSingletonInstance == null) {
            throw new AspectNotBoundException("com.iqiyi.passportsdkagent.aspect.LoginApsect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    private static Throwable ajc$initFailureCause;
}
