/*
 * Reads the device's Build fields to tell Meizu, OPPO and Xiaomi devices apart.
 */
package com.iqiyi.feeds;

import android.os.Build;

public class ManufacturerUtils {

    public static boolean isMeizuOrOppo() {
        return isMeizu() || isOppo();
    }

    public static boolean isOppo() {
        // OPPO is matched by a lowercase substring of the model name, not by the manufacturer.
        return Build.MODEL.toLowerCase().contains("oppo");
    }

    public static boolean isMeizu() {
        try {
            String manu = Build.MANUFACTURER;
            // The Meizu match is exact and case-sensitive, unlike the Xiaomi check below.
            return "Meizu".equals(manu);
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }

        return false;
    }

}
