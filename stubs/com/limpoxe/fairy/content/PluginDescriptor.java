// Stand-in for the Fairy plug-in host framework's descriptor of an installed plugin: its package name (a) and version (d), as the app's install records hold them.
package com.limpoxe.fairy.content;

public class PluginDescriptor {
    private final String packageName;
    private final String version;

    public PluginDescriptor(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    public String a() {
        return packageName;
    }

    public String d() {
        return version;
    }
}
