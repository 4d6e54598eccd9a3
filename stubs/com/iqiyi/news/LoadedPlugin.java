// Stand-in for the Fairy plug-in host's record of a loaded plugin (its class loader); no plugin apk loads here.
package com.iqiyi.news;

public class LoadedPlugin {
    public ClassLoader classLoader;
}
