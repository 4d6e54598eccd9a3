/*
 * Handles an Intent using a given context and class loader, and may fail with SplitLoadException.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

interface IntentHandler {
    void handleIntent(Context context, ClassLoader classLoader, Intent intent) throws SplitLoadException;
}
