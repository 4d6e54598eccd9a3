/*
 * Maps share platform keys to display names. Wechat and WechatMoments map to one name, and QQ and
 * QZone map to another.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharePlatformMapper {

    static Map<String,String> platformNames = new HashMap<>();
    static {
        platformNames.put("QQ","QQ");
        platformNames.put("Wechat","微信");
        platformNames.put("WechatMoments","微信");
        platformNames.put("QZone","QQ");
        platformNames.put("SinaWeibo","微博");
    }


    /**
     * An unknown or null key returns an empty string, never null.
     */
    public static String getPlatformName(String platformKey) {
        String name = platformNames.get(platformKey);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }
}
