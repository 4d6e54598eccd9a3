/*
 * Sends taps on the detail view's like button through ViewClickAspect.aroundClick as a
 * DetailVideoInfoTouchTask built from this listener, the view and a join point made for each
 * click. The static initializer fills clickJoinPoint once for all instances. performLikeClick
 * holds the body, which forwards to the info view.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailVideoInfoTouchTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

public class DetailVideoLikeClickListener implements View.OnClickListener {
    /**
     * Set by initJoinPoint at class load and reused by every click. Nothing reassigns it
     * afterwards.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The info view whose onClickLike is called. It is fixed at construction.
     */
    final DetailVideoInfoView infoView;

    @Override
    public void onClick(View p0) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, p0);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The same order as performLikeClick's parameters: listener, view, join point.
        Object[] args = {this, p0, joinPoint};
        aspect.aroundClick(new DetailVideoInfoTouchTask(args).linkClosureAndJoinPoint(69648));
    }
    
    /**
     * Forwards like taps to onClickLike, which goes through the login aspect before performLike.
     * collectClickParams runs in finally, so it runs even when that call throws.
     */
    public static final void performLikeClick(DetailVideoLikeClickListener ref, View v, JoinPoint joinPoint) {
        try {
            ref.infoView.onClickLike();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    DetailVideoLikeClickListener(final DetailVideoInfoView detailVideoInfoView) {
        this.infoView = detailVideoInfoView;
    }
    
    static {
        initJoinPoint();
    }
    
    private static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoLikeClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$3", "android.view.View", "v", "", "void"), 140);
    }
}
