/*
 * Ranking block header: a type code, title, name and an order value.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverTopListEntity$DataEntity$BangDan$Top implements Serializable {
    public int topType;
    public String topTitle;
    public String topName;
    public int order;
}
