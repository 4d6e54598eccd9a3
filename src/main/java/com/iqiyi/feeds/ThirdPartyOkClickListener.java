/*
 * Handles the OK button of the onSpecialCode dialog. onClick passes a ThirdPartyOkClosure to
 * ViewClickAspect.aroundDebouncedClick. handleClick sends the OK seat pingback, opens phone
 * account page 12 for the callback's activity, finishes it, and always calls afterClick.
 */
package com.iqiyi.feeds;

import android.view.View;

class ThirdPartyOkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ThirdPartyLoginCallback callback;

    ThirdPartyOkClickListener(ThirdPartyLoginCallback c) {
        this.callback = c;
    }

    private static void initStaticPart() {
        JoinPointFactory join = new JoinPointFactory("ThirdPartyAuthPlugin.java", ThirdPartyOkClickListener.class);
        staticPart = join.makeSJP("method-execution",
                join.makeMethodSig("1", "onClick", "com.iqiyi.passportcore.thirdpart.ThirdPartyAuthPlugin$2$2", "android.view.View", "v", "", "void"), 200);
    }

    static final void handleClick(ThirdPartyOkClickListener listener, View view, JoinPoint joinPoint) {
        try {
            LoginPingback.sendSeatPingback("accguard_unprodevlogin_ok", "accguard_unprodevlogin");
            // The activity is non-null, because onSpecialCode shows the dialog only when it
            // exists.
            PassportPageUtils.startPhoneAccountActivity(listener.callback.activity, 12, false, -1);
            listener.callback.activity.finish();
        } finally {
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
        ViewClickAspect.getInstance().aroundDebouncedClick(new ThirdPartyOkClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
