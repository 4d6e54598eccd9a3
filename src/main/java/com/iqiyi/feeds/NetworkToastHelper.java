/*
 * Shows a short mobile-network toast at most once per process, and only when NotificationSettings
 * enables it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.widget.Toast;

import com.iqiyi.libraries.utils.NetworkUtils;

import org.teldetix.android.widgets.TextToast;

public class NetworkToastHelper {

    /**
     * Set to true on first display and never reset here, so later calls show nothing until another
     * caller clears it.
     */
    public static boolean toastShown = false;

    public static void showNetworkToast(Context context) {
        if (context == null) {
            return;
        }
        // With the setting off the flag is not set, so a later call can still show the toast once
        // it is enabled.
        if (NotificationSettings.getInstance().isMobileToastEnabled()) {
            if (!toastShown) {
                toastShown = true;
                TextToast.makeText(context, R.string.network_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void showToastIfMobileNetwork(Context context, boolean isPlaying) {
        if (isPlaying && !toastShown) {
            // Only 2G, 3G and 4G count as mobile; other types, such as wifi or none, show nothing.
            // Nothing is shown unless a video is playing.
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G
                    || NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G
                    || NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
                showNetworkToast(context);
            }
        }

    }
}
