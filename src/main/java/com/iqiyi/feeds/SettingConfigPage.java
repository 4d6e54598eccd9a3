/*
 * Preference page over the private "setting_config" SharedPreferences file.
 */
package com.iqiyi.feeds;

import android.content.Context;

class SettingConfigPage extends SharedPrefsPageBase {
    SettingConfigPage(Context context) {
        this.mSharedPreferences = context.getSharedPreferences("setting_config", 0);
    }
}
