// Stand-in for the IM SDK's socket notifier (com.iqiyi.hcim.service.SocketBinder): hands socket events and push data to the registered callbacks.
package com.iqiyi.hcim.service;

import java.util.concurrent.CopyOnWriteArrayList;

public enum SocketBinder {
    INSTANCE;

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean pushWorking;

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Data frames reach the callbacks only once push work has started on the socket. */
    public void startPushWork() {
        pushWorking = true;
    }

    public void notifySocketConnected() {
        for (Callback c : callbacks) c.onSocketConnected();
    }

    public void notifySocketClosed() {
        for (Callback c : callbacks) c.onSocketClosed();
    }

    public void notifySocketClosedOnError(Throwable throwable) {
        for (Callback c : callbacks) c.onSocketClosedOnError(throwable);
    }

    public void notifyDataReceived(int bodyCrypto, byte[] data) {
        if (!pushWorking) {
            return;
        }
        for (Callback c : callbacks) c.onDataReceived(data);
    }

    public interface Callback {
        int getBiz();

        void onSocketClosedOnError(Throwable throwable);

        void onSocketClosed();

        void onSocketConnected();

        void onDataReceived(byte[] data);
    }
}
