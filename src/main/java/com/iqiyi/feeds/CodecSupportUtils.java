/*
 * Each call scans the codec list, filtering by direction and skipping software name prefixes; the
 * first remaining codec that supports "video/avc" makes the answer true.
 */
package com.iqiyi.feeds;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Tells whether the device has a hardware H.264 decoder or encoder. Software codecs (the
 * platform's OMX.google / c2.android ones) do not count.
 */
public class CodecSupportUtils {

    public static boolean isHwDecodeSupported() {
        return hasHardwareCodec(false);
    }

    public static boolean isHwEncodeSupported() {
        return hasHardwareCodec(true);
    }

    static boolean hasHardwareCodec(boolean encoder) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() != encoder) {
                    continue;
                }
                String name = info.getName();
                // Only these name prefixes are filtered, so any codec with a different name counts
                // as hardware.
                if (name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // The MIME type is matched ignoring case.
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException while querying the codecs answers false, the same as finding
            // none.
            return false;
        }
        return false;
    }
}
