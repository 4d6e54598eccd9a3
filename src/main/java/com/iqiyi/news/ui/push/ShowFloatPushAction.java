/*
 * Rx step that shows the float push message cached by FloatPushService, if there is one, and then
 * deletes it from the cache.
 */
package com.iqiyi.news.ui.push;

import com.iqiyi.App;

import rx.functions.Action1;

import venus.push.PushMessage;

class ShowFloatPushAction implements Action1 {

    final FloatPushService service;

    ShowFloatPushAction(FloatPushService service) {
        super();
        this.service = service;
    }

    public void showFloatPush(String s) {
        // The class lock makes read, show and remove a single step, so two concurrent runs cannot
        // show the same cached message twice. The key literal must match
        // FloatPushService.SP_FLOAT_NOTIFICATION_KEY.
        synchronized (ShowFloatPushAction.class) {
            PushMessage pushmessage = App.getCacheManagerHolder().getSpCache().get("SP_FLOAT_NOTIFICATION_KEY", PushMessage.class);
            if (pushmessage != null) {
                service.notifier.show(service, pushmessage);
                App.getCacheManagerHolder().getSpCache().remove("SP_FLOAT_NOTIFICATION_KEY");
            }
        }
    }

    public void call(Object obj) {
        showFloatPush((String) obj);
    }
}
