package com.iqiyi.feeds;

import android.content.Context;

/**
 * The passport side of the agent bridge: the passport plug-in (PassportAgentPlugin, which takes
 * the share screen's answers), and creating it makes sure the passport client of this process is
 * set up (the start module normally has done it already).
 */
public class PassportPlugin extends PassportAgentPlugin {
    public PassportPlugin(Context context) {
        super(context);
        if (!PassportFacade.isInitialized()) {
            GphonePassportClient.initPassport(context);
        }
    }
}
