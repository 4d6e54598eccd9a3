/*
 * Click listener for the whole end view that opens the helper's jump Uri and closes the current
 * activity. Like the close listener, onClick packs itself, the view and a join point into a
 * DiversionOpenClickTask for ViewClickAspect.aroundDebouncedClick. That task's run calls
 * handleOpenClick, which does the actual launch.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DiversionOpenClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }
    final BaselineDiversionHelper helper;
    final Uri uri;

    DiversionOpenClickListener(BaselineDiversionHelper helper, Uri uri) {
        this.helper = helper;
        this.uri = uri;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BaselineDiversionHelper.java", DiversionOpenClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.BaselineDiversionHelper$1", "android.view.View", "v", "", "void"), 69);
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint =
                JoinPointFactory.makeJP(
                        joinPointStaticPart,
                        this,
                        this,
                        v);
        ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        DiversionOpenClickTask task = new DiversionOpenClickTask(state);
        viewClickAspect.aroundDebouncedClick(task.linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds an ACTION_VIEW intent for the stored Uri. NEW_TASK lets the start work from a
     * non-activity context, and CLEAR_TOP with SINGLE_TOP reuses a matching activity already in
     * the task instead of stacking a copy.
     */
    static final void handleOpenClick(DiversionOpenClickListener listener, View view, JoinPoint joinPoint) {
        try {
            Intent intent = new Intent();
            intent.setData(listener.uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction("android.intent.action.VIEW");

            // finish runs only if startActivity returns normally. If no app can handle the Uri,
            // startActivity throws ActivityNotFoundException and the current activity stays open;
            // the exception leaves this method after the finally block records the click.
            view.getContext().startActivity(intent);
            listener.helper.activity.finish();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }

    }
}
