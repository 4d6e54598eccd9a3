/*
 * Holds the font, size, spacing, color and outline settings of one text layer, built from a
 * compact JSON object by the nested Parser. hashCode combines only the text, font, size,
 * alignment, tracking, line height and fill color.
 */
package com.iqiyi.feeds;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text layer style parsed from JSON.
 */
public class TextStyle {

    public int tracking;
    double lineHeight;
    public String text;
    public int fontSize;
    int alignment;
    public String fontFamily;
    public double letterSpacing;
    public boolean outlineEnabled;
    public int strokeWidth;
    @android.support.annotation.ColorInt
    public int fillColor; //rgb
    @android.support.annotation.ColorInt
    public int strokeColor;

    TextStyle(String text, String fontFamily, int fontSize, int alignment, int tracking, double lineHeight, double letterSpacing, @android.support.annotation.ColorInt int fillColor, @android.support.annotation.ColorInt int strokeColor, int strokeWidth, boolean outlineEnabled) {
        this.text = text;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.tracking = tracking;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.outlineEnabled = outlineEnabled;
    }

    public static final class Parser {
        public static TextStyle parse(JSONObject d) {
            // Keys are one or two letters. A missing int reads as 0, a missing double as NaN and a
            // missing string as empty.
            String t = d.optString("t");
            String f = d.optString("f");
            int s = d.optInt("s");
            int j = d.optInt("j");
            int tr = d.optInt("tr");
            double lh = d.optDouble("lh");
            double ls = d.optDouble("ls");
            JSONArray fc = d.optJSONArray("fc");
            // Color channels arrive as fractions from 0 to 1, are scaled to 0-255 and truncated,
            // so [1, 0.5, 0] gives argb(255, 255, 127, 0). Alpha is always opaque.
            int fc_color = Color.argb(255, (int) (fc.optDouble(0) * 255), (int) (fc.optDouble(1) * 255),
                    (int) (fc.optDouble(2) * 255));
            JSONArray sc = d.optJSONArray("sc");
            // Without an sc array the stroke color stays 0, which is fully transparent.
            int sc_color = 0;
            if (sc != null) {
                sc_color = Color.argb(255, (int) (sc.optDouble(0) * 255), (int) (sc.optDouble(1) * 255),
                        (int) (sc.optDouble(2) * 255));
            }

            int sw = d.optInt("sw");
            boolean of = d.optBoolean("of");

            return new TextStyle(t, f, s, j, tr, lh, ls, fc_color, sc_color, sw, of);
        }

    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + fontSize;
        result = 31 * result + alignment;
        result = 31 * result + tracking;
        long temp;
        temp  = Double.doubleToLongBits(lineHeight);
        // Folds the 64 bits of the double into an int, the same way Double.hashCode does.
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        result = 31 * result + fillColor;
        return result;
    }
}
