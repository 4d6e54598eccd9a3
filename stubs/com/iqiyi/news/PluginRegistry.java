// Stand-in for the Fairy plug-in host's registry of loaded plugins: no plugin apk is loaded here (see PluginInstaller), so none is found.
package com.iqiyi.news;

public class PluginRegistry {
    private static final PluginRegistry INSTANCE = new PluginRegistry();

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    /** Null: the plugin is not loaded. */
    public LoadedPlugin getPlugin(String packageName) {
        return null;
    }
}
