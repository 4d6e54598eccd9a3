package com.iqiyi.news.booter.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.news.SyncAdapter;

/**
 * Define a Service that returns an IBinder for the
 * sync adapter class, allowing the sync adapter framework to call
 * onPerformSync().
 */
public class AccountSyncService extends Service {
    // Storage for an instance of the sync adapter
    static SyncAdapter syncAdapter = null;

    /**
     * The adapter lives in a static field, so every instance of this service shares one adapter
     * per process. onBind reads it with no null check and relies on onCreate having run first.
     */
    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        if (syncAdapter == null) {
            // Both the check and the creation happen under this lock, so the adapter is built at
            // most once.
            synchronized (AccountSyncService.class) {
                if (syncAdapter == null)
                    syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     *
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync().
         */
        return syncAdapter.getSyncAdapterBinder();
    }
}
