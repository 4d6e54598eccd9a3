/*
 * Maps a page name to its preference page: "setting_config", "default" and "qytt_api_host" each
 * get a new instance, and an empty, null or other name gives null.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.spkit.DefaultSPHandler;

public class SharedPrefsPageFactory {
    public static SharedPrefsPageBase createPrefsPage(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // 65535 marks no match. Each hash constant is paired with an equals check, so a different
        // string with a colliding hash still ends in null.
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != -2008893423) {
            if (hashCode != 1388245092) {
                if (hashCode == 1544803905 && str.equals("default")) {
                    c = 1;
                }
            } else if (str.equals("qytt_api_host")) {
                c = 2;
            }
        } else if (str.equals("setting_config")) {
            c = 0;
        }
        if (c == 0) {
            return new SettingConfigPage(context);
        }
        if (c == 1) {
            return new DefaultSPHandler(context);
        }
        if (c != 2) {
            return null;
        }
        return new ApiHostPage(context);
    }
}
