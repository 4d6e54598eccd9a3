// Stand-in for the plug-in host framework's (pluginlibrary) installed-plugin record; fields as the plugin center reads and writes them.
package org.velreren.pluginlibrary.pm;

import java.io.Serializable;

public class PluginLiteInfo implements Serializable {
    public String mPath;
    public String packageName;
    public String pluginVersion;
    public String pluginGrayVersion;
    public String id;
    public String srcApkPath;
    public String srcApkPkgName;
    public String srcApkVersion;
    /** "installed" or "uninstall". */
    public String installStatus;
    public int mDeliverStartUp;
    public String plugin_refs;
    public boolean enableRecovery;
}
