/*
 * Aspect advice for view clicks, held as an eagerly created singleton that getInstance and
 * aspectOf return. After-style advice builds a ParamBuilder for the clicked view against the page
 * tracker and enqueues it as a PageAction on the SDK's action queue. Around-style advice asks a
 * static ClickThrottle whether the click is a duplicate and, if it is not, proceeds with the
 * original click, printing anything it throws. Two throttles are kept, one for plain around advice
 * and one for debounced advice, and the other public entry points forward to these methods.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.view.View;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import org.aspectj.lang.NoAspectBoundException;

public class ViewClickAspect {
    public static ViewClickAspect instance = null;
    private static Throwable initError;
    final String tag = "ViewClickAspect";
    /**
     * collectFilter is consulted by aroundClick, and clickFilter by aroundDebouncedClick.
     */
    static ClickThrottle collectFilter = new ClickThrottle();
    static ClickThrottle clickFilter = new ClickThrottle();

    static {
        // A failure while creating the instance is stored instead of thrown, and getInstance
        // raises it later inside NoAspectBoundException.
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static ViewClickAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.iqiyi.qiyipingback.aspect.ViewClickAspect", initError);
        }
        return instance;
    }

    public static ClickThrottle getClickFilter() {
        return clickFilter;
    }

    public static ClickThrottle getCollectFilter() {
        return collectFilter;
    }

    private static void initInstance() {
        instance = new ViewClickAspect();
    }

    /**
     * Collects params for the clicked view, taken as the first join-point argument, and queues
     * them as a PageAction named by the view's toString. Any exception, such as one from a null
     * view when the join point has no arguments, is printed and no action is queued. Timings are
     * logged only when PingbackLog is enabled.
     */
    public void collectClickParams(final AdviceJoinPoint joinPoint) {
        View view = null;
        long start = SystemClock.elapsedRealtime();
        try {
            Object[] args = joinPoint.getArgs();
            view = args.length == 0 ? null : (View) args[0];
            if (PingbackLog.enabled) {
                PingbackLog.debug(tag, "OnClick:" + view);
            }
            ParamBuilder pb = ViewParamUtils.buildViewParam(view, PingbackSdk.getInstance().pageTrackerStatic());

            PageAction action = new PageAction(view.toString());
            action.params = pb;
            PingbackSdk.getInstance().getActionQueue().enqueue(action);

            if (PingbackLog.enabled) {
                long end = SystemClock.elapsedRealtime();
                PingbackLog.debug(tag, "onClick-collectParams[" + (end - start) + "]");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PingbackLog.enabled) {
            long end = SystemClock.elapsedRealtime();
            PingbackLog.debug(tag, "onClick-done[" + (end - start) + "]");
        }
    }


    public void aroundClick(final AspectJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        View view = args.length == 0 ? null : (View) args[0];
        // A click that the collect throttle reports as a duplicate is dropped without calling the
        // original handler.
        if (getCollectFilter().isDuplicate(view)) {
            return;
        }

        // Anything the original click throws is printed and not rethrown, so the caller carries
        // on.
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void aroundDebouncedClick(final AspectJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        View view = args.length == 0 ? null : (View) args[0];

        // a duplicate click is dropped unless the signature name is butterknife's DebouncingOnClickListener
        if (getClickFilter().isDuplicate(view)) {
            if (!"butterknife.internal.DebouncingOnClickListener".equals(joinPoint.getSignature().getName())) {
                return;
            }
        }

        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the same instance as getInstance, and throws if creation failed.
     */
    public static ViewClickAspect aspectOf() {
        return getInstance();
    }

    // The woven call sites name the same two advices in several ways: "after" forms collect the
    // click params, "around" forms run the throttled click.
    public void afterClick(AdviceJoinPoint joinPoint) {
        collectClickParams(joinPoint);
    }

    public void onClickFinished(AdviceJoinPoint joinPoint) {
        collectClickParams(joinPoint);
    }

    public void handleClick(AdviceJoinPoint joinPoint) {
        collectClickParams(joinPoint);
    }

    public void aroundViewClick(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundClickWithCollect(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundClickListener(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundOnClick(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundClickAnnotation(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundButterKnifeClick(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void aroundAnnotatedClick(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    /**
     * Routes to aroundClick, so it throttles and proceeds rather than collecting params.
     */
    public void collectClickPingbackParams(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }

    public void collectClick(AspectJoinPoint joinPoint) {
        aroundClick(joinPoint);
    }
}
