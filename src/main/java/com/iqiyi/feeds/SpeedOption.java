package com.iqiyi.feeds;

/**
 * One playback speed of the long-video speed panel: value is the engine's playback_speed in
 * hundredths (100 is normal), label names it in the tip, displayText on the footer button.
 */
public class SpeedOption {
    public final int value;
    public final String label;
    public final String displayText;

    public SpeedOption(int value, String label, String displayText) {
        this.value = value;
        this.label = label;
        this.displayText = displayText;
    }
}
