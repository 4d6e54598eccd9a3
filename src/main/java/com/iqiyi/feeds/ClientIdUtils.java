package com.iqiyi.feeds;

import android.content.Context;

/**
 * The client id a feedback form carries: this device's id, as QyContext gives it.
 */
public class ClientIdUtils {

    public static String getClientId(Context context) {
        return QyContext.getQiyiId(context);
    }
}
