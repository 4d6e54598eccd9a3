package com.iqiyi.passportsdkagent.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the client's passport callback as a Binder object.
 */
public abstract class IClientPassportCallback$Stub extends Binder implements IClientPassportCallback {

    private static final String DESCRIPTOR = "com.iqiyi.passportsdkagent.plugin.IClientPassportCallback";

    public IClientPassportCallback$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local object when in-process, and otherwise the remote
     * binder under this interface.
     */
    public static IClientPassportCallback asInterface(final IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof IClientPassportCallback) {
            return (IClientPassportCallback) iin;
        }
        return new IClientPassportCallback() {
            @Override
            public IBinder asBinder() {
                return obj;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
