package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ADDataBean implements Serializable {
    /*商业号*/
    public String account;
    /*img type 有icon，sdk信息流的第一张图*/
    public String portrait;
    public String appIcon;
    public String firstUrl;
    public String secondUrl;
    public String thirdUrl;
    /**
     * int, so an unset value reads 0, which is neither 1 nor 2.
     */
    public int isEmptyOrder;//ad adtype 是否是Blankad type 1:是 2:否
    //sdk
    public String adResponse;
    public String adResponseKey;//gdt sdk
    //adzoneId
    public String adZoneID;
    //app name
    public String appName;
    //详情页
    public String detailPage;
    //文案
    public String title;
    public String buttonTitle;
    public String url;
    public String timeSlice;
    /**
     * A String, not a boolean; callers compare its text.
     */
    public String needAdBadge;

}
