package com.iqiyi.feeds;

import android.view.View;

/**
 * A click listener as the click aspect weaves it, made with the click body it runs: a click goes
 * through ViewClickAspect, which drops a repeated tap and runs handleClick by ViewActionTask; the
 * click's pingback params are collected after the body.
 */
public class ViewClickHandler implements View.OnClickListener {
    private static final JoinPoint.JoinPointInfo clickStaticPart;
    final View.OnClickListener body;

    static {
        JoinPointFactory factory = new JoinPointFactory("ViewClickHandler.java", ViewClickHandler.class);
        clickStaticPart = factory.makeJoinPointInfo("method-execution", factory.makeMethodSignature("1", "onClick",
                "com.iqiyi.feeds.ViewClickHandler", "android.view.View", "view", "", "void"), 1);
    }

    public ViewClickHandler(View.OnClickListener body) {
        this.body = body;
    }

    static void handleClick(ViewClickHandler listener, View view, JoinPoint joinPoint) {
        try {
            listener.body.onClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect.getInstance().aroundClick(new ViewActionTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
