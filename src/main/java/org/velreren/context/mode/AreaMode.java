package org.velreren.context.mode;

import java.util.Locale;

/**
 * The app's area (mainland or traditional-Chinese area) and display language, from the device
 * locale: zh-TW and zh-HK (and zh-Hant) are the traditional area.
 */
public class AreaMode {

    public enum Lang {
        CN, TW, HK
    }

    /** True in the traditional-Chinese area. */
    public boolean isTraditionalArea() {
        return getLang() != Lang.CN;
    }

    /** The display language. */
    public Lang getLang() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        if ("TW".equalsIgnoreCase(country)) {
            return Lang.TW;
        }
        if ("HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
            return Lang.HK;
        }
        if ("Hant".equalsIgnoreCase(locale.getScript())) {
            return Lang.TW;
        }
        return Lang.CN;
    }
}
