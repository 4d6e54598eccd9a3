/*
 * Handles clicks on the row AdShareDialog attaches it to, handing each click to ViewClickAspect
 * instead of acting directly. The static block builds one shared join point description when the
 * class loads. onClick pairs that description with this listener and the view, and the aspect then
 * runs handleClick through the closure.
 */
package com.iqiyi.feeds;

import android.view.View;

class AdShareClickListener implements View.OnClickListener {

    private static JoinPoint.JoinPointInfo clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final AdShareDialog dialog;

    AdShareClickListener(AdShareDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        JoinPointFactory sJoinPointFactory = new JoinPointFactory("ADDetailShareDialogWrapper.java", AdShareClickListener.class);
        clickJoinPoint = sJoinPointFactory.makeStaticPart("method-execution",
                sJoinPointFactory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.share.ADDetailShareDialogWrapper$1", "android.view.View", "v", "", "void"), 95);
    }

    // The click aspect runs handleClick through AdShareClickJoinPoint.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new AdShareClickJoinPoint(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Inner ads open the filter popup at v; any other ad posts a feedback-shield dislike for the
     * feed's news id and dismisses the dialog. The finally block collects click params even if
     * either branch throws.
     */
    static final void handleClick(AdShareClickListener clickListener, View v, JoinPoint joinPoint) {
        try {
            if (clickListener.dialog.adInfo._isInnerAD())
                clickListener.dialog.showFilterPopup(v, clickListener.dialog.feedsInfo);
            else {
                EventBusUtils.post(new FeedDislikeEvent(clickListener.dialog.getRxTaskID(), FeedDislikeEvent.TYPE_FEEDBACK_SHIELD, FeedsInfoAccessor.getNewsId(clickListener.dialog.feedsInfo)));
                clickListener.dialog.dismiss(true);
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
