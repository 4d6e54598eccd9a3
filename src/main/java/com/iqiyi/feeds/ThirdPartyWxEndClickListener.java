/*
 * Handles the second button of the choice dialog from onUnknownError. onClick passes a
 * ThirdPartyWxEndClosure to ViewClickAspect.aroundDebouncedClick. handleClick asks RegisterManager
 * to confirm registration for the callback's activity and then sends a local broadcast, and
 * afterClick always runs. Unlike the other buttons, it does not finish the activity.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class ThirdPartyWxEndClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ThirdPartyLoginCallback callback;

    ThirdPartyWxEndClickListener(ThirdPartyLoginCallback c) {
        this.callback = c;
    }

    private static void initStaticPart() {
        JoinPointFactory join = new JoinPointFactory("ThirdPartyAuthPlugin.java", ThirdPartyWxEndClickListener.class);
        staticPart = join.makeSJP("method-execution",
                join.makeMethodSig("1", "onClick", "com.iqiyi.passportcore.thirdpart.ThirdPartyAuthPlugin$2$5", "android.view.View", "v", "", "void"), 245);
    }

    static final void handleClick(ThirdPartyWxEndClickListener listener, View view, JoinPoint joinPoint) {
        try {
            RegisterManager.getInstance().confirmRegister(listener.callback.activity);
            // LocalBroadcastManager delivers only to receivers registered in this process, using
            // the application context.
            LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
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
        ViewClickAspect.getInstance().aroundDebouncedClick(new ThirdPartyWxEndClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
