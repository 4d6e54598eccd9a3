// Stand-in for the Fairy plug-in host framework's class loader: finds a class by name in the host; plugin apks are not loaded, so a plugin-only class gives null.
package com.limpoxe.fairy.core;

public class PluginLoader {

    public static Class a(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
