/*
 * Display content for a feed's guess card: icon, schema, text, button label and status bar texts.
 */
package venus.guess;

import java.io.Serializable;

public class GuessFeedBetInfo$Display implements Serializable {
    public String icon;
    public String schema;
    public String text;
    public String button;
    public GuessFeedBetInfo$StatusBarText statusBar;
}
