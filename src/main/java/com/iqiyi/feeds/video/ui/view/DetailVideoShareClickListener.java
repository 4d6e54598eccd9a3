/*
 * Handles taps on the share button of DetailVideoInfoView. Each tap is passed to
 * ViewClickAspect.aroundClick wrapped in a task, and performShareClick opens the share dialog for
 * the bound feed and sends a share pingback. It reads the feed, contId, rpage and ce from the info
 * view it was built with.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailVideoShareClickTask;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class DetailVideoShareClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The info view whose feed and params are read on each tap; set once by the constructor.
     */
    final DetailVideoInfoView infoView;

    @Override
    public void onClick(View p0) {
        // The args array follows performShareClick's parameters: listener, clicked view, then join
        // point.
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, p0);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, p0, joinPoint};
        aspect.aroundClick(new DetailVideoShareClickTask(args).linkClosureAndJoinPoint(69648));
    }
    
    public static final void performShareClick(DetailVideoShareClickListener ref, View v, JoinPoint joinPoint) {
        try {
            // With no bound feed the tap does nothing but still reaches the finally block.
            if (ref.infoView.feedsInfo != null) {
                DetailShareDialogWrapper2.launchShareForFeed(ref.infoView.getRpage(), ref.infoView.feedsInfo);
                new ClickPbParam("video_detail").setBlock("video_info").setRseat("share").setCe(ref.infoView.getCe()).setContid(ref.infoView.contId).setParam("r_tvid", FeedsIds.getTvIdString(ref.infoView.feedsInfo, true)).send();
            }
        } finally {
            // Runs whether the share launched, was skipped or threw, so click params are collected
            // for every tap.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    DetailVideoShareClickListener(final DetailVideoInfoView detailVideoInfoView) {
        this.infoView = detailVideoInfoView;
    }
    
    static {
        initJoinPoint();
    }
    
    private static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoShareClickListener.class);
        // The signature records onClick(View v) returning void, declared on DetailVideoInfoView$4.
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$4", "android.view.View", "v", "", "void"), 147);
    }
}
