/*
 * Lazily loads the "x5webview" module, initializes it with the caller's Context and callback, and
 * keeps it only weakly. ensureLoaded must succeed before createX5FromContext, which never loads
 * and returns null if no instance is held. onClearOldVerCache drops the instance so a later
 * ensureLoaded loads and initializes it again.
 */
package iqiyi.com.dynamic.x5webview;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.iqiyi.news.DynamicModuleLoader;

import iqiyi.com.dyinterfaces.X5WebViewInitCallback;
import iqiyi.com.dyinterfaces.X5WebViewInterface;

import java.lang.ref.WeakReference;

@Keep
public class X5WebViewDelegate {

    public static WeakReference<X5WebViewInterface> x5Ref = null;

    public static boolean ensureLoaded(Context context, X5WebViewInitCallback callback) {
        if (x5Ref == null || x5Ref.get() == null) {
            try {
                synchronized (X5WebViewDelegate.class) {
                    // Check again inside the lock, so only one caller that finds no instance
                    // loads it.
                    if (x5Ref != null && x5Ref.get() != null) {
                        return true;
                    }
                    X5WebViewInterface ref = (X5WebViewInterface) DynamicModuleLoader.load("x5webview");
                    if (ref != null) {
                        // init runs before the reference is stored, so other callers never see an
                        // instance that has not been initialized.
                        ref.init(context, callback);
                        x5Ref = new WeakReference<>(ref);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // False when the loader returned null or threw, since x5Ref then stays unset.
            return x5Ref != null && x5Ref.get() != null;
        }
        return true;
    }

    public static View createX5FromContext(Context context) {
        if (x5Ref != null && x5Ref.get() != null) {
            return x5Ref.get().createX5FromContext(context);
        }
        return null;
    }

    public static void onClearOldVerCache() {
        if (x5Ref != null) {
            x5Ref.clear();
            // Nulling the field as well as clearing it makes the next ensureLoaded take the load
            // path.
            x5Ref = null;
        }
    }
}
