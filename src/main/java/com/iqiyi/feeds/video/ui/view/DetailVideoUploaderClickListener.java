/*
 * A tap becomes a ViewClickJoinPoint that wraps this listener, the view and a new join point, and
 * that closure goes to ViewClickAspect.aroundClick. The static part in clickJoinPoint is built
 * once at class load and shared by all instances. The body reads the info view's uploaderId,
 * contId, feedsInfo and ce at click time. It builds the postcard and the pingback from those
 * values.
 */
package com.iqiyi.feeds.video.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ViewClickJoinPoint;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Row click listener. The aspect wraps the call, and performUserInfoClick does the work.
 */
public class DetailVideoUploaderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The info view whose fields are read on every click, so the values in effect at tap time are
     * the ones used.
     */
    final DetailVideoInfoView infoView;

    @Override
    public void onClick(View p0) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, p0);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, p0, joinPoint};
        aspect.aroundClick(new ViewClickJoinPoint(args).linkClosureAndJoinPoint(69648));
    }
    
    /**
     * Navigates to the uploader page and sends a user_info pingback only when uploaderId is
     * non-empty. The finally block passes the join point to collectClickParams even if navigation
     * throws.
     */
    public static final void performUserInfoClick(DetailVideoUploaderClickListener ref, View v, JoinPoint joinPoint) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so an unset uploaderId skips both the
            // navigation and the pingback.
            if (!TextUtils.isEmpty(ref.infoView.uploaderId)) {
                // Navigation comes first. If it throws, the pingback is skipped, but the finally
                // block still runs.
                PageLauncher.buildDefaultPostcard(ref.infoView.uploaderId, "video_detail", "video", "user_info").navigation();
                new ClickPbParam("video_detail").setBlock("video").setRseat("user_info").setCe(ref.infoView.getCe()).setContid(ref.infoView.contId).setParam("r_tvid", FeedsIds.getTvIdString(ref.infoView.feedsInfo, true)).send();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    DetailVideoUploaderClickListener(final DetailVideoInfoView detailVideoInfoView) {
        this.infoView = detailVideoInfoView;
    }
    
    static {
        initJoinPoint();
    }
    
    private static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoUploaderClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$1", "android.view.View", "v", "", "void"), 115);
    }
}
