/*
 * Rx step that casts each emitted item to PushMessage and passes it to the service's Mi helper,
 * calling onArrived first and then notifyArrived.
 */
package com.iqiyi.news.ui.push;

import rx.functions.Action1;

import venus.push.PushMessage;

class MiPushArrivedAction implements Action1 {

    final PushMessageHandlerService service;

    MiPushArrivedAction(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    public void call(Object obj) {
        PushMessage pushmessage = (PushMessage) obj;
        service.miPushHelper.onArrived(pushmessage);
        service.miPushHelper.notifyArrived(pushmessage);
    }
}
