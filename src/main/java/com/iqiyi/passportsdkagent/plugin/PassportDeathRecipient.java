package com.iqiyi.passportsdkagent.plugin;

import android.os.IBinder;

class PassportDeathRecipient implements IBinder.DeathRecipient {
    final PassportAgent passportAgent;

    PassportDeathRecipient(PassportAgent passportAgent) {
        this.passportAgent = passportAgent;
    }

    @Override
    public void binderDied() {
        if (passportAgent.mPassportService != null) {
            passportAgent.mPassportService.asBinder().unlinkToDeath(PassportDeathRecipient.this, 0);
            passportAgent.mPassportService = null;
            passportAgent.bindToPlugin();//重新再连接服务
        }
    }
}
