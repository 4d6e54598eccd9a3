// Stand-in for the IM SDK's legacy preferences (com.iqiyi.hcim.utils.PrefHelper), read for tokens of older versions.
package com.iqiyi.hcim.utils;

import android.content.Context;

public class PrefHelper {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("hcim_legacy", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
