/*
 * Handles taps on the error container as retry requests. With network, a tap calls the helper's
 * refresh callback; without network, it shows a short toast. Each tap that passes the fast-click
 * filter raises the helper's mShowTime. Once that count reaches 3 while network is up, the
 * feedback icon is made visible. ErrorViewhelper resets the count when the shown status changes or
 * the page is removed.
 */
package com.iqiyi.news.ui.error;

import android.view.View;
import android.widget.Toast;

import com.iqiyi.feeds.R;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.widgets.TextToast;

/**
 * Retry listener for pages added by the parent-and-index overloads. It uses the same refresh,
 * toast and counting rules as FragmentErrorRetryClickListener.
 */
class ErrorRetryClickListener implements View.OnClickListener {
    private static JoinPointStaticPart staticPart = null;

    /**
     * Shared with ErrorViewhelper: this listener reads mCallBack and mFeedBackIcon and writes
     * mShowTime.
     */
    final ErrorViewhelper helper;

    static {
        preClinit();
    }

    ErrorRetryClickListener(ErrorViewhelper errorViewhelper) {
        this.helper = errorViewhelper;
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ErrorViewhelper.java", ErrorRetryClickListener.class);
        staticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.news.ui.error.ErrorViewhelper$2", "android.view.View", "v", "",
                        "void"), 186);
    }

    private static final void onClickBody(ErrorRetryClickListener listener, View v, JoinPoint joinPoint) {
        boolean hasNetwork = AppInstallChecker.isNetworkAvailable();
        if (hasNetwork) {
            // With no callback set, an online tap refreshes nothing but is still counted below.
            if (listener.helper.mCallBack != null) {
                listener.helper.mCallBack.onRefreshClick();
            }
        } else {
            TextToast.makeText(v.getContext(), R.string.kp, Toast.LENGTH_SHORT).show();
        }
        // Offline taps count too, but the icon appears only when network is up. Three offline taps
        // leave the count at 3 with the icon hidden, and a fourth tap online makes the count 4 and
        // shows the icon.
        listener.helper.mShowTime = listener.helper.mShowTime + 1;
        if (listener.helper.mShowTime >= 3 && listener.helper.mFeedBackIcon != null) {
            // Network is checked again here rather than reusing hasNetwork.
            boolean hasNet = AppInstallChecker.isNetworkAvailable();
            if (hasNet && listener.helper.mFeedBackIcon.getVisibility() != View.VISIBLE) {
                listener.helper.mFeedBackIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    // Skips the click when the clicked view was tapped again too quickly
    private static final void onClickAround(ErrorRetryClickListener listener, View v, JoinPoint joinPoint, AspectManager aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // Taps dropped as too fast reach neither the refresh nor the counter.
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
        AspectManager.aspectOf().beforeClick(joinPoint);
        onClickAround(this, v, joinPoint, AspectManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
