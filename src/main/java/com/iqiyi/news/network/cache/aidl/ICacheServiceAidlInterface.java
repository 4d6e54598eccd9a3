/*
 * Binder contract for the cache service: one call stores a set of typed values, and the other
 * returns a count.
 */
package com.iqiyi.news.network.cache.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICacheServiceAidlInterface
        extends IInterface {
    void putCache(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue)
            throws RemoteException;

    int getCacheCount()
            throws RemoteException;
}
