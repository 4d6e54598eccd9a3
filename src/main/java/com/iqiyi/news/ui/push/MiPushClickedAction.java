/*
 * Rx step that casts each emitted item to PushMessage and passes it to the service's Mi helper
 * onClicked, with the application context.
 */
package com.iqiyi.news.ui.push;

import com.iqiyi.App;

import rx.functions.Action1;

import venus.push.PushMessage;

class MiPushClickedAction implements Action1 {

    final PushMessageHandlerService service;

    MiPushClickedAction(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    public void call(Object obj) {
        service.miPushHelper.onClicked(App.get(), (PushMessage) obj);
    }
}
