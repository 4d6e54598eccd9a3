// Stand-in for the plug-in host's resource patcher (the plug-in framework is not rebuilt): the pay
// screens run inside the app here, so their resources already are the app's and nothing is patched.
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;

public class ResourcesPatcher {

    public static void patchActivity(Activity activity, Resources resources) {
    }

    public static void patchService(Service service) {
    }
}
