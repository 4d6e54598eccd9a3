/*
 * Builds the default SplitInstallManager by passing a new SplitInstallClient for the context to
 * SplitInstallManagerImpl.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManagerImpl(new SplitInstallClient(context), context);
    }
}
