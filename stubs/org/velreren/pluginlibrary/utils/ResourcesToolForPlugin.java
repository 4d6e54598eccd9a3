// Stand-in for the plug-in host framework's (pluginlibrary) resource tool: looks up the host's resource ids by name.
package org.velreren.pluginlibrary.utils;

import android.content.Context;

public class ResourcesToolForPlugin {
    private final Context context;

    public ResourcesToolForPlugin(Context context) {
        this.context = context;
    }

    public int getResourceIdForID(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public int getResourceIdForString(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
