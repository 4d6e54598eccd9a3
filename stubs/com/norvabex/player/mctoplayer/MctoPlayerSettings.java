// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** Player settings: bitstream switching, subtitles and the decoder choice (JSON). */
public class MctoPlayerSettings {
    public boolean adaptive_bitstream;
    public int subtitle_lang;
    public int subtitle_render;
    public String decoder_type;
}
