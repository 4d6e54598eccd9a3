package org.velreren.video.module.icommunication.ipc.aidl;

import com.iqiyi.feeds.ResponseCallback;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * Carries a module request's ResponseCallback across processes: HostService's answer arrives
 * here and goes on to the callback.
 */
public class AidlCallBack<V> extends CallbackAidl.Stub {
    private ResponseCallback<V> callback;

    public void setCallback(ResponseCallback<V> callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(IPCResponse response) {
        if (callback != null) {
            callback.onSuccess(response == null ? null
                    : (V) (response.isParcelable() ? response.getParcelable() : response.getSerializable()));
        }
    }

    @Override
    public void onFail(IPCResponse response) {
        if (callback != null) {
            callback.onResult(response == null ? null : response.getSerializable());
        }
    }
}
