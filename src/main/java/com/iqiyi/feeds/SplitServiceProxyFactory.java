/*
 * Turns a raw IBinder into the split install service proxy by calling ISplitInstallServiceHolder.a
 * on it. INSTANCE is a shared BinderWrapper for this conversion, and wrapBinder returns the same
 * proxy typed as Object.
 */
package com.iqiyi.feeds;

import android.os.IBinder;

import com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceHolder;
import com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceProxy;

public class SplitServiceProxyFactory implements BinderWrapper {

    static final BinderWrapper INSTANCE = new SplitServiceProxyFactory();

    @Override
    public Object wrapBinder(IBinder binder) {
        return this.asProxy(binder);
    }

    public ISplitInstallServiceProxy asProxy(IBinder binder) {
        return ISplitInstallServiceHolder.a(binder);
    }
}
