/*
 * Registers the single passport implementation with the module router and the communication
 * manager, and restricts its process list to the one process named by from.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class PassportModuleRegistrar {
    public static void registerPassport(Context context, String from) {
        // Wraps from in a one-element list. The next registration needs the current process name
        // to equal from; the last line registers the same instance without that check.
        List<String> from_list = Arrays.asList(from);
        if (from_list.contains(ModuleCommunicationManager.getInstance().getProcessName())){
            ModuleCommunicationManager.getInstance().registerModule("passport", PassportModule.getInstance());
        }
        ModuleRouter.getInstance().registerProcesses("passport", from_list);
        ModuleRouter.getInstance().registerModule("passport","com.iqiyi.passportsdk.PassportModule", PassportModule.getInstance());
        ModuleCommunicationManager.getInstance().registerModule("passport", PassportModule.getInstance());
    }
}
