// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** One video stream: its bitstream (quality) code and HDR type. */
public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public String extend_info;
}
