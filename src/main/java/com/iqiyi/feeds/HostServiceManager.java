/*
 * Process-wide singleton that starts and binds the host service, keeps its AIDL interface and
 * forwards IPC requests to it. connectIfNeeded binds only outside debug mode and only when not
 * already connected. onServiceConnected stores the interface and connection, runs the caller's
 * callback and then registers a death recipient. When the binder dies, the recipient unlinks,
 * unbinds, clears both fields and rebinds with no callback, up to maxRetry times. sendDataToModule
 * and getDataFromModule work on a snapshot of the interface under the instance lock, and do
 * nothing or return null when no interface is held.
 */
package com.iqiyi.feeds;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ipc.HostService;
import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;
import org.velreren.video.module.icommunication.ipc.aidl.ModuleManagerAidl;

/***
 * 管理当前进程与HostService之间连接的单例
 */
public class HostServiceManager {
    /**
     * Runs when the host process dies; clearing aidlService and serviceConnection makes
     * isConnected false, so later requests take the not-connected paths until the rebind
     * completes.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            ModuleDebugLog.log("BaseCommunication", "bindToHostProcess host process die...");
            if (aidlService != null) {
                // Detaches this recipient from the dead binder before the reference is dropped.
                aidlService.asBinder().unlinkToDeath(this, 0);
            }
            if (serviceConnection != null) {
                try {
                    ModuleCommunicationManager.getInstance().getContext().unbindService(serviceConnection);
                } catch (Exception e) {
                    ModuleDebugLog.error("BaseCommunication", "error=", e);
                }
            }
            aidlService = null;
            serviceConnection = null;
            //重连的次数
            if (retryCount < maxRetry) {
                retryCount++;
                ModuleDebugLog.log("BaseCommunication", "bindToHostProcess host process die, try to reconnect to host service, retry_time=" + retryCount);
                bindToHostProcess(null);
            }
        }
    };
    /**
     * Incremented only by the death recipient and compared against maxRetry.
     */
    private int retryCount = 0;
    private ModuleManagerAidl aidlService = null;
    private ServiceConnection serviceConnection = null;
    /****
     * 最大重试次数
     */
    public static int maxRetry = 5;

    /**
     * Called from onServiceConnected after both fields are stored, so isConnected is already true
     * inside onConnected.
     */
    public interface ConnectionCallback {
        void onConnected();
    }


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    static class HostServiceInstanceHolder {
        private static final HostServiceManager instance = new HostServiceManager();
    }

    public static HostServiceManager getInstance() {
        return HostServiceInstanceHolder.instance;
    }


    /***
     * 启动并绑定HostService，连接成功后回调connectionCallback
     *
     * @param connectionCallback
     */
    private void bindToHostProcess(final ConnectionCallback connectionCallback) {
        if (ModuleDebugLog.isLoggable()) {
            ModuleDebugLog.info("BaseCommunication", "bindToHostProcess and processName:", ModuleCommunicationManager.getInstance().getProcessName());
        }
            Context context = ModuleCommunicationManager.getInstance().getContext();
            // Without a context from ModuleCommunicationManager the bind is reported and abandoned, and the
            // connection callback never fires.
            if (context == null) {
                ExceptionReporter.report(new RuntimeException("context is null"), "HostServiceManager#bindToHostProcess");
                return;
            }

            // The service is both started and bound, so as a started service it keeps running
            // after the binding is released.
            Intent intent = new Intent(context, HostService.class);
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ModuleDebugLog.log("BaseCommunication", "bindToHostProcess->onServiceConnected..");
                    aidlService = ModuleManagerAidl.Stub.asInterface(service);
                    // Stored so the death recipient can unbind this exact connection later.
                    serviceConnection = this;
                    if (connectionCallback != null) {
                        connectionCallback.onConnected();
                    }

                    //添加死亡通知
                    try {
                        // binder死亡代理,检测匿名实例的死亡通知
                        service.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        // If linking fails the interface is still used, but its death will not
                        // trigger the clean-up and rebind.
                        ModuleDebugLog.error("BaseCommunication", "error=", e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    ModuleDebugLog.log("BaseCommunication", "bindToHostProcess->onServiceDisconnected..");
                    // Clearing here makes isConnected false while the binding itself stays
                    // registered, so the system may later call onServiceConnected again.
                    aidlService = null;
                    serviceConnection = null;
                }
            };
            try {
                // Any exception from starting or binding is only logged, and the connection
                // callback then never runs.
                ModuleCommunicationManager.getInstance().getContext().startService(intent);
                ModuleCommunicationManager.getInstance().getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                ModuleDebugLog.error("BaseCommunication", "error=", e);
            }
    }


    /***
     * 连接到HostProcess
     */
    public void connectIfNeeded(final ConnectionCallback connectionCallback) {
        //debug模式直接请求到该模块处理
        if (ModuleCommunicationManager.getInstance().isDebugMode()) {
            // In debug mode requests never cross processes, so no bind is attempted and the
            // callback is not called.
            return;
        }

        // When already connected the passed callback is not invoked at all.
        if (!isConnected()) {
            bindToHostProcess(connectionCallback);
        }
    }

    /***
     *
     * @param request
     * 向Service非阻塞的发送消息，IPCRequest包含了需要传输的数据和回调Binder
     */
    public synchronized <V extends ModuleBean> void sendDataToModule(final IPCRequest<V> request) {

        // Local copy, so a concurrent binderDied, which is not synchronized, cannot null the field
        // between the check and the call.
        ModuleManagerAidl service = aidlService;
        if (service != null) {
            ModuleDebugLog.debug("BaseCommunication", "sendDataToModule, IPC request=", request);
            try {
                service.sendDataToModule(request);
            } catch (RemoteException e) {
                // A failed call is logged and dropped; any callback binder on the request is not
                // notified here.
                ModuleDebugLog.error("BaseCommunication", "sendDataToModule IPC failed ! error=", e);
            }
        }
    }

    public synchronized <V extends ModuleBean> IPCResponse getDataFromModule(final IPCRequest<V> request) {
        ModuleManagerAidl service = aidlService;
        if (service != null) {
            ModuleDebugLog.debug("BaseCommunication", "getDataFromModule, IPC request=", request);
            try {
                // Blocks the calling thread for the remote call while holding this instance's
                // lock, so send and get calls run one at a time.
                return service.getDataFromModule(request);
            } catch (RemoteException e) {
                ModuleDebugLog.error("BaseCommunication", "getDataFromModule IPC failed ! error=", e);
            }
        }
        return null;
    }


    public boolean isConnected() {
        // Both fields are set together in onServiceConnected and cleared together on disconnect or
        // binder death.
        return aidlService != null && serviceConnection != null;
    }
}
