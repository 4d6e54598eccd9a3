package com.iqiyi.feeds;

import android.view.View;

/**
 * A click listener as the click aspect weaves it, made with the click body it runs: a click goes
 * through ViewClickAspect, which drops a repeated tap and runs handleClick by ViewClickClosure;
 * the click's pingback params are collected after the body.
 */
public class WovenClickListener implements View.OnClickListener {
    private static final JoinPoint.JoinPointInfo clickStaticPart;
    final View.OnClickListener body;

    static {
        JoinPointFactory factory = new JoinPointFactory("ClickHost$3.java", WovenClickListener.class);
        clickStaticPart = factory.makeJoinPointInfo("method-execution", factory.makeMethodSignature("1", "onClick",
                "com.iqiyi.feeds.ClickHost$3", "android.view.View", "view", "", "void"), 1);
    }

    public WovenClickListener(View.OnClickListener body) {
        this.body = body;
    }

    static void handleClick(WovenClickListener listener, View view, JoinPoint joinPoint) {
        try {
            listener.body.onClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect.getInstance().aroundClick(new ViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
