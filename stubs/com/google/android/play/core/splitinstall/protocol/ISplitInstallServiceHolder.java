// Stand-in for the Play Core split-install service's binder stub (its AIDL protocol is in no
// released Play Core library): wraps a service binder as the typed interface; it sends nothing.
package com.google.android.play.core.splitinstall.protocol;

import android.os.IBinder;

public final class ISplitInstallServiceHolder {
    /** asInterface */
    public static ISplitInstallServiceProxy a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new ISplitInstallServiceProxy() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
