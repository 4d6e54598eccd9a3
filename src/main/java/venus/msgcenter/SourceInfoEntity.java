/*
 * Link, icon and text that describe a comment's source.
 */
package venus.msgcenter;

public class SourceInfoEntity {
    public String link;
    public String icon;
    public String text;
}
