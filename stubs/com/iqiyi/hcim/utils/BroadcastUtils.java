// Stand-in for the IM SDK's broadcast helper (com.iqiyi.hcim.utils.BroadcastUtils): an in-app broadcast with the payload as "data".
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtils {
    public static void send(Context context, String data, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
