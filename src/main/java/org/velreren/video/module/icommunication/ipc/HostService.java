/*
 * A bound service that receives IPCRequest objects from other processes and hands each bean to the
 * module named in it, found through ModuleCommunicationManager. onBind builds the AIDL stub.
 * sendDataToModule delivers a message one way, or through the module's ResponseCallback when the
 * request carries a callback binder. getDataFromModule asks the module directly and returns its
 * answer. Module results go back wrapped in IPCResponse, as a Parcelable when possible and
 * otherwise as a Serializable.
 */
package org.velreren.video.module.icommunication.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.DebugLogger;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.feeds.ResponseCallback;

import java.io.Serializable;

import org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl;
import org.velreren.video.module.icommunication.ipc.aidl.ModuleManagerAidl;

/**
 * 负责接收跨进程的IPCRequest，转交给对应模块去处理
 *
 */

public class HostService extends Service {

    /**
     * Each call makes a new stub, so every bind gets its own binder object.
     */
    private ModuleManagerAidl.Stub createStub() {
        ModuleManagerAidl.Stub aidl = new ModuleManagerAidl.Stub() {
            @Override
            public void sendDataToModule(final IPCRequest mRequest) throws RemoteException {
                // A null request is logged and dropped, and the caller gets no error.
                if (mRequest == null) {
                    DebugLogger.debug("HostService", "sendDataToModule but mRequest is null");
                    return;
                }

                DebugLogger.debug("HostService", "sendDataToModule:" + mRequest.toString());
                // With no callback binder the sender expects no reply, so the module's no-callback
                // path is used.
                if (mRequest.getCallbackBinder() == null) {
                    ModuleCommunicationManager.getInstance().getModule(mRequest.getModuleName(), false).sendMessageNoCallback(mRequest.getBean());
                } else {
                    // 需要获得处理结果
                    final CallbackAidl callback = CallbackAidl.Stub.asInterface(mRequest.getCallbackBinder());
                    // The anonymous callback turns the module's answer into an IPCResponse and
                    // relays it to the calling process through the callback proxy.
                    ModuleCommunicationManager.getInstance().getModule(mRequest.getModuleName(), false).sendMessage(mRequest.getBean(), new ResponseCallback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (callback != null) {
                                        IPCResponse ipcResponse = new IPCResponse();
                                        // A null result still sends an empty response, whose
                                        // isParcelable() is false.
                                        if (result != null) {
                                            // Parcelable is checked first, so a result that
                                            // implements both interfaces travels as a Parcelable.
                                            if (result instanceof Parcelable) {
                                                ipcResponse.setParcelable((Parcelable) result);
                                            } else if (result instanceof Serializable) {
                                                ipcResponse.setSerializable((Serializable) result);
                                            } else {
                                                DebugLogger.error("HostService",
                                                        "sendDataToModule not support result..." + mRequest.toString());
                                                // The exception is raised inside this callback
                                                // before callback.onSuccess runs, so the calling
                                                // process gets no reply for this result type.
                                                throw new IllegalArgumentException("sendDataToModule not support result...");
                                            }
                                        }
                                        try {
                                            callback.onSuccess(ipcResponse);
                                        } catch (RemoteException e) {
                                            DebugLogger.log("HostService", "error=", e);
                                        }
                                    }
                                }

                                @Override
                                public void onResult(Object result) {
                                    IPCResponse ipcResponse = new IPCResponse();
                                    try {
                                        String errMsg = result == null ? "unknow error!" : result.toString();
                                        ipcResponse.setSerializable(errMsg);
                                        callback.onFail(ipcResponse);
                                    } catch (RemoteException e) {
                                        DebugLogger.log("HostService", "error=", e);
                                    }
                                }
                            }
                    );
                }
            }

            @Override
            public IPCResponse getDataFromModule(IPCRequest mRequest) throws RemoteException {
                // Runs on the binder call's thread and returns the module's answer directly. The
                // answer is packed with the same Parcelable-before-Serializable order as
                // sendDataToModule.
                Object result = ModuleCommunicationManager.getInstance().getModule(mRequest.getModuleName(), false).getMessage(mRequest.getBean());
                IPCResponse response = new IPCResponse();
                if (result != null) {
                    if (result instanceof Parcelable) {
                        response.setParcelable((Parcelable) result);
                    } else if (result instanceof Serializable) {
                        response.setSerializable((Serializable) result);
                    } else {
                        // A result that is neither Parcelable nor Serializable cannot be written
                        // into the IPCResponse parcel, so it is rejected.
                        throw new IllegalArgumentException("getDataFromModule not support result...");
                    }
                }
                return response;
            }

        };
        return aidl;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLogger.debug("HostService", "HostService onBind....");
        return createStub();
    }


}
