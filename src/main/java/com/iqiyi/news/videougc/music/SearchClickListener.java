/*
 * Opens the music search page when the fragment's search button is tapped. Once the aspect hook
 * and click filter accept the tap, it asks the fragment's interaction listener to switch to
 * "SearchPage" and sends a search click pingback. The interaction listener is read at click time,
 * so one set after the view was created still receives the switch.
 */
package com.iqiyi.news.videougc.music;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;

class SearchClickListener implements View.OnClickListener {
    /**
     * Built once on class load; every click's join point is made from it.
     */
    private static JoinPointStaticPart onClickStaticPart;

    final MusicListFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("MusicListFragment.java", SearchClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.news.videougc.music.MusicListFragment$1", "android.view.View", "v", "", "void"), 63);
    }

    SearchClickListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, (Object) this, (Object) this, (Object) v);
        // beforeClick runs before the filter, for every tap.
        AspectManager.aspectOf().beforeClick(joinPoint);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        AspectManager.aspectOf();
        // The click only runs when the filter does not reject the clicked view
        Object[] args = proceedingJoinPoint.getArgs();
        if (!ClickFilter.shouldIgnoreClick(args.length == 0 ? null : (View) args[0])) {
            try {
                // A Throwable from the page switch or the pingback is printed, not rethrown.
                onClickBody(this, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private static final void onClickBody(SearchClickListener listener, View v, JoinPoint joinPoint) {
        // Without an interaction listener the page does not change, but the pingback below is
        // still sent.
        if (listener.fragment.interactionListener != null) {
            listener.fragment.interactionListener.switchPage(true, "SearchPage");
        }
        UGCPingBackBridge.click("", "select_music", "top_bar", "search");
    }
}
