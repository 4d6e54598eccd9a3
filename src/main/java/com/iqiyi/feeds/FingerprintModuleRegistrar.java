/*
 * Registers the single fingerprint implementation with the module router and the communication
 * manager, and restricts its process list to the one process named by from.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class FingerprintModuleRegistrar {
    public static void registerFingerprint(Context context, String from) {
        // Wraps from in a one-element list. The registration just below runs only when the current
        // process has exactly that name, while the last line registers the same instance in every
        // process.
        List<String> from_list = Arrays.asList(from);
        if (from_list.contains(ModuleCommunicationManager.getInstance().getProcessName())){
            ModuleCommunicationManager.getInstance().registerModule("fingerprint", FingerPrintModuleImpl.getInstance());
        }
        ModuleRouter.getInstance().registerProcesses("fingerprint", from_list);
        ModuleRouter.getInstance().registerModule("fingerprint","com.velreren.security.fingerprint.FingerPrintModule", FingerPrintModuleImpl.getInstance());
        ModuleCommunicationManager.getInstance().registerModule("fingerprint", FingerPrintModuleImpl.getInstance());
    }
}
