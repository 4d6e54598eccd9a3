package com.iqiyi.feeds;

import android.graphics.Color;

/**
 * Parses the colours and numbers that pay configs and server data give as text.
 */
public class ColorUtils {

    /** "#RRGGBB" or "#AARRGGBB"; empty or bad text gives black. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
