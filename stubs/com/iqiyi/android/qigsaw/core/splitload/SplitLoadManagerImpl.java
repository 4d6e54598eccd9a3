// Stand-in for the Qigsaw split-install framework's split loader: no split apk is loaded here (the
// modules are built into the app).
package com.iqiyi.android.qigsaw.core.splitload;

import android.content.Context;

import com.iqiyi.feeds.SplitLoadManager;

public class SplitLoadManagerImpl extends SplitLoadManager {
    public SplitLoadManagerImpl(Context context) {
    }
}
