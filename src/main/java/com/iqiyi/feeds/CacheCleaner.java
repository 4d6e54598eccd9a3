/*
 * Wipes data the app holds. clearAllCaches empties the Fresco image caches and the ObjectBox
 * store, and clearCachesAndDatabases also deletes every database file. Both then post a
 * SimpleEvent on the event bus.
 */
package com.iqiyi.feeds;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.iqiyi.App;

import java.io.File;

public class CacheCleaner {

    public static void clearAllCaches() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();

        // Errors from clearing the store are swallowed so that the event below is still posted.
        try {
            ObjectBoxHolder.getInstance().clearAll();
        } catch (Exception e) {}

        EventBusHelper.getEventBus().postEvent(new SimpleEvent());
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty. Delete
     * failures are ignored, and null or missing paths return at once.
     */
    public static void deleteRecursive(File object) {
        if (object == null) return;
        if (!object.exists()) {
            return;
        }

        if (object.isDirectory() && object.listFiles() != null) {
            File[] children = object.listFiles();
            for (File child : children) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursive(child);
                }
            }
        }

        object.delete();
    }

    public static void clearCachesAndDatabases() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();

        try {
            ObjectBoxHolder.getInstance().clearAll();
        } catch (Exception e) { }

        try {
            String[] dbNames = App.get().databaseList();
            if (dbNames != null && dbNames.length != 0) {
                for (String dbName : dbNames) {
                    // Each name from databaseList is resolved to its path and removed. Any
                    // exception silently ends the loop.
                    deleteRecursive(App.get().getDatabasePath(dbName));
                }
            }
        } catch (Exception e) {}

        EventBusHelper.getEventBus().postEvent(new SimpleEvent());
    }

}
