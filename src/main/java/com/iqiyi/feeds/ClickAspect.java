package com.iqiyi.feeds;

/**
 * The click aspect under the name some woven classes use: around a click it lets ViewClickAspect
 * drop a duplicate and run the original; after a click it collects the click's pingback params.
 */
public class ClickAspect {
    private static final ClickAspect instance = new ClickAspect();

    public static ClickAspect aspectOf() {
        return instance;
    }

    public static ClickAspect getInstance() {
        return instance;
    }

    public void aroundClick(AspectJoinPoint joinPoint) {
        ViewClickAspect.getInstance().aroundClick(joinPoint);
    }

    public void aroundOnClick(AspectJoinPoint joinPoint) {
        ViewClickAspect.getInstance().aroundClick(joinPoint);
    }

    public void afterClick(AdviceJoinPoint joinPoint) {
        ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }

    public void afterOnClick(AdviceJoinPoint joinPoint) {
        afterClick(joinPoint);
    }

    public void onClickFinished(AdviceJoinPoint joinPoint) {
        afterClick(joinPoint);
    }
}
