/*
 * Maps a NetworkStatus value to a network-type name and sends it to the native player as JSON
 * under set_mcto_network_type.
 */
package com.iqiyi.feeds;

import com.norvabex.player.mctoplayer.PumaPlayer;

import org.teldetix.newslib.NetworkStatus;
import org.json.JSONObject;

/**
 * Report network status change to player.
 */
public class NetworkStatusReporter {

    public static void reportNetworkType(NetworkStatus networkStatus) {
        JSONObject params = new JSONObject();

        try {
            // Statuses without a case keep NT_UNKNOWN; for example, MOBILE_3G sends
            // {"set_mcto_network_type":"NT_3G"}.
            String param = "NT_UNKNOWN";
            switch (networkStatus) {
            case WIFI:
                param = "NT_WIFI2_4G";
                break;
            case MOBILE_2G:
            case MOBILE_3G:
            case MOBILE_4G:
                String mobile_type = "";
                if (networkStatus == NetworkStatus.MOBILE_4G) {
                    mobile_type = "NT_4G";
                } else if (networkStatus == NetworkStatus.MOBILE_3G) {
                    mobile_type = "NT_3G";
                } else if (networkStatus == NetworkStatus.MOBILE_2G) {
                    mobile_type = "NT_2G";
                }
                param = mobile_type;
                break;
            case OFF:
                param = "NT_NONE";
                break;
            }

            params.put("set_mcto_network_type", param);
            PumaPlayer.SetMctoPlayerState(params.toString());
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
