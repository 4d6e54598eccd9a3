/*
 * Handles the first button of the choice dialog that ThirdPartyLoginCallback.onUnknownError shows.
 * onClick wraps the call in a ThirdPartyDismissClosure through
 * ViewClickAspect.aroundDebouncedClick, and handleClick finishes the activity.
 */
package com.iqiyi.feeds;

import android.view.View;

class ThirdPartyDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ThirdPartyLoginCallback callback;

    ThirdPartyDismissClickListener(ThirdPartyLoginCallback c) {
        this.callback = c;
    }

    private static void initStaticPart() {
        JoinPointFactory join = new JoinPointFactory("ThirdPartyAuthPlugin.java", ThirdPartyDismissClickListener.class);
        staticPart = join.makeSJP("method-execution",
                join.makeMethodSig("1", "onClick", "com.iqiyi.passportcore.thirdpart.ThirdPartyAuthPlugin$2$4", "android.view.View", "v", "", "void"), 241);
    }

    static final void handleClick(ThirdPartyDismissClickListener listener, View view, JoinPoint joinPoint) {
        try {
            // Non-null here, because onUnknownError shows the dialog only when the activity
            // exists.
            listener.callback.activity.finish();
        } finally {
            // afterClick runs even if finish throws.
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // the click is handed to the click aspect, which runs handleClick through the closure
        JoinPoint joinPoint = JoinPointFactory.makeJP(staticPart, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new ThirdPartyDismissClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
