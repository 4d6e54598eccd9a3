package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where each module lives: the processes a module serves and the class that implements it. The
 * instance registered here is also registered with ModuleCommunicationManager, so requests in this process
 * reach it.
 */
public class ModuleRouter {
    private final ConcurrentHashMap<String, List<String>> processes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> implClasses = new ConcurrentHashMap<>();

    private static final ModuleRouter INSTANCE = new ModuleRouter();

    public static ModuleRouter getInstance() {
        return INSTANCE;
    }

    public void registerProcesses(String moduleName, List<String> processNames) {
        processes.put(moduleName, new ArrayList<>(processNames));
    }

    public void registerModule(String moduleName, String implClassName, ModuleCommunication module) {
        implClasses.put(moduleName, implClassName);
        ModuleCommunicationManager.getInstance().registerModule(moduleName, module);
    }

    public List<String> getProcesses(String moduleName) {
        return processes.get(moduleName);
    }

    public String getImplClassName(String moduleName) {
        return implClasses.get(moduleName);
    }
}
