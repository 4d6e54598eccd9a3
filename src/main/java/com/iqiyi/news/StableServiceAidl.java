/*
 * Binder interface for reading and setting one boolean stable flag.
 */
package com.iqiyi.news;

public interface StableServiceAidl extends android.os.IInterface
{
  public boolean isStable() throws android.os.RemoteException;
  public void setStable(boolean stable) throws android.os.RemoteException;
}
