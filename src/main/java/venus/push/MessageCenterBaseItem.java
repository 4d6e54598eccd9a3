/*
 * Generic message-center list entry holding display fields, an unread count, pingback state and a
 * payload of type T.
 */
package venus.push;

public class MessageCenterBaseItem<T> {
    /**
     * Defaults to PushConst.PAGE_NONE (0) unless the one-argument constructor sets it.
     */
    public int type = PushConst.PAGE_NONE;
    public int icon;
    public String title;
    public String description;
    public long timestamp;
    public long unReadCount;
    public T data;
    public String pingbackBlock;
    public boolean hasSendPingback;
    public boolean isTopToDivider;

    /**
     * 关联跳转的页面的类型tag
     */
    public static final int PAGE_TYPE_DAILYPUSH = 10001;
    /**
     * PAGE_TYPE_* values start at 10001, clear of the PushConst page ids (0 and 12–40).
     */
    public static final int PAGE_TYPE_LIKE = 10002;
    public static final int PAGE_TYPE_COMMENT = 10003;
    public static final int PAGE_TYPE_WEMEDIA = 10005;
    public static final int PAGE_TYPE_SYS = 10007;
    public static final int PAGE_TYPE_FANS = 10008;

    public MessageCenterBaseItem() {
    }

    public MessageCenterBaseItem(int type) {
        this.type = type;
    }
}
