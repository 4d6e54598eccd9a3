package com.iqiyi.feeds;

import android.os.IBinder;

import com.iqiyi.cable.IPCCallback;
import com.iqiyi.cable.IPCCallbackResult;

/**
 * The binder an asynchronous call sends along: the remote side answers through it, and the
 * result reaches the waiting IpcResultCallback by its hash code.
 */
public class CallOptions {
    private static final IPCCallback.Stub CALLBACK = new IPCCallback.Stub() {
        @Override
        public void notifyResult(IPCCallbackResult callbackResult) {
            BinderInvocationHandler.deliverCallback(callbackResult.getCode(), callbackResult.getData(), callbackResult.getMessage());
        }
    };

    public static IBinder current() {
        return CALLBACK;
    }
}
