/*
 * Serves as the dynamic-proxy handler that turns calls on an interface into binder calls to a
 * named process. invoke takes the async path when the last argument is, or resolves to, an
 * IpcResultCallback, and the sync path otherwise. Both paths take a binder from a static
 * per-process cache or, when the process check allows, from the target process's content provider.
 * They wrap the call in an IPCInvocation and fall back to CableConfig's default value for the
 * return type on failure. Async callbacks are parked in a static table keyed by hash code and
 * released through deliverCallback.
 */
package com.iqiyi.feeds;

import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.iqiyi.cable.CableProvider;
import com.iqiyi.cable.IPCInvocation;
import com.iqiyi.cable.IPCInvokeResult;
import com.iqiyi.cable.IPCable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class BinderInvocationHandler implements InvocationHandler {

    /**
     * Callbacks waiting for a result, keyed by their hashCode. Each key holds a list, so callbacks
     * with equal hash codes, or one callback registered twice, are all kept and handed out oldest
     * first. The table is shared by every handler instance and guarded by synchronizing on itself.
     */
    private static final SparseArray<List<IpcResultCallback>> pendingCallbacks = new SparseArray<>();
    /**
     * Holds one binder per target process name, shared by all handler instances whatever their
     * interface and guarded by synchronizing on the map.
     */
    private static final Map<String, IBinder> binderCache = new HashMap<>();

    private final String processName;
    private final String interfaceName;

    BinderInvocationHandler(String processName, String interfaceName) {
        this.processName = processName;
        this.interfaceName = interfaceName;
    }

    private static void addPendingCallback(int hashCode, IpcResultCallback callback) {
        synchronized (pendingCallbacks) {
            List<IpcResultCallback> callbacks = pendingCallbacks.get(hashCode);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pendingCallbacks.put(hashCode, callbacks);
            }
            callbacks.add(callback);
        }
    }

    /**
     * Removes and returns the oldest callback under the hash code, and drops the key once its list
     * is empty. Returns null when nothing is pending.
     */
    private static IpcResultCallback takePendingCallback(int hashCode) {
        synchronized (pendingCallbacks) {
            List<IpcResultCallback> list = pendingCallbacks.get(hashCode);
            if (list != null && !list.isEmpty()) {
                IpcResultCallback callback = list.remove(0);
                if (list.isEmpty()) {
                    pendingCallbacks.remove(hashCode);
                }
                return callback;
            }
            return null;
        }
    }

    /**
     * Takes the first type argument of the first generic interface the callback's class implements
     * and reduces a parameterized argument to its raw class, so List<String> gives List.class.
     * Returns Object.class when there is no such interface or argument.
     */
    private static Class<?> resolveResultType(IpcResultCallback callback) {
        Type[] types = callback.getClass().getGenericInterfaces();
        if (types != null && types.length > 0 && types[0] instanceof ParameterizedType) {
            types = ((ParameterizedType) types[0]).getActualTypeArguments();
            if (types != null && types.length > 0) {
                if (types[0] instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) types[0]).getRawType();
                } else {
                    return (Class<?>) types[0];
                }
            }
        }
        return Object.class;
    }

    private static Object createDefaultValue(Class<?> returnType) {
        return CableConfig.getInstance().getDefaultValue(returnType);
    }

    private Object invokeAsync(Method method, Object[] args) {
        String methodName = method.getName();
        String methodKey = interfaceName + "." + methodName;
        CableLog.debug("Handler", "invokeAsync " + methodKey);
        IpcResultCallback callback = (IpcResultCallback) args[args.length - 1];
        int hashCode = callback.hashCode();
        // Registered before any binder work, so each failure path below can hand the callback a
        // default result through deliverCallback.
        addPendingCallback(hashCode, callback);
        IBinder binder = getCachedBinder();
        if (binder == null) {
            // A missing binder is fetched from the provider only when the check mode permits it or
            // the target process is already running; otherwise the call fails at once.
            if (isProcessAllowed(processName) || ProcessUtils.isProcessRunning(CableContext.getContext(), processName)) {
                binder = getBinderFromProvider();
            } else {
                CableLog.debug("Handler", "invokeAsync process not alive, %s", processName);
                deliverCallback(hashCode, null, methodKey);
                return createDefaultValue(method.getReturnType());
            }
        }
        if (binder != null) {
            IPCable ipcable = IPCable.Stub.asInterface(binder);
            // the callback itself stays in this process; the remote side only gets its hash code
            args[args.length - 1] = hashCode;
            IPCInvocation invocation = IPCInvocation.obtain(interfaceName, methodName, args, method.getParameterTypes(), CallOptions.current());
            // In one-way mode the send returns immediately and this method returns null. Otherwise
            // the remote's return value comes back here directly.
            boolean isOneway = CableConfig.getInstance().isOnewayAsync();
            try {
                if (isOneway) {
                    ipcable.invokeOneway(invocation);
                } else {
                    IPCInvokeResult resultObj = ipcable.invokeForResult(invocation);
                    if (resultObj != null) {
                        return resultObj.getValue();
                    }
                    CableLog.warn("Handler", "Async invocationResult null, %s", methodKey);
                    return createDefaultValue(method.getReturnType());
                }
            } catch (Exception exception) {
                CableLog.error("Handler", "invokeAsync err %s\n%s", exception, invocation);
                // A failed send still completes the callback with a default result, which also
                // takes it out of the pending table.
                deliverCallback(hashCode, null, methodKey);
            } finally {
                invocation.recycle();
            }

            // Reached only after a caught exception, because the non-one-way branch returns on
            // success; the one-way path falls through to return null.
            if (!isOneway) {
                return createDefaultValue(method.getReturnType());
            }
        } else {
            CableLog.debug("Handler", "invokeAsync binder null, %s", processName);
            deliverCallback(hashCode, null, methodKey);
            return createDefaultValue(method.getReturnType());
        }
        return null;
    }

    /**
     * Takes the oldest callback for the hash code and replaces a null result with the default for
     * resolveResultType. It calls onResult directly unless main-thread delivery is configured and
     * the caller is on another thread, in which case it posts to the main thread. Only logs when
     * nothing is pending.
     */
    static void deliverCallback(int hashCode, Object result, String methodKey) {
        IpcResultCallback callback = takePendingCallback(hashCode);
        if (callback != null) {
            if (result == null) {
                result = createDefaultValue(resolveResultType(callback));
            }
            if (!CableConfig.getInstance().isCallbackOnMainThread() || ThreadUtils.isMainThread()) {
                callback.onResult(result);
            } else {
                final Object deliverResult = result;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(deliverResult);
                    }
                });
            }
        } else {
            CableLog.error("Handler", "mCallback null %s", methodKey);
        }
    }

    /**
     * 按配置的模式决定：目标进程未运行时，是否仍然通过Provider获取binder。
     */
    private boolean isProcessAllowed(String name) {
        // Mode 0 always allows, 1 allows only the process named like the package, 2 only other
        // processes, and 3 never; any other value allows.
        switch (CableConfig.getInstance().getProcessCheckMode()) {
            case 0:
                return true;
            case 1:
                return ProcessUtils.isPackageName(CableContext.getContext(), name);
            case 2:
                return !ProcessUtils.isPackageName(CableContext.getContext(), name);
            case 3:
                return false;
        }
        return true;
    }

    /**
     * The configured resolver may swap the last argument in place before the type test. Null or
     * empty args mean no callback.
     */
    private boolean hasCallbackArgument(Object[] args) {
        if (args != null && args.length > 0) {
            replaceCallbackArgument(args);
            return args[args.length - 1] instanceof IpcResultCallback;
        }
        return false;
    }

    /**
     * Any exception is logged and yields null; a binder read from the cursor is offered to the
     * cache before being returned.
     */
    private IBinder getBinderFromProvider() {
        CableLog.debug("Handler", "getBinderFromProvider");
        IBinder binder = null;
        Cursor cursor = null;
        try {
            Uri uri = CableProvider.getUri(processName);
            cursor = CableContext.getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                binder = CursorBinderExtractor.readBinder(cursor);
            } else {
                CableLog.warn("Handler", "bfp null," + uri);
            }
        } catch (Exception e) {
            CableLog.error("Handler", "call CableProvider %s", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (binder != null) {
            cacheBinder(binder);
        }
        return binder;

    }

    /**
     * Uses the same binder lookup as invokeAsync, then a blocking invoke. A null result, a thrown
     * exception or a missing binder all end in the default value for the return type.
     */
    private Object invokeSync(Method method, Object[] args) {
        IBinder binder = getCachedBinder();
        if (binder == null) {
            if (isProcessAllowed(processName) || ProcessUtils.isProcessRunning(CableContext.getContext(), processName)) {
                binder = getBinderFromProvider();
            } else {
                CableLog.debug("Handler", "invokeSync process not alive, %s", processName);
                return createDefaultValue(method.getReturnType());
            }
        }
        if (binder != null) {
            String methodName = method.getName();
            String methodKey = interfaceName + "." + methodName;
            CableLog.debug("Handler", "invokeSync " + methodKey);
            IPCable ipcable = IPCable.Stub.asInterface(binder);
            IPCInvocation invocation = IPCInvocation.obtain(interfaceName, methodName, args, method.getParameterTypes());
            try {
                IPCInvokeResult resultObj = ipcable.invoke(invocation);
                if (resultObj != null) {
                    return resultObj.getValue();
                } else {
                    CableLog.warn("Handler", "invocationResult null, %s", methodKey);
                }
            } catch (Exception e) {
                CableLog.error("Handler", "invokeSync err %s\n%s", e, invocation);
            } finally {
                invocation.recycle();
            }
        } else {
            CableLog.debug("Handler", "invokeSync binder null, %s", processName);
        }
        return createDefaultValue(method.getReturnType());
    }

    private void replaceCallbackArgument(Object[] args) {
        CableConfig.CallbackResolver callbackResolver = CableConfig.getCallbackResolver();
        if (callbackResolver != null) {
            IpcResultCallback callback = callbackResolver.resolve(args[args.length - 1]);
            if (callback != null) {
                args[args.length - 1] = callback;
            }
        }
    }

    /**
     * Caches only a live binder, and only when the process has no entry yet, then links a death
     * recipient to it. A failed linkToDeath is just logged, and the entry stays.
     */
    private void cacheBinder(IBinder binder) {
        synchronized (binderCache) {
            if (!binderCache.containsKey(processName) && isBinderValid(binder)) {
                binderCache.put(processName, binder);
                try {
                    binder.linkToDeath(new BinderDeathRecipient(processName, binder), 0);
                } catch (RemoteException e) {
                    CableLog.error("Handler", "linkToDeath err %s", e);
                }
            }
        }
    }

    private boolean isBinderValid(IBinder binder) {
        return binder != null && binder.isBinderAlive();
    }

    /**
     * A dead cached binder is removed, so the caller goes back to the provider.
     */
    private IBinder getCachedBinder() {
        synchronized (binderCache) {
            if (binderCache.containsKey(processName)) {
                IBinder binder = binderCache.get(processName);
                if (isBinderValid(binder)) {
                    CableLog.debug("Handler", "getBinderFromCache");
                    return binder;
                } else {
                    binderCache.remove(processName);
                }
            }
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (hasCallbackArgument(args)) {
            return invokeAsync(method, args);
        } else {
            return invokeSync(method, args);
        }
    }

    static class BinderDeathRecipient implements IBinder.DeathRecipient {

        private String serviceName;
        private IBinder binder;

        private BinderDeathRecipient(String serviceName, IBinder binder) {
            this.serviceName = serviceName;
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            CableLog.debug("Handler", "binderDied %s", serviceName);
            synchronized (binderCache) {
                // Removes the entry only while it is still this binder, so a newer binder cached
                // under the same name survives.
                if (binderCache.get(serviceName) == binder) {
                    binderCache.remove(serviceName);
                }
            }
            binder.unlinkToDeath(this, 0);
        }

    }

}
