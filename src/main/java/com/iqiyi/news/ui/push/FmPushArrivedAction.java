/*
 * Rx step that casts each emitted item to PushMessage and passes it to the service's FM helper,
 * calling onArrived first and then notifyArrived.
 */
package com.iqiyi.news.ui.push;

import rx.functions.Action1;

import venus.push.PushMessage;

class FmPushArrivedAction implements Action1 {

    final PushMessageHandlerService service;

    FmPushArrivedAction(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    public void call(Object obj) {
        PushMessage pushmessage = (PushMessage) obj;
        service.fmPushHelper.onArrived(pushmessage);
        service.fmPushHelper.notifyArrived(pushmessage);
    }
}
