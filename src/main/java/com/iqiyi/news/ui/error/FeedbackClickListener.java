/*
 * Opens UserFeedbackActivity when a view using this listener is tapped;
 * ErrorViewhelper.getFeedBackClickListener hands out new instances. It holds no helper. Each tap
 * passes through the same join-point, beforeClick and fast-click steps as the other error page
 * listeners, and any Throwable from the launch is printed and swallowed.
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

final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and reused for each tap's join point.
     */
    private static JoinPointStaticPart staticPart = null;

    static {
        preClinit();
    }

    FeedbackClickListener() {
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ErrorViewhelper.java", FeedbackClickListener.class);
        staticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.news.ui.error.ErrorViewhelper$4", "android.view.View", "v", "",
                        "void"), 262);
    }

    private static final void onClickBody(FeedbackClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(App.get(), UserFeedbackActivity.class);
        // The flag lets startActivity succeed from App.get() even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    // Skips the click when the clicked view was tapped again too quickly
    private static final void onClickAround(FeedbackClickListener listener, View v, JoinPoint joinPoint, AspectManager aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The view checked is the one onClick put into the join point, or null if it holds no
        // arguments.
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
        // beforeClick is called before filtering, so it sees taps that are later dropped.
        AspectManager.aspectOf().beforeClick(joinPoint);
        onClickAround(this, v, joinPoint, AspectManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
