package com.iqiyi.news.ui.push;

import com.iqiyi.App;

import rx.functions.Action1;

import venus.push.PushMessage;

class PushMessageHandlerService$4 implements Action1 {

    final PushMessageHandlerService service;

    PushMessageHandlerService$4(PushMessageHandlerService service) {
        super();
        this.service = service;
    }

    /**
     * Called on an io thread with the parsed FM click. The cast assumes observeMessage emits a
     * PushMessage.
     */
    public void call(Object obj) {
        service.fmPushHelper.onClicked(App.get(), (PushMessage) obj);
    }
}
