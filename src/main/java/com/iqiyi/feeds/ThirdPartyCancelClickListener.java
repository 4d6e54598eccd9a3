/*
 * Handles the cancel button of the dialog that ThirdPartyLoginCallback.onSpecialCode shows.
 * onClick builds a JoinPoint from the static part made once at class load and hands a
 * ThirdPartyCancelClosure to ViewClickAspect.aroundDebouncedClick, which runs handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

class ThirdPartyCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ThirdPartyLoginCallback callback;

    ThirdPartyCancelClickListener(ThirdPartyLoginCallback c) {
        this.callback = c;
    }

    private static void initStaticPart() {
        JoinPointFactory join = new JoinPointFactory("ThirdPartyAuthPlugin.java", ThirdPartyCancelClickListener.class);
        staticPart = join.makeSJP("method-execution",
                join.makeMethodSig("1", "onClick", "com.iqiyi.passportcore.thirdpart.ThirdPartyAuthPlugin$2$1", "android.view.View", "v", "", "void"), 195);
    }

    static final void handleClick(ThirdPartyCancelClickListener listener, View view, JoinPoint joinPoint) {
        try {
            LoginPingback.sendSeatPingback("accguard_unprodevlogin_cancel", "accguard_unprodevlogin");
            // The activity is set here, because onSpecialCode shows the dialog only when it is
            // non-null.
            listener.callback.plugin.openPhoneAccount(listener.callback.activity);
        } finally {
            // In finally, so afterClick runs even if the pingback or page start throws.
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
        ViewClickAspect.getInstance().aroundDebouncedClick(new ThirdPartyCancelClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
