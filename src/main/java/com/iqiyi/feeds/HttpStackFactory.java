/*
 * Builds an HttpStack for an Android Context using the given network options.
 */
package com.iqiyi.feeds;

import android.content.Context;

public interface HttpStackFactory {
    HttpStack createStack(Context context, NetworkConfig.NetworkOptions options);
}
