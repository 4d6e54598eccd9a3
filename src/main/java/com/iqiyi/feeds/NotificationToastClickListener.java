/*
 * Handles taps on the banner by opening the message's intent in a new task and fading the banner
 * out. Each click goes through the click aspect as a closure, and the join point is always
 * reported to the aspect afterward.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.cpush.fgpush.msg.PushMessage;

/**
 * 点击NotificationToast
 **/
class NotificationToastClickListener implements View.OnClickListener{
    final Context context;
    final PushMessage message;
    final NotificationToast outer;
    
    NotificationToastClickListener(NotificationToast outer, Context context, PushMessage message) {
        this.outer = outer;
        this.context = context;
        this.message = message;
    }

    /**
     * NEW_TASK is required when starting an activity from a non-activity context. finally makes
     * sure the click is recorded even if startActivity throws.
     */
    static final void handleClick(NotificationToastClickListener me, View view, JoinPoint joinPoint) {
        try {
            Intent clickIntent = ReceiveMessageHandler.createMessageIntent(me.context, me.message);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            me.context.startActivity(clickIntent);

            me.outer.hideWithAnimation(me.context);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // 点击经由切面分发，实际处理在 handleClick 中
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The order must match the indices ClickJoinPointRunner reads: listener, view, join point.
        Object[] state = {this, view, joinPoint};
        aspect.aroundViewClick(new ClickJoinPointRunner(state).linkClosureAndJoinPoint(69648));
    }

    static {
        // Builds joinPointInfo when the class loads, so it exists before any onClick.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("NotificationToast.java", NotificationToastClickListener.class);
        joinPointInfo = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("1", "onClick", "com.iqiyi.cpush.fgpush.ui.NotificationToast$3", "android.view.View", "v", "", "void"), 211);

    }

    private static JoinPoint.JoinPointInfo joinPointInfo;

}
