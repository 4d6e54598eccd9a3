/*
 * Holds the parsed body of a push message, as produced by getContentObj in IQiyiMessageModel and
 * MiMessageModel and held directly by OppoMessageModel and PushMessage. Most values are kept as
 * strings, including ones read as numbers elsewhere, such as publish_time. PushMessage reads
 * inte_type, and reads afterClickDetail for its Uri, page title and publish time.
 */
package venus.push;

import android.support.annotation.Keep;

@Keep
public class MessageContentModel {

    /**
     * Null unless set; PushMessage guards each use with a null check or a catch.
     */
    public AfterClickDetail afterClickDetail;
    @Keep
    public static class AfterClickDetail {
        /**
         * Read by PushMessage.createUri and, for PAGE_ME_PAPER only, by getPageShowTitle.
         */
        public String column_title;
        public String column_subtitle;
        /**
         * Number held as text; PushMessage.getPublishTime parses it with Long.parseLong and falls
         * back to other times if that fails.
         */
        public String publish_time;
        public String category;
    }
    /**
     * Defaults to "1", the same value as PushConst.SHOW_IN_APP_ON, unless set.
     */
    String showInApp = "1";
    String content;
    String extraContent;
    String inte_type;
    String type;
    String image;
    String qipuId;
    String msg_type;
    String showType;
    String v;
    String subType;

    /**
     * Public with no accessor, unlike most other fields here.
     */
    public long expiredAt;

    /**
     * Same defaults as PushMessage.channelId and businessId; they stay unless set.
     */
    public String channelId = "69";
    public String businessId = "2";

    public String getContent() {
        return content;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public String getImage() {
        return image;
    }

    public String getInte_type() {
        return inte_type;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getQipuId() {
        return qipuId;
    }

    public String getShowInApp() {
        return showInApp;
    }

    public String getShowType() {
        return showType;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getV() {
        return v;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInte_type(String inte_type) {
        this.inte_type = inte_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public void setShowInApp(String showInApp) {
        this.showInApp = showInApp;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setV(String v) {
        this.v = v;
    }

}
