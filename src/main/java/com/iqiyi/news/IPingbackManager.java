/*
 * Lists the calls the pingback service accepts over binder: send one pingback record, flush,
 * start, stop, and add or remove an app-state listener. Each call may throw RemoteException when
 * made across processes.
 */
package com.iqiyi.news;

/**
 * Binder interface of the pingback service.
 */
public interface IPingbackManager extends android.os.IInterface
{
  public void sendPingback(com.quanera.pingback.PingBackData data) throws android.os.RemoteException;
  public void flush() throws android.os.RemoteException;
  public void start() throws android.os.RemoteException;
  public void stop() throws android.os.RemoteException;
  public void registerAppStateListener(com.iqiyi.news.pingback.AppStateChangeListener listener) throws android.os.RemoteException;
  public void unregisterAppStateListener(com.iqiyi.news.pingback.AppStateChangeListener listener) throws android.os.RemoteException;
}
