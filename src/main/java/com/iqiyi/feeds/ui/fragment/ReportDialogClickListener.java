package com.iqiyi.feeds.ui.fragment;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ReportDialogItemInvoker;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * A click listener as the click aspect weaves it, made with the click body it runs: a click goes
 * through ViewClickAspect, which drops a repeated tap and runs handleClick by
 * ReportDialogItemInvoker; the click's pingback params are collected after the body.
 */
public class ReportDialogClickListener implements View.OnClickListener {
    private static final JoinPoint.JoinPointInfo clickStaticPart;
    final View.OnClickListener body;

    static {
        JoinPointFactory factory = new JoinPointFactory("ReportDialogClickListener.java", ReportDialogClickListener.class);
        clickStaticPart = factory.makeJoinPointInfo("method-execution", factory.makeMethodSignature("1", "onClick",
                "com.iqiyi.feeds.ui.fragment.ReportDialogClickListener", "android.view.View", "view", "", "void"), 1);
    }

    public ReportDialogClickListener(View.OnClickListener body) {
        this.body = body;
    }

    public static void handleClick(ReportDialogClickListener listener, View view, JoinPoint joinPoint) {
        try {
            listener.body.onClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect.getInstance().aroundClick(new ReportDialogItemInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
