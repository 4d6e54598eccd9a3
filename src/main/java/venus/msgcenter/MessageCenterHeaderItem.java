/*
 * Row model for one message center header entry, built from a title, an unread count, an icon, a
 * type and tracking block and seat values.
 */
package venus.msgcenter;

import android.support.annotation.DrawableRes;

import venus.push.MessageCenterBaseItem;
import venus.push.PushMessage;

public class MessageCenterHeaderItem extends MessageCenterBaseItem<PushMessage> {

    public String contentId;
    public int iconBkRes;
    public String otherUserName;
    public String oneTimeCustomRPage;

    public boolean triggerClick = false;

    //统计字段
    public String pingbackRseat;

    /**
     * Fills the inherited base-item fields plus pingbackRseat. contentId, iconBkRes, otherUserName
     * and oneTimeCustomRPage stay null or zero until they are set directly.
     */
    public MessageCenterHeaderItem(String title, long unReadCount, @DrawableRes int icon, int type, String pingbackBlock, String pingbackRseat, String description) {
        this.title = title;
        this.unReadCount = unReadCount;
        this.icon = icon;
        this.type = type;
        this.pingbackBlock = pingbackBlock;
        this.description = description;
        this.pingbackRseat = pingbackRseat;
    }
}
