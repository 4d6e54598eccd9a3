package com.iqiyi.feeds;

import android.content.Context;

/**
 * The passport side of the agent bridge: creating it makes sure the passport client of this
 * process is set up (the start module normally has done it already).
 */
public class PassportPlugin {
    public PassportPlugin(Context context) {
        if (!PassportFacade.isInitialized()) {
            GphonePassportClient.initPassport(context);
        }
    }
}
