/*
 * Reads playback metadata from a MediaPlayer through reflection on its declared getMetadata
 * method, keeping the result in one static field. fetchMetadata must run first;
 * isMetadataAvailable tells whether it produced an object. hasMetadataKey and getMetadataBoolean
 * then find the has and getBoolean methods on that object's class and call them with a key id.
 */
package com.iqiyi.feeds;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MetadataReflector {
    /**
     * Shared by all callers and replaced by each fetchMetadata call, so a fetch for one player
     * overwrites the result for another.
     */
    static Object metadata;

    public static void fetchMetadata(MediaPlayer player) {
        Method m = findGetMetadataMethod();
        if (m == null) {
            metadata = null;
            return;
        }
        m.setAccessible(true);
        try {
            // Arguments are passed as two booleans, so this only succeeds if the found method
            // takes two boolean parameters.
            metadata = m.invoke(player, false, false);
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when the call threw, so a failed fetch clears any earlier result.
        metadata = null;
    }

    static Method findGetMetadataMethod() {
        // Returns the first declared method with the name, whatever its parameters, so with
        // overloads the one chosen depends on reflection order.
        for (Method m : MediaPlayer.class.getDeclaredMethods()) {
            if (TextUtils.equals(m.getName(), "getMetadata")) {
                return m;
            }
        }
        return null;
    }

    static Method findGetBooleanMethod(Class c) {
        for (Method m : c.getDeclaredMethods()) {
            if (TextUtils.equals(m.getName(), "getBoolean")) {
                return m;
            }
        }
        return null;
    }

    static Method findHasMethod(Class c) {
        for (Method m : c.getDeclaredMethods()) {
            if (TextUtils.equals(m.getName(), "has")) {
                return m;
            }
        }
        return null;
    }

    public static boolean isMetadataAvailable() {
        return metadata != null;
    }

    /**
     * Expects metadata to be non-null, that is isMetadataAvailable() returned true after
     * fetchMetadata.
     */
    public static boolean hasMetadataKey(int metadataId) {
        Method m = findHasMethod(metadata.getClass());
        try {
            return (boolean) m.invoke(metadata, metadataId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // False here means the call failed, which callers cannot tell apart from a missing key.
        return false;
    }

    public static boolean getMetadataBoolean(int metadataId) {
        Method m = findGetBooleanMethod(metadata.getClass());
        try {
            // The same false result also stands for a reflection failure.
            return (boolean) m.invoke(metadata, metadataId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }
}
