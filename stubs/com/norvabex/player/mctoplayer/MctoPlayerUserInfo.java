// Stand-in for the Puma player engine SDK (native, not served by any registry).
package com.norvabex.player.mctoplayer;

/** The signed-in user as the engine is told of it. */
public class MctoPlayerUserInfo {
    public String passport_id;
    public String passport_cookie;
    public String user_mail;
    public String user_type;
    public String extend_info;
}
