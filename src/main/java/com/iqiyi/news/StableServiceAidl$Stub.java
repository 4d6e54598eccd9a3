/*
 * Receiving side of a binder interface that holds one boolean: onTransact decodes isStable and
 * setStable calls and forwards them to a subclass's implementation. It defines neither asInterface
 * nor asBinder, so a subclass must supply asBinder.
 */
package com.iqiyi.news;

/** Local-side IPC implementation stub class. */
public abstract class StableServiceAidl$Stub extends android.os.Binder implements com.iqiyi.news.StableServiceAidl
{
  private static final java.lang.String DESCRIPTOR = "com.iqiyi.news.StableServiceAidl";
  /** Construct the stub at attach it to the interface. */
  public StableServiceAidl$Stub()
  {
    this.attachInterface(this, DESCRIPTOR);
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
      case TRANSACTION_isStable:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean _result = this.isStable();
        reply.writeNoException();
        // Booleans travel as ints: true as 1, false as 0; when reading, any nonzero int means
        // true.
        reply.writeInt(((_result)?(1):(0)));
        return true;
      }
      case TRANSACTION_setStable:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean _arg0;
        _arg0 = (0!=data.readInt());
        this.setStable(_arg0);
        reply.writeNoException();
        return true;
      }
    }
    return super.onTransact(code, data, reply, flags);
  }
  /**
   * Codes 0 and 1 after FIRST_CALL_TRANSACTION, in interface method order.
   */
  static final int TRANSACTION_isStable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_setStable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
}
