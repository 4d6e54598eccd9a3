/*
 * Routes taps on the detail view's comment button through ViewClickAspect.aroundClick, wrapped in
 * a DetailVideoCommentClickTask that carries this listener, the view and a new join point. The
 * static part in clickJoinPoint is built once at class load and shared by all instances.
 * performCommentClick is the click body. When it ends, the click is reported to the aspect's
 * collectClickParams.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailVideoCommentClickTask;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ValueHolder;
import com.iqiyi.feeds.ViewClickAspect;

public class DetailVideoCommentClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The owning info view. Its videoParamProvider is read on each click rather than cached, so a
     * provider set after construction is picked up.
     */
    final DetailVideoInfoView infoView;

    @Override
    public void onClick(View p0) {
        // This listener is both the this and the target of the join point, and p0 is its only
        // argument.
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, p0);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The order of listener, view and join point matches performCommentClick's parameters.
        Object[] args = {this, p0, joinPoint};
        aspect.aroundClick(new DetailVideoCommentClickTask(args).linkClosureAndJoinPoint(69648));
    }
    
    /**
     * The comment button only posts a ValueHolder carrying the host's rx task id on the event bus,
     * and the receiver decides what happens. Nothing is posted before setVideoParamProvider.
     */
    public static final void performCommentClick(DetailVideoCommentClickListener ref, View v, JoinPoint joinPoint) {
        try {
            if (ref.infoView.videoParamProvider != null) {
                ValueHolder valueHolder = new ValueHolder();
                valueHolder.value = ref.infoView.videoParamProvider.getRxTaskID();
                EventBus.post(valueHolder);
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    DetailVideoCommentClickListener(final DetailVideoInfoView detailVideoInfoView) {
        this.infoView = detailVideoInfoView;
    }
    
    static {
        initJoinPoint();
    }
    
    private static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("DetailVideoInfoView.java", DetailVideoCommentClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$5", "android.view.View", "v", "", "void"), 164);
    }
}
