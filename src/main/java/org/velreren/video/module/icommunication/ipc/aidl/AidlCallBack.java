package org.velreren.video.module.icommunication.ipc.aidl;

import com.iqiyi.feeds.ResponseCallback;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The caller's side of CallbackAidl: hands the host's answer to the request's ResponseCallback,
 * the result to onSuccess and a failure's message to onResult.
 */
public class AidlCallBack<V> extends CallbackAidl.Stub {
    private ResponseCallback<V> callback;

    public void setCallback(ResponseCallback<V> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(IPCResponse response) {
        if (callback == null) {
            return;
        }
        Object result = null;
        if (response != null) {
            result = response.isParcelable() ? response.getParcelable() : response.getSerializable();
        }
        callback.onSuccess((V) result);
    }

    @Override
    public void onFail(IPCResponse response) {
        if (callback != null) {
            callback.onResult(response == null ? null : response.getSerializable());
        }
    }
}
