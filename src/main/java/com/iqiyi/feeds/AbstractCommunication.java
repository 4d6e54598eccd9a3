/*
 * Routes module requests either straight to the subclass or across processes through the
 * HostServiceManager singleton. In debug mode, or when isLocalOnly is true, calls go directly to
 * the subclass's sendMessage or getMessage. Otherwise asynchronous sends wrap the caller's
 * ResponseCallback in an AidlCallBack binder on an IPCRequest tagged with getModuleName().
 * Synchronous fetches unpack the parcelable or serializable payload of the IPCResponse. When the
 * host service is not bound yet, dispatchMessage defers the send until the connection callback
 * fires, while fetchMessage only starts binding and returns null.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;
import org.velreren.video.module.icommunication.ipc.aidl.AidlCallBack;

public abstract class AbstractCommunication<T extends ModuleBean> implements ModuleCommunication<T> {

    /**
     * Tag placed on every IPCRequest this class builds, for both the asynchronous and synchronous
     * paths.
     */
    public abstract String getModuleName();

    /**
     * Returning true makes dispatchMessage and fetchMessage call this instance's sendMessage or
     * getMessage directly, skipping the host service just as debug mode does.
     */
    public boolean isLocalOnly() {
        return false;
    }

    /***
     * getData请求不支持异步调用
     *
     * @param bean
     * @return
     */
    @Nullable
    private <V> V requestData(T bean) {
        Object ret = null;
        IPCRequest<T> request = new IPCRequest<>(bean, this.getModuleName());
        // Null when no service is bound or the remote call throws; ret then stays null and the
        // method returns null.
        IPCResponse response = HostServiceManager.getInstance().getDataFromModule(request);
        if (response != null) {
            // The response carries its value in one of two forms, and this flag picks the getter
            // that holds it.
            if (response.isParcelable()) {
                ret = response.getParcelable();
            } else {
                ret = response.getSerializable();
            }
        }
        // Unchecked cast: a payload of another type fails with ClassCastException at the caller's
        // assignment, not here.
        return (V) ret;
    }

    /***
     *
     * 利用HostService直接将消息发送到对方进程的回调函数
     * @param bean 请求的数据
     */
    public <V> void dispatchMessage(final T bean, final ResponseCallback<V> callback) {
        if (ModuleCommunicationManager.getInstance().isDebugMode()
                || isLocalOnly()) {
            //debug模式直接请求到该模块处理
            sendMessage(bean, callback);
        } else {
            //如果已连接上，则直接发送请求
            if (HostServiceManager.getInstance().isConnected()) {
                sendRequestAsync(bean, callback);
            } else { //如果没有连接上，则先连接HostService，然后再发送请求
                // The callback runs only once the bind succeeds; if no context is set or binding
                // throws, this request is never sent and callback never fires.
                HostServiceManager.getInstance().connectIfNeeded(new HostServiceManager.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        sendRequestAsync(bean, callback);
                    }
                });
            }
        }
    }

    /***
     * 通过HostService异步发送请求
     *
     * @param bean
     */
    private <V> void sendRequestAsync(T bean, ResponseCallback<V> callback) {
        IPCRequest<T> request = new IPCRequest<>(bean, this.getModuleName());
        // A null callback produces a request with no callback binder, so nothing is reported back.
        if (callback != null) {
            AidlCallBack<V> callBack = new AidlCallBack<>();
            callBack.setCallback(callback);
            request.setCallbackBinder(callBack);
        }

        HostServiceManager.getInstance().sendDataToModule(request);
    }

    @Override
    public void sendMessageNoCallback(T bean) {
        // Skips the host service entirely and goes straight to this instance's own sendMessage.
        sendMessage(bean, null);
    }

    @Override
    public void postMessage(T bean) {
        // Unlike sendMessageNoCallback, this goes through dispatchMessage and so may travel over
        // IPC.
        dispatchMessage(bean, null);
    }

    /***
     * 同步获取数据的操作
     *
     * @return
     */
    @Override
    public <V> V fetchMessage(T bean) {
        //debug模式
        if (ModuleCommunicationManager.getInstance().isDebugMode()
                || isLocalOnly()) {
            //debug模式直接请求到该模块处理
            return (V) getMessage(bean);
        } else {

            Object retObject = null;
            //如果已连接上，则直接发送请求
            if (HostServiceManager.getInstance().isConnected()) {
                retObject = requestData(bean);
            } else { //如果没有连接上，则先连接HostService，然后再发送请求
                // Binding is only started here and this call still returns null; only a later call
                // made after the connection completes can get data.
                HostServiceManager.getInstance().connectIfNeeded(null);
            }

            return (V) retObject;
        }
    }
}
