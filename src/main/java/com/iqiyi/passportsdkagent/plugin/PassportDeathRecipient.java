/*
 * Reacts to the plugin's binder dying: if a proxy is still held, it unlinks itself, clears the
 * proxy so isReady turns false, and requests a new bind, leaving mState unchanged until the
 * connection callback runs again.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.os.IBinder;
import android.os.IInterface;

class PassportDeathRecipient implements IBinder.DeathRecipient {
    final PassportAgent passportAgent;

    PassportDeathRecipient(PassportAgent passportAgent) {
        this.passportAgent = passportAgent;
    }

    @Override
    public void binderDied() {
        IInterface service = passportAgent.mPassportService;
        if (service != null) {
            service.asBinder().unlinkToDeath(PassportDeathRecipient.this, 0);
            passportAgent.mPassportService = null;
            passportAgent.bindToPlugin();//重新再连接服务
        }
    }
}
