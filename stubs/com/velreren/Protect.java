// Stand-in for the app maker's native security library (request tokens and device signatures),
// which no registry serves. It has no keys, so it issues nothing: requests go out without the
// "t"/"sign" headers and without a qdsc value.
package com.velreren;

import android.content.Context;

public class Protect {

    /** The "t=...&sign=..." request token; none without the native library. */
    public static String getContent2(Context context, String timestamp, String salt, String appKey, String appVersion) {
        return "";
    }

    /** The device signature sent as qdsc; none without the native library. */
    public static String getQdsc(Context context, String uid) {
        return "";
    }
}
