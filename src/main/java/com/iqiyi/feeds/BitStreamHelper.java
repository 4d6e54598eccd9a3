/*
 * Turns hardware codec support and a stored bit stream preference into integer codes for the
 * player. Both support flags are probed once, on first use by either method, and kept in the
 * shared static fields, so later calls reuse that first probe.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import videoplayer.pumaplayer.contents.PumaBitStream;

public class BitStreamHelper {

    public static int getCodecSupportLevel() {
        if (null == hwDecodeSupported)
            hwDecodeSupported = new Boolean(CodecSupportUtils.isHwDecodeSupported());
        if (null == hwEncodeSupported)
            hwEncodeSupported = new Boolean(CodecSupportUtils.isHwEncodeSupported());
        // Yields 1 when decoding and encoding are both supported, 0 when only decoding is, and -1
        // otherwise, including encode-only devices.
        if (hwDecodeSupported && hwEncodeSupported)
            return 1;
        if (hwDecodeSupported && !hwEncodeSupported)
            return 0;
        return -1;
    }

    static Boolean hwDecodeSupported;
    static Boolean hwEncodeSupported;

  public static int parseBitStream(String bitStreamPref) {
    int bitStream = PumaBitStream.BS_300.getValue();
    if (TextUtils.isEmpty(bitStreamPref))
      return bitStream;
    try {
      bitStream = Integer.parseInt(bitStreamPref); // convert pref to bit stream
      // A preference from BS_500 up to, but not including, BS_600 becomes BS_500 if either flag is
      // set and BS_300 if neither is. Values outside that range pass through unchanged.
      if (bitStream < PumaBitStream.BS_600.getValue() && bitStream >= PumaBitStream.BS_500.getValue()) {
        if (null == hwDecodeSupported)
          hwDecodeSupported = new Boolean(CodecSupportUtils.isHwDecodeSupported());
        if (null == hwEncodeSupported)
          hwEncodeSupported = new Boolean(CodecSupportUtils.isHwEncodeSupported());
        bitStream = (hwDecodeSupported || hwEncodeSupported) ? PumaBitStream.BS_500.getValue() : PumaBitStream.BS_300.getValue();
      }
    } catch (Exception e) {
      // A non-numeric preference falls back to BS_300, as an empty one does.
      bitStream = PumaBitStream.BS_300.getValue();
      e.printStackTrace();
    }

    return bitStream;
  }
}
