/*
 * Receiving side of the pingback binder interface: onTransact unpacks each incoming call by its
 * transaction code and forwards it to the matching abstract IPingbackManager method, which a
 * subclass implements. asInterface gives callers something to call, either the local stub itself
 * or a PingbackManagerProxy wrapped around a remote binder. Both sides must agree on DESCRIPTOR
 * and on the code numbering at the end of the class.
 */
package com.iqiyi.news;

/** Local-side IPC implementation stub class. */
public abstract class IPingbackManager$Stub extends android.os.Binder implements com.iqiyi.news.IPingbackManager
{
  /**
   * Interface token: attached in the constructor, checked by enforceInterface on every call, and
   * returned for INTERFACE_TRANSACTION.
   */
  private static final java.lang.String DESCRIPTOR = "com.iqiyi.news.IPingbackManager";
  /** Construct the stub at attach it to the interface. */
  public IPingbackManager$Stub()
  {
    this.attachInterface(this, DESCRIPTOR);
  }
  /**
   * Cast an IBinder object into an com.iqiyi.news.IPingbackManager interface,
   * generating a proxy if needed.
   */
  public static com.iqiyi.news.IPingbackManager asInterface(android.os.IBinder obj)
  {
    // A null binder gives null rather than a proxy.
    if ((obj==null)) {
      return null;
    }
    android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
    // A binder in the same process returns the implementation directly, so no parceling happens.
    if (((iin!=null)&&(iin instanceof com.iqiyi.news.IPingbackManager))) {
      return ((com.iqiyi.news.IPingbackManager)iin);
    }
    return new com.iqiyi.news.PingbackManagerProxy(obj);
  }
  @Override public android.os.IBinder asBinder()
  {
    return this;
  }
  @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
  {
    switch (code)
    {
      case INTERFACE_TRANSACTION:
      {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case TRANSACTION_sendPingback:
      {
        // The caller's interface token is checked before any argument is read; a mismatch throws.
        data.enforceInterface(DESCRIPTOR);
        com.quanera.pingback.PingBackData _arg0;
        // A Parcelable argument is preceded by an int flag: 0 means the caller passed null, any
        // other value means the object follows.
        if ((0!=data.readInt())) {
          _arg0 = com.quanera.pingback.PingBackData.CREATOR.createFromParcel(data);
        }
        else {
          _arg0 = null;
        }
        this.sendPingback(_arg0);
        // Marks the reply as a normal return; these methods return nothing else.
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_flush:
      {
        data.enforceInterface(DESCRIPTOR);
        this.flush();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_start:
      {
        data.enforceInterface(DESCRIPTOR);
        this.start();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_stop:
      {
        data.enforceInterface(DESCRIPTOR);
        this.stop();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_registerAppStateListener:
      {
        data.enforceInterface(DESCRIPTOR);
        com.iqiyi.news.pingback.AppStateChangeListener _arg0;
        if ((0!=data.readInt())) {
          _arg0 = com.iqiyi.news.pingback.AppStateChangeListener.CREATOR.createFromParcel(data);
        }
        else {
          _arg0 = null;
        }
        this.registerAppStateListener(_arg0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_unregisterAppStateListener:
      {
        data.enforceInterface(DESCRIPTOR);
        com.iqiyi.news.pingback.AppStateChangeListener _arg0;
        if ((0!=data.readInt())) {
          _arg0 = com.iqiyi.news.pingback.AppStateChangeListener.CREATOR.createFromParcel(data);
        }
        else {
          _arg0 = null;
        }
        this.unregisterAppStateListener(_arg0);
        reply.writeNoException();
        return true;
      }
    }
    // Codes not handled here go to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
  /**
   * Codes are offsets 0 to 5 from FIRST_CALL_TRANSACTION, in interface method order; a caller
   * using other numbers reaches the wrong method.
   */
  static final int TRANSACTION_sendPingback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_flush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  static final int TRANSACTION_registerAppStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  static final int TRANSACTION_unregisterAppStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
}
