package com.iqiyi.news;

import com.iqiyi.feeds.AdviceJoinPoint;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * The click advice the news pages' woven listeners call before a click: it collects the click's
 * pingback params through the app's ViewClickAspect. The other names are the same advice.
 */
public class AspectManager {
    private static final AspectManager instance = new AspectManager();

    public static AspectManager aspectOf() {
        return instance;
    }

    public static AspectManager getInstance() {
        return instance;
    }

    public void beforeClick(AdviceJoinPoint joinPoint) {
        ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }

    public void beforeJoinPoint(AdviceJoinPoint joinPoint) {
        beforeClick(joinPoint);
    }

    public void onEnter(AdviceJoinPoint joinPoint) {
        beforeClick(joinPoint);
    }

    public void onJoinPoint(AdviceJoinPoint joinPoint) {
        beforeClick(joinPoint);
    }

    public void apply(AdviceJoinPoint joinPoint) {
        beforeClick(joinPoint);
    }
}
