/*
 * Handles clicks on the guide's close button. onClick wraps the click in a join point and passes
 * it to ViewClickAspect's debounced-click wrapper, which runs an OnClickClosure that calls
 * onClickInternal. onClickInternal hides the guide and reports the click parameters in a finally
 * block, so the report is sent even if hiding throws.
 */
package com.iqiyi.feeds;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final EpisodeGuideView guide;

    CloseClickListener(EpisodeGuideView guide) {
        this.guide = guide;
    }

    /**
     * This static join-point description is built once when the class loads and is shared by every
     * click.
     */
    private static JoinPoint.JoinPointInfo joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("SecondLongVideoGuideHelper.java", CloseClickListener.class);
        joinPoint = factory.createStaticPart("method-execution", factory.createMethodSignature("1", "onClick", "com.iqiyi.feeds.utils.SecondLongVideoGuideHelper$2", "android.view.View", "v", "", "void"), 124);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(CloseClickListener.joinPoint, this, this, v);
        // The closure's state array must keep this order (listener, view, join point), because
        // OnClickClosure.run reads those three slots by position.
        ViewClickAspect.getInstance().aroundDebouncedClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void onClickInternal(CloseClickListener closeClickListener, View v, JoinPoint joinPoint) {
        try {
            closeClickListener.guide.hide();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }

    }
}
