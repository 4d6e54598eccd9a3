/*
 * Handles taps on the feedback icon of an error page built through ErrorViewhelper's
 * parent-and-index path by opening UserFeedbackActivity. Each tap first builds a join point
 * holding this listener and the view, and hands it to AspectManager.beforeClick. It then runs a
 * filtering step that drops rapid repeat taps and otherwise starts the activity, printing and
 * swallowing any Throwable.
 */
package com.iqiyi.news.ui.error;

import android.content.Intent;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.feeds.UserFeedbackActivity;
import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.ProceedingJoinPoint;

class ErrorFeedbackIconClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance; each click's join point
     * is made from it.
     */
    private static JoinPointStaticPart staticPart = null;

    final ErrorViewhelper helper;

    static {
        preClinit();
    }

    ErrorFeedbackIconClickListener(ErrorViewhelper errorViewhelper) {
        this.helper = errorViewhelper;
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ErrorViewhelper.java", ErrorFeedbackIconClickListener.class);
        staticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.news.ui.error.ErrorViewhelper$3", "android.view.View", "v", "",
                        "void"), 207);
    }

    private static final void onClickBody(ErrorFeedbackIconClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(App.get(), UserFeedbackActivity.class);
        // Android requires this flag when an activity is started from a context that is not an
        // Activity, and the launch here goes through App.get() rather than the clicked view's
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    // Skips the click when the clicked view was tapped again too quickly
    private static final void onClickAround(ErrorFeedbackIconClickListener listener, View v, JoinPoint joinPoint, AspectManager aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the view that onClick put into the join point; an empty argument array passes
        // null to the filter.
        if (!ClickFilter.isFastClick(args.length == 0 ? null : (View) args[0])) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, v);
        // beforeClick runs on every tap, including ones the filter then drops.
        AspectManager.aspectOf().beforeClick(joinPoint);
        onClickAround(this, v, joinPoint, AspectManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
