// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** What a player instance is initialized with: its event handler and settings. */
public class MctoPlayerAppInfo {
    public IMctoPlayerHandler handler;
    public MctoPlayerSettings settings;
}
