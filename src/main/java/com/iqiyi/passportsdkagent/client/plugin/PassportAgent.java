/*
 * Exposes one PassportAgentMQImpl, created when the class loads, as the IPassportAgent used by
 * callers.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import com.iqiyi.ipassport.IPassportAgent;
import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdkagent.client.mq.PassportAgentMQImpl;

public class PassportAgent implements IPassportPlugin.Page {

    private static IPassportAgent instance = new PassportAgentMQImpl();

    public static IPassportAgent getInstance() {
        return instance;
    }

}
