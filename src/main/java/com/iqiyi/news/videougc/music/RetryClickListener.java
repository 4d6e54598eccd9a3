/*
 * Lets a tap on the music list's error page request the category list again, passing first through
 * the same aspect hook and click filter as the other click listeners. The request reuses the
 * fragment's requestTaskId, so its reply passes the task id check in onGetClassifyList and
 * replaces the error page or the tabs.
 */
package com.iqiyi.news.videougc.music;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.MusicApi;
import com.iqiyi.news.ProceedingJoinPoint;

class RetryClickListener implements View.OnClickListener {
    /**
     * Created once on class load and reused for each click's join point.
     */
    private static JoinPointStaticPart onClickStaticPart;

    final MusicListFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("MusicListFragment.java", RetryClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.news.videougc.music.MusicListFragment$2", "android.view.View", "v", "", "void"), 75);
    }

    RetryClickListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, (Object) this, (Object) this, (Object) v);
        // beforeClick runs even for taps the filter later drops.
        AspectManager.aspectOf().beforeClick(joinPoint);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        AspectManager.aspectOf();
        // The click only runs when the filter does not reject the clicked view
        Object[] args = proceedingJoinPoint.getArgs();
        if (!ClickFilter.shouldIgnoreClick(args.length == 0 ? null : (View) args[0])) {
            try {
                // Anything thrown by the request is printed and swallowed.
                onClickBody(this, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private static final void onClickBody(RetryClickListener listener, View v, JoinPoint joinPoint) {
        // The error page stays as it is until the reply arrives; onGetClassifyList then hides it
        // or shows it again.
        MusicApi.getClassifyList(listener.fragment.requestTaskId);
    }
}
