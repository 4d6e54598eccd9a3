/*
 * Behaves exactly like NewsAppUserCache, since both overrides only call the parent implementation.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class PluginBridgeUserCache extends NewsAppUserCache {

    @Override
    public SharedPreferences getSPCache() {
        return super.getSPCache();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

}
