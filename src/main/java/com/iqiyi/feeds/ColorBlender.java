/*
 * Blends two ARGB colors by a ratio. Alpha is interpolated directly, while red, green and blue are
 * converted from sRGB to linear light, interpolated there, and converted back before being packed
 * into an int.
 */
package com.iqiyi.feeds;

public class ColorBlender {

    /**
     * A ratio of 0 gives startColor's channels and 1 gives endColor's. Example: opaque black to
     * opaque white at 0.5 gives linear 0.5, which encodes back to about 0.735, so each channel is
     * 188 rather than 128.
     */
    public static int blend(float ratio, int startColor, int endColor) {
        float a = ((startColor >> 24) & 0xFF) / 255f;
        float r = srgbToLinear(((startColor >> 16) & 0xFF) / 255f);
        float g = srgbToLinear(((startColor >> 8) & 0xFF) / 255f);
        float b = srgbToLinear((startColor & 0xFF) / 255f);
        float aEnd = ((endColor >> 24) & 0xFF) / 255f;
        float rEnd = srgbToLinear(((endColor >> 16) & 0xFF) / 255f);
        float gEnd = srgbToLinear(((endColor >> 8) & 0xFF) / 255f);
        float bEnd = srgbToLinear((endColor & 0xFF) / 255f);
        // Linear interpolation
        a = a + (aEnd - a) * ratio;
        r = r + (rEnd - r) * ratio;
        g = g + (gEnd - g) * ratio;
        b = b + (bEnd - b) * ratio;
        // Alpha goes into the top byte, so any alpha of 128 or more makes the int negative, which
        // is the usual ARGB form.
        return Math.round(a * 255f) << 24
                | (Math.round(linearToSrgb(r) * 255f) << 16)
                | (Math.round(linearToSrgb(g) * 255f) << 8)
                | Math.round(linearToSrgb(b) * 255f);
    }

    /**
     * This is the sRGB encoding curve: a straight segment near black up to 0.0031308 and a 1/2.4
     * power curve above it.
     */
    private static float linearToSrgb(float c) {
        if (c <= 0.0031308f) {
            return c * 12.92f;
        } else {
            return (float) (Math.pow(c, 1f / 2.4f) * 1.055f - 0.055f);
        }
    }

    /**
     * This is the inverse of linearToSrgb, with the linear segment ending at 0.04045.
     */
    private static float srgbToLinear(float c) {
        if (c <= 0.04045f) {
            return c / 12.92f;
        } else {
            return (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
        }
    }
}
