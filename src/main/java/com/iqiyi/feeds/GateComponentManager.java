/*
 * Switches between alternative entry components, called gates, by toggling their enabled state in
 * the PackageManager. Gate ids and class names come from GateRegistry. isComponentEnabled decides
 * what counts as enabled, treating a component left in its default state as enabled only for gate
 * 0. findEnabledGate returns the first enabled gate in registry order, and enable and disable skip
 * the PackageManager write when the state already matches.
 */
package com.iqiyi.feeds;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class GateComponentManager {


    /**
     * Checks ids in the order 0, 1, 6, 9 and returns the first enabled one, or -1 when none is
     * enabled or a lookup throws.
     */
    public static int findEnabledGate(Context context) {

        try {
            for (int gateId : GateRegistry.getGateIds()) {
                String className = GateRegistry.getGateNames().get(gateId);
                ComponentName componentName = new ComponentName(context, className);
                if (isComponentEnabled(context, componentName, gateId)) {
                    return gateId;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static boolean enableGate(Context context, int gateId) {
        try {
            String gateName = GateRegistry.getGateNames().get(gateId);
            // An id not in the registry gives null here and is reported as failure without
            // touching the package manager.
            if (gateName == null || gateName.length() == 0) {
                return false;
            }

            return enableComponent(context, gateName, gateId);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isComponentEnabled(Context context, ComponentName componentName, int gateId) {

        if (context == null || componentName == null) {
            return false;
        }
        try {

            PackageManager pm = context.getPackageManager();
            int enableState = pm.getComponentEnabledSetting(componentName);
            // The default state means the manifest setting is in force; only gate 0 counts as
            // enabled then, so an untouched gate 6 reads as disabled.
            if (enableState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                return gateId == 0;
            } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == enableState) {
                return true;
            } else if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == enableState) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean enableComponent(Context context, String componentName, int gateId) {

        ComponentName name = new ComponentName(context, componentName);
        PackageManager pm = context.getPackageManager();

        // An already-enabled component, including gate 0 in its default state, is left unchanged.
        if (isComponentEnabled(context, name, gateId)) {
            return true;
        }

        // DONT_KILL_APP applies the change without stopping the running app process.
        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        return true;
    }

    public static boolean disableGate(Context context, int gateId) {
        try {
            String gateName = GateRegistry.getGateNames().get(gateId);
            if (gateName == null || gateName.length() == 0) {
                return false;
            }

            return disableComponent(context, gateName, gateId);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean disableComponent(Context context, String componentName, int gateId) {
        ComponentName name = new ComponentName(context, componentName);
        PackageManager pm = context.getPackageManager();

        // A gate other than 0 that is still in its default state counts as disabled, so nothing is
        // written for it.
        if (!isComponentEnabled(context, name, gateId)) {
            return true;
        }

        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        return true;
    }
}
