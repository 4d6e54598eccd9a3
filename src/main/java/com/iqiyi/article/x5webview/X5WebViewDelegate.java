/*
 * Static access point to an X5 web view object loaded from the "x5webview" plugin and held only
 * through a weak reference. When nothing is held, ensureLoaded loads the object, initialises it
 * and stores it. createX5FromContext delegates view creation to that object. onClearOldVerCache
 * drops it so that a later ensureLoaded loads it again.
 */
package com.iqiyi.article.x5webview;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.iqiyi.feeds.DynamicManager;

import java.lang.ref.WeakReference;

@Keep
public class X5WebViewDelegate{
	public static WeakReference<X5WebViewInterface> x5Ref;

    public static View   createX5FromContext(Context context) {
		// Returns null until ensureLoaded succeeds, and again after the plugin object has been
		// garbage-collected or cleared.
		if (x5Ref == null || x5Ref.get() == null) {
			return null;
		}
    	return x5Ref.get().createX5FromContext(context);
	}

	public static boolean  ensureLoaded(Context context, X5WebViewInitCallback callback){
		if(x5Ref != null && x5Ref.get() != null){
			return true;
		}
		try{
			synchronized (X5WebViewDelegate.class) {
				X5WebViewInterface webView = (X5WebViewInterface) DynamicManager.loadPlugin("x5webview");
				if (webView != null) {
					webView.init(context, callback);
					x5Ref = new WeakReference<X5WebViewInterface>(webView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return !(x5Ref == null || x5Ref.get() == null);
	}

	public static void onClearOldVerCache() {
		if (x5Ref != null) {
			x5Ref.clear();
			x5Ref = null;
		}
	}
}
