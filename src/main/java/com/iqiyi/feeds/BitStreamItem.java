/*
 * Plain holder pairing a bit stream with a video stream and the highlightState flag that the
 * adapter sets.
 */
package com.iqiyi.feeds;

import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import videoplayer.pumaplayer.utils.BitStream;

public class BitStreamItem {
    public int highlightState;
    public MctoPlayerVideostream videoStream;
    public BitStream stream;

}
