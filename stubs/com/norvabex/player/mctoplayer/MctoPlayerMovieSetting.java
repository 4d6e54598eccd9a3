// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** The stream and audio track a movie plays with. */
public class MctoPlayerMovieSetting {
    public MctoPlayerVideostream bitstream;
    public MctoPlayerAudioTrackLanguage audiotrack_lang;
}
