/*
 * Routes taps on the detail view's follow button through ViewClickAspect.aroundClick, wrapped in a
 * DetailVideoInfoClickTask that carries this listener, the view and a new join point. The static
 * block builds clickJoinPoint once, and all instances share it. performFollowClick is the click
 * body.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailVideoInfoClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

public class DetailVideoFollowClickListener implements View.OnClickListener {
    /**
     * Null until the static block runs, and class loading finishes that before any onClick can use
     * it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The info view whose onClickFollow each click calls. It is fixed at construction.
     */
    final DetailVideoInfoView infoView;

    @Override
    public void onClick(View p0) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, p0);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The order matches performFollowClick's parameters: listener, then view, then join point.
        Object[] args = {this, p0, joinPoint};
        aspect.aroundClick(new DetailVideoInfoClickTask(args).linkClosureAndJoinPoint(69648));
    }
    
    /**
     * Forwards follow taps to onClickFollow, which goes through the login aspect before
     * performFollow. collectClickParams runs in finally, so it runs even when that call throws.
     */
    public static final void performFollowClick(DetailVideoFollowClickListener ref, View v, JoinPoint joinPoint) {
        try {
            ref.infoView.onClickFollow();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    DetailVideoFollowClickListener(final DetailVideoInfoView detailVideoInfoView) {
        this.infoView = detailVideoInfoView;
    }
    
    static {
        initJoinPoint();
    }
    
    private static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoFollowClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$2", "android.view.View", "v", "", "void"), 133);
    }
}
