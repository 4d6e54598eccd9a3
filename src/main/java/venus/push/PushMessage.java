/*
 * Holds one push message as public fields and turns it into a deep-link Uri, a display title and a
 * publish time. Values from the nested contentModel take priority where present: its column title
 * feeds the Uri and the PAGE_ME_PAPER title, and its publish time is preferred over sendTime and
 * receiveTime. clone copies fields shallowly, so a clone shares contentModel with the original.
 */
package venus.push;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.support.annotation.Keep;

@Deprecated
@Keep
public class PushMessage implements Cloneable, PushConst
{
    public static final String MSG_TYPE_SYS = "1";

    public String msg_type;

    public String messageText;


    public String channelId = "69";
    public String businessId = "2";

    public String title;
    public String url;
    public long messageId;


    public String messageContentJson;

    public long sendTime;



    public long receiveTime;

    public long newsId;

    @Deprecated
    public String pingback_act_type;// 兼容旧的推送的馒头上报

    public int subType;

    public int pageId = PAGE_HOME;

    public String push_app = PUSH_APP_IQIYI;

    public int appId = PUSH_APP_ID;//上报所属app

    /**
     * Starts non-null but is public and may be set to null; each method below checks or catches
     * that case.
     */
    public MessageContentModel contentModel = new MessageContentModel();

    public boolean hasRead;

    public boolean listHasRead;

    public boolean appEntryHasRead;

    public boolean floating = false;

    public int source;

    public int soundFlag;

    @Override
    public PushMessage clone() throws CloneNotSupportedException
    {
        PushMessage obj = (PushMessage)super.clone();
        // Gives the clone its own String for pingback_act_type; null stays null.
        obj.pingback_act_type = pingback_act_type == null ? null : new String(pingback_act_type);
        return obj;
    }

    public Uri createUri() {
        String column_title = "";
        // column_title stays empty unless afterClickDetail exists; a null column_title there
        // becomes the text "null" through String.valueOf.
        if(contentModel != null && contentModel.afterClickDetail != null) {
            column_title = contentModel.afterClickDetail.column_title;
        }

        String uri = String.format(
                "iqiyinews://com.iqiyi.news/route?page=%s&newsId=%s&subType=%s&%s=%s" +
                        "&channelId=%s&businessId=%s",
                String.valueOf(pageId), String.valueOf(newsId), String.valueOf(subType),K_AFTER_CLICK_COLUMN_TITLE,
                String.valueOf(column_title), channelId, businessId);

        return Uri.parse(uri);
    }

    public String getInteType() {
        // Returns "" only when contentModel is null; a model without inte_type yields null.
        if(contentModel != null) {
            return contentModel.getInte_type();
        }

        return "";
    }

    public String getPageShowTitle() {
        String title = this.title;
        if(contentModel != null && contentModel.afterClickDetail != null) {
            // Only PAGE_ME_PAPER (24) swaps in the column title, which may itself be null; other
            // pages keep this.title.
            if(pageId == PAGE_ME_PAPER) {
                title = contentModel.afterClickDetail.column_title;
            }
        }
        return title;
    }

    @SuppressLint("DigitDetector")
    public long getPublishTime() {
        long time = 0;
        try {
            // A null contentModel or afterClickDetail, a null string or non-numeric text all throw
            // here and leave time at 0. Example: publish_time "abc" gives 0, so sendTime is used,
            // and if sendTime is also 0, receiveTime is used.
            time = Long.parseLong(contentModel.afterClickDetail.publish_time);
        } catch (Exception e) {
            // missing or malformed publish time falls back to sendTime below
        }
        // A parsed value of exactly 0 is treated the same as a failed parse.
        if(time == 0) {
            time = sendTime;
        }

        if(time == 0) {
            time = receiveTime;
        }

        return time;
    }
}
