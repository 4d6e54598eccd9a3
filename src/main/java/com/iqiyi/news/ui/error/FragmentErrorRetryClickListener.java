/*
 * Handles retry taps on the error container of a page added through ErrorViewhelper's fragment
 * overload. A tap refreshes through the helper's callback when the network is up and shows a short
 * toast when it is down, then counts toward the helper's mShowTime. From the third counted tap
 * onward, with network up, the feedback icon is made visible even if the fragment had chosen to
 * hide it. Taps reach this logic only after AspectManager.beforeClick and the fast-click filter.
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

class FragmentErrorRetryClickListener implements View.OnClickListener {
    private static JoinPointStaticPart staticPart = null;
    /**
     * Helper whose callback, tap counter and feedback icon this listener uses.
     */
    final ErrorViewhelper helper;

    static {
        preClinit();
    }

    FragmentErrorRetryClickListener(ErrorViewhelper errorViewhelper) {
        this.helper = errorViewhelper;
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ErrorViewhelper.java", FragmentErrorRetryClickListener.class);
        staticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.news.ui.error.ErrorViewhelper$1", "android.view.View", "v", "",
                        "void"), 102);
    }

    private static final void onClickBody(FragmentErrorRetryClickListener listener, View v, JoinPoint joinPoint) {
        boolean hasNetwork = AppInstallChecker.isNetworkAvailable();
        if (hasNetwork) {
            // A helper without a callback ignores the refresh but still counts the tap.
            if (listener.helper.mCallBack != null) {
                listener.helper.mCallBack.onRefreshClick();
            }
        } else {
            TextToast.makeText(v.getContext(), R.string.kp, Toast.LENGTH_SHORT).show();
        }
        // For example, after two counted taps a third makes the count 3, so the icon shows if
        // network is up at that moment. If the device is offline, the icon stays as it was until a
        // later online tap.
        listener.helper.mShowTime = listener.helper.mShowTime + 1;
        if (listener.helper.mShowTime >= 3 && listener.helper.mFeedBackIcon != null) {
            boolean hasNet = AppInstallChecker.isNetworkAvailable();
            if (hasNet && listener.helper.mFeedBackIcon.getVisibility() != View.VISIBLE) {
                listener.helper.mFeedBackIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    // Skips the click when the clicked view was tapped again too quickly
    private static final void onClickAround(FragmentErrorRetryClickListener listener, View v, JoinPoint joinPoint, AspectManager aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // Fast repeat taps skip both the refresh and the counting.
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
        // beforeClick sees every tap, before the fast-click filter decides whether it counts.
        AspectManager.aspectOf().beforeClick(joinPoint);
        onClickAround(this, v, joinPoint, AspectManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
