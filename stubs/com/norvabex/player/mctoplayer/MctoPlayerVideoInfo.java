// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** What the engine reports of the playing video. */
public class MctoPlayerVideoInfo {
    public int width;
    public int height;
    public String tvid;
    public int frame_rate;
    public int bitstream;
    public int audio_codec;
    public int video_codec;
}
