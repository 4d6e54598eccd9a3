/*
 * Preference page backed by the private "qytt_api_host" SharedPreferences file.
 */
package com.iqiyi.feeds;

import android.content.Context;

class ApiHostPage extends SharedPrefsPageBase {
    ApiHostPage(Context context) {
        this.mSharedPreferences = context.getSharedPreferences("qytt_api_host", 0);
    }
}
