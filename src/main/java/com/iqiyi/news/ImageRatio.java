package com.iqiyi.news;

/**
 * Width-to-height ratio of the video cover images (16:9).
 */
public class ImageRatio {

    public static float getAspectRatio() {
        return 16f / 9f;
    }
}
