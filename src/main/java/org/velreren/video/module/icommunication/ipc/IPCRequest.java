/*
 * A Parcelable envelope that carries a ModuleBean to a named module in another process, with an
 * optional binder through which the receiver can send the result back. The bean is written after
 * its class name, so the reader can load it with that class's loader. Writing also reports parcels
 * larger than 1024 bytes.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.feeds.DebugLogger;
import com.iqiyi.feeds.ExceptionReporter;

import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.v2.exception.MMLargeParcelDataException;

public class IPCRequest<T extends ModuleBean> implements Parcelable {
    private String moduleName;//目标模块名字
    private T bean;//模块数据的Bean
    private IBinder callbackBinder;//跨进程通讯返回数据的

    public IPCRequest(T bean, String toModuleName) {
        this.bean = bean;
        this.moduleName = toModuleName;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: module name, callback binder,
     * class name, bean.
     */
    public IPCRequest(Parcel in) {
        moduleName = in.readString();
        callbackBinder = in.readStrongBinder();

        String className = in.readString();
        try {
            if (!TextUtils.isEmpty(className)) {
                // Loading the named class supplies the class loader that readParcelable uses to
                // create the bean. If the class cannot be found, the error is logged and bean
                // stays null.
                bean = in.readParcelable(Class.forName(className).getClassLoader());
            }
        } catch (ClassNotFoundException e) {
            DebugLogger.log("MM_IPCRequest", "error=", e);
        }
    }

    public static final Creator<IPCRequest> CREATOR = new Creator<IPCRequest>() {
        public IPCRequest createFromParcel(Parcel in) {
            return new IPCRequest(in);
        }

        public IPCRequest[] newArray(int size) {
            return new IPCRequest[size];
        }
    };

    public IBinder getCallbackBinder() {
        return callbackBinder;
    }

    public void setCallbackBinder(IBinder callbackBinder) {
        this.callbackBinder = callbackBinder;
    }

    public T getBean() {
        return bean;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used in HostService logs. A null bean throws inside the try, and the method falls back to
     * Object.toString().
     */
    @Override
    public String toString() {
        try {
            return "toModule:" + moduleName
                    + "mAction:" + bean.getAction()
                    + "className:" + bean.getClass().getName();
        } catch (Exception e) {
            DebugLogger.log("MM_IPCRequest", "error=", e);
        }
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeStrongBinder(callbackBinder);
        if (bean != null) {
            dest.writeString(bean.getClass().getName());
            dest.writeParcelable(bean, flags);
        }
        
        // dataSize() is the size of the whole destination parcel, so data written to it before
        // this request counts too.
        checkParcelSize(bean, moduleName, dest.dataSize());
    }

    private void checkParcelSize(ModuleBean bean, String moduleName, int dataSize) {
        // Example: a 1500-byte parcel to module X logs and reports "To Module=X, Action=...,
        // Parcel size=1500", and the write itself still completes.
        if (dataSize > 1024) {
            String msg = String.format("To Module=%s, Action=%d, Parcel size=%d", moduleName, bean != null ? bean.getAction() : 0, dataSize);
            DebugLogger.log("MM_IPCRequest", "[MM IPC]" ,msg);
            
            ExceptionReporter.report(new MMLargeParcelDataException(msg) ,"MM IPC");
        }
    }
}
