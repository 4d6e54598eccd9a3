/*
 * Rx step that casts each emitted item to PushMessage and passes it to the service's HW helper
 * onClicked, with the application context.
 */
package com.iqiyi.news.ui.push;

import com.iqiyi.App;

import rx.functions.Action1;

import venus.push.PushMessage;

class HwPushClickedAction implements Action1 {

    final PushMessageHandlerService service;

    HwPushClickedAction(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    public void call(Object obj) {
        service.hwPushHelper.onClicked(App.get(), (PushMessage) obj);
    }
}
