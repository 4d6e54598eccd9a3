/*
 * Exposes the language and area settings of one shared AreaMode instance and derives short locale
 * and area codes from them.
 */
package com.iqiyi.feeds;

import org.velreren.context.mode.AreaMode;

public class AreaLanguage {

    private static AreaMode areaMode = new AreaMode();

    public static AreaMode.Lang getLang() {
        return areaMode.getLang();
    }

    /**
     * 将当前语言枚举转换成语言代码：TW、HK 为 zh_TW，其余为 zh_CN
     */

    public static String getLangCode() {
        switch (getLang()) {
            case TW:
            case HK:
                return "zh_TW";
            case CN:
            default:
                return "zh_CN";
        }
    }

    public static AreaMode getAreaMode() {
        return areaMode;
    }

    public static boolean isTraditionalArea() {
        return areaMode.isTraditionalArea();
    }

    /**
     * A traditional area picks the tw prefix, otherwise cn; the CN language picks the s suffix,
     * otherwise t. For example, a traditional area with HK language gives tw_t.
     */
    public static String getAreaCode() {
        return isTraditionalArea() ? (getLang() == AreaMode.Lang.CN ? "tw_s" : "tw_t")
                : (getLang() == AreaMode.Lang.CN ? "cn_s" : "cn_t");
    }

}
