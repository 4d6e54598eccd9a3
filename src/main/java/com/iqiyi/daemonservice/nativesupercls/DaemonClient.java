package com.iqiyi.daemonservice.nativesupercls;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the daemon service of the push keep-alive when the app attaches its context.
 */
public class DaemonClient {
    private final DaemonNameCfgs cfgs;

    public DaemonClient(DaemonNameCfgs cfgs) {
        this.cfgs = cfgs;
    }

    public void onAttachBaseContext(Context context) {
        if (cfgs == null || cfgs.daemonCfg == null) {
            return;
        }
        try {
            context.startService(new Intent().setClassName(context, cfgs.daemonCfg.serviceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
