package com.iqiyi.news;

/**
 * The height-to-width ratio of a standard 16:9 screen; taller screens letterbox the preview.
 */
public class DisplayConstants {
    public static float standardRatio = 16f / 9f;
}
