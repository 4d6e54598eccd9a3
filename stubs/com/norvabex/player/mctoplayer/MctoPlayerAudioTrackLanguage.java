// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** One audio track: language, type and channel layout. */
public class MctoPlayerAudioTrackLanguage {
    public int lang;
    public int type;
    public int channel_type;
    public String extend_info;
}
