// Stand-in for the IM SDK's session notifier (com.iqiyi.hcim.service.SessionBinder): forwards to the binder's connection callback.
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

public enum SessionBinder {
    INSTANCE;

    public void notifySessionStarted(ImLoginInfo info, ImDevice device) {
        ImConnectionCallback callback = IMService.getImBinder().getImConnectionCallback();
        if (callback != null) {
            callback.onSessionStart(info, device);
        }
    }

    public void notifySessionStopped() {
        ImConnectionCallback callback = IMService.getImBinder().getImConnectionCallback();
        if (callback != null) {
            callback.onSessionStop();
        }
    }

    public void notifySessionError(ImConnectionCallback.Code code) {
        ImConnectionCallback callback = IMService.getImBinder().getImConnectionCallback();
        if (callback != null) {
            callback.onSessionError(code);
        }
    }
}
