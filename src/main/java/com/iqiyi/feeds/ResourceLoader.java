/*
 * Static entry points that patch an activity or a service through ResourcesPatcher and wrap any
 * Throwable, Errors included, in a RuntimeException with the cause attached, so callers see one
 * unchecked failure type.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;

public class ResourceLoader {

    /**
     * The activity variant installs the given resources; the service variant takes none.
     */
    public static void loadActivityResources(Activity activity, Resources pluginResources) {
        try {
            ResourcesPatcher.patchActivity(activity, pluginResources);
        } catch (Throwable e) {
            throw new RuntimeException("Failed to load activity resources", e);
        }
    }

    public static void loadServiceResources(Service service) {
        try {
            ResourcesPatcher.patchService(service);
        } catch (Throwable e) {
            throw new RuntimeException("Failed to load service resources", e);
        }
    }

}
