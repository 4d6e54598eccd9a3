/*
 * Holds a news list response's hasMore flag as a raw string.
 */
package venus.feed;

public class NewsListData$BasicRecInfo {
    public String hasMore;
}
