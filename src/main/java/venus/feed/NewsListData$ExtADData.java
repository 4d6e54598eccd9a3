/*
 * Carries the ad request id, the raw native ad response and the page number, all as strings.
 */
package venus.feed;

// 扩展广告返回字段类
public class NewsListData$ExtADData {
    public String requestID;
    public String nativeADOriginalResponse;
    public String nativeADPagedNum;
}
