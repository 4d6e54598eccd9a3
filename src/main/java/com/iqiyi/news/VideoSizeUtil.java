package com.iqiyi.news;

/**
 * A video's height when shown at the screen's width, in pixels. A video with no size shows at
 * 16:9; one taller than the screen is cut to the screen's height.
 */
public class VideoSizeUtil {
    public static int getDisplayHeight(int videoWidth, int videoHeight) {
        int screenWidth = DensityUtil.getScreenWidth();
        if (videoWidth <= 0 || videoHeight <= 0) {
            return screenWidth * 9 / 16;
        }
        return Math.min((int) ((long) screenWidth * videoHeight / videoWidth), DensityUtil.getScreenHeight());
    }
}
