// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** An error the engine reports: the business area, its type and code text. */
public class MctoPlayerError {
    public int business;
    public int type;
    public String details;
    public String extend_info;
}
