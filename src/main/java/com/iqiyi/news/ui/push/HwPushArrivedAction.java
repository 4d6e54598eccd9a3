/*
 * Rx step that casts each emitted item to PushMessage and passes it to the service's HW helper,
 * calling onArrived first and then notifyArrived.
 */
package com.iqiyi.news.ui.push;

import rx.functions.Action1;

import venus.push.PushMessage;

class HwPushArrivedAction implements Action1 {

    final PushMessageHandlerService service;

    HwPushArrivedAction(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    public void call(Object obj) {
        PushMessage pushmessage = (PushMessage) obj;
        service.hwPushHelper.onArrived(pushmessage);
        service.hwPushHelper.notifyArrived(pushmessage);
    }
}
