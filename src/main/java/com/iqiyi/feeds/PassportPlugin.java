package com.iqiyi.feeds;

import android.content.Context;

/**
 * The passport side of the agent bridge: creating it makes sure the passport client of this
 * process is set up (the start module normally has done it already). The agent created next to it
 * (PassportAgentImpl) is the plug-in instance that callers' requests and callbacks go through.
 */
public class PassportPlugin extends PassportAgentPlugin {
    public PassportPlugin(Context context) {
        super(context);
        if (!PassportFacade.isInitialized()) {
            GphonePassportClient.initPassport(context);
        }
    }
}
