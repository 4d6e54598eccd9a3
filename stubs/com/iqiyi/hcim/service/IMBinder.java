// Stand-in for the IM SDK's service binder (com.iqiyi.hcim.service.IMBinder): holds the app's callbacks.
package com.iqiyi.hcim.service;

import android.os.Binder;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import java.util.List;

public class IMBinder extends Binder {
    private ImCallback imCallback;
    private ImNewFeatureCallback imNewFeatureCallback;
    private ImServiceCallback imServiceCallback;
    private ImConnectionCallback imConnectionCallback;

    public ImCallback getImCallback() {
        return imCallback;
    }

    public void setImCallback(ImCallback imCallback) {
        this.imCallback = imCallback;
    }

    public ImNewFeatureCallback getImNewFeatureCallback() {
        return imNewFeatureCallback;
    }

    public void setImNewFeatureCallback(ImNewFeatureCallback callback) {
        this.imNewFeatureCallback = callback;
    }

    public ImServiceCallback getImServiceCallback() {
        return imServiceCallback;
    }

    public ImConnectionCallback getImConnectionCallback() {
        return imConnectionCallback;
    }

    public void setImConnectionCallback(ImConnectionCallback callback) {
        this.imConnectionCallback = callback;
    }

    public interface ImCallback {
        List<BaseMessage> getSortedSendingMessages();

        boolean isMessageSent(String messageId);

        boolean onMessageReceive(BaseMessage message);

        void onMessageSent(BaseMessage message);

        void onMessageAckReceive(String messageId);
    }

    public interface ImNewFeatureCallback {
        boolean onCommandReceive(BaseCommand command);

        void onErrorReceive(BaseError error);

        boolean onNoticeReceive(BaseNotice notice);
    }

    public interface ImServiceCallback {
        void onInitComplete();
    }
}
