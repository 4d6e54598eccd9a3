/*
 * Java front for a native effects library. Its public methods forward one-to-one to private native
 * functions for initialization, EGL attach/detach, listening on a handle, and closing.
 */
package org.briteno.framework;

import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

public class Factory {
    private static final String TAG = "Factory";

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }
    
    private static native boolean init(Object assetManager, String moveffect_brand, String moveffect_dir);
    private static native void attachegl();
    private static native void detachegl();    
    private static native void listenforegl(long handle);    
    private static native void close();

    private static final String mvEffectVersion = "2.4.1";

    /**
     * Logs the mvEffectVersion constant, then passes version as the second native argument and
     * config as the third.
     */
    public static boolean Init(AssetManager assetManager, String version, String config) {
        Log.d(TAG,"Mv Effect Version " + mvEffectVersion);
        return init(assetManager, version, config);
    } 

    public static void AttachEgl () { 
        attachegl();
    }

    public static void DetachEgl () {
        detachegl();
    }

    /**
     * The long handle is passed unchanged to the native side.
     */
    public static void ListenForEgl(long handle) {
        listenforegl(handle);
    }

    public static void Close () {
        close();
    }
}
