/*
 * Serializable payload that ADInfo carries when adType is "inner": display texts and images,
 * several URLs, response data, account, zone id and badge flag. All fields are strings except
 * resultId and isEmptyOrder.
 */
package venus.ad;

import java.io.Serializable;

public class InnerAD implements Serializable {
    public String timeSlice;           //90
    public String appName;             //66
    public String hwSize;              //4#5#mp4#5368709120#6442450944
    public String detailPage;          //0.93
    public String buttonTitle;
    public String portrait;
    public String url;
    public String secondUrl;
    public String thirdUrl;
    public int    resultId;
    public int    isEmptyOrder;
    public String adResponse;
    public String account;
    public String adResponseKey;
    public String adZoneID;
    public String appIcon;
    public String title;
    public String needAdBadge;
    public String firstUrl;
}
