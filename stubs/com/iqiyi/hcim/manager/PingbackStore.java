// Stand-in for the IM SDK's statistics queue (com.iqiyi.hcim.manager.PingbackStore): records kept until the network is back.
package com.iqiyi.hcim.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum PingbackStore {
    INSTANCE;

    private final List<String> pending = new ArrayList<>();

    public void init(Context context) {
    }

    public synchronized void add(String record) {
        pending.add(record);
    }

    /** No statistics server is reachable from here: the queue is logged and emptied. */
    public synchronized void batchUpload() {
        for (String record : pending) {
            com.iqiyi.hcim.utils.L.d("PingbackStore upload: " + record);
        }
        pending.clear();
    }
}
