package com.iqiyi.feeds;

import android.os.IBinder;
import android.os.RemoteException;

import com.iqiyi.cable.IPCCallback;
import com.iqiyi.cable.IPCCallbackResult;
import com.iqiyi.cable.IPCInvocation;
import com.iqiyi.cable.IPCInvokeResult;
import com.iqiyi.cable.IPCable;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This process's cable binder, which CableProvider hands out: it runs each invocation on the
 * implementation registered for the invoked interface.
 */
public class CableBinderHolder {
    private static final Map<String, Object> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    private static final IPCable.Stub BINDER = new IPCable.Stub() {
        @Override
        public void invokeOneway(IPCInvocation invocation) {
            invokeForResult(invocation);
        }

        /**
         * A call that fails answers null, so the caller falls back to the default value.
         */
        @Override
        public IPCInvokeResult invoke(IPCInvocation invocation) {
            return dispatch(invocation);
        }

        /**
         * The last argument is the caller's callback hash code; the result goes back through the
         * invocation's binder.
         */
        @Override
        public IPCInvokeResult invokeForResult(final IPCInvocation invocation) {
            Object[] args = invocation.getArgs();
            final int hashCode = (Integer) args[args.length - 1];
            final IPCCallback callback = IPCCallback.Stub.asInterface(invocation.getBinder());
            final String methodKey = invocation.getImplClassName() + "." + invocation.getMethodName();
            args[args.length - 1] = new IpcResultCallback<Object>() {
                @Override
                public void onResult(Object result) {
                    try {
                        callback.notifyResult(new IPCCallbackResult(hashCode, result, methodKey));
                    } catch (RemoteException e) {
                        CableLog.error("Binder", "notifyResult err %s", e);
                    }
                }
            };
            return dispatch(invocation);
        }
    };

    public static IBinder getBinder() {
        return BINDER;
    }

    /**
     * Makes impl answer the calls other processes make through the interface api.
     */
    public static void register(Class<?> api, Object impl) {
        IMPLEMENTATIONS.put(api.getName(), impl);
    }

    private static IPCInvokeResult dispatch(IPCInvocation invocation) {
        Object impl = IMPLEMENTATIONS.get(invocation.getImplClassName());
        if (impl == null) {
            CableLog.warn("Binder", "no implementation of %s", invocation.getImplClassName());
            return null;
        }
        try {
            Class<?>[] types = invocation.getParamTypes() == null ? new Class<?>[0] : invocation.getParamTypes();
            Method method = impl.getClass().getMethod(invocation.getMethodName(), types);
            return IPCInvokeResult.of(method.invoke(impl, invocation.getArgs()));
        } catch (Exception e) {
            CableLog.error("Binder", "dispatch err %s\n%s", e, invocation);
            return null;
        }
    }
}
