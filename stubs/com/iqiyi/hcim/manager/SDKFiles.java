// Stand-in for the IM SDK's file folders (com.iqiyi.hcim.manager.SDKFiles).
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class SDKFiles {
    private static File root;

    /** The configured directory, or "hcim" under the app's files folder. */
    public static void init(Context context, String directory) {
        root = TextUtils.isEmpty(directory) ? new File(context.getFilesDir(), "hcim") : new File(directory);
        root.mkdirs();
    }
}
