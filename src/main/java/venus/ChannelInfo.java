/*
 * Serializable, cloneable description of one channel: id, names, icon variants, display and status
 * strings, paging pingback map and a nested ExtInfo. Identity rests on id alone, since equals and
 * hashCode use nothing else, so two instances with the same id but different names are equal and
 * collide in hash-based collections. _isWaterFall picks the list layout from viewType or the id.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class ChannelInfo implements Serializable, Cloneable {
    public static final int NORMAL_FEED_LIST = 0;
    /**
     * The viewType value for which _isWaterFall returns true.
     */
    public static final int WATER_FULL_LIST = 1;
    /**
     * 频道ID
     */
    public long id;

    /**
     * 频道名称
     */
    public String name;

    public String icon;
    /**
     * 默认
     */
    public String noSelectedIcon;
    /**
     * 选中的-加粗的
     */
    public String selectedIcon;
    /**
     * 点击后
     */
    public String clickIcon;

    public String channelIcon;
    /** 英文名 */
    public String ename;

    /** 排列顺序 */
    public String order;

    /**是否可以编辑*/
    public String display;

    public boolean isNewChannel;

    /** 0:可用
     1:不可用-非华丽版本不能看到
     2:不可用-服务端内控删除*/
    public String status;

    /** 频道下标签是否需要去掉角标*/
    public String hotorlike;

    /** 标签频道是否加锁，如果加锁了，不能删除*/
    public boolean lock;

    public HashMap<String, String> pagePingback;

    public ExtInfo extInfo = null;

    /** 气泡提示*/
    public String tips;

    /** 更新时间*/
    public String updateTime;

    public int viewType;


    @Override
    public String toString() {
        // Leaves out channelIcon, lock, pagePingback, tips, updateTime and viewType.
        return "ChannelInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", noSelectedIcon='" + noSelectedIcon + '\'' +
                ", selectedIcon='" + selectedIcon + '\'' +
                ", clickIcon='" + clickIcon + '\'' +
                ", ename='" + ename + '\'' +
                ", order='" + order + '\'' +
                ", display='" + display + '\'' +
                ", status='" + status + '\'' +
                ", hotorlike='" + hotorlike + '\'' +
                ", isNewChannel=" + isNewChannel + '\'' +
                ", ExtInfo=" + extInfo +
                '}';
    }

    public ChannelInfo() {
        this.id = 0;
    }


    public ChannelInfo(long channelId, String channelName) {
        this.id = channelId;
        this.name = channelName;
    }

    public String _getStrID() {
        // String concatenation of the numeric id, e.g. id 42 gives "42".
        return "" + id;
    }

    public boolean _isWaterFall() {
        // True when viewType is 1, or when id is 603 whatever viewType holds.
        return viewType == WATER_FULL_LIST || id == 603;
    }

    @Override
    public ChannelInfo clone() {
        try {
            // Object.clone makes a shallow copy, so pagePingback and extInfo are shared with the
            // original and changes to their contents show in both.
            return (ChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            //can not happen
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelInfo that = (ChannelInfo) o;

        // Only id is compared, which keeps equals consistent with hashCode.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; e.g. id (1L << 32) | 1 gives 1 ^ 0x100000001 = 0x100000000, whose int cast is 0.
        return (int) (id ^ (id >>> 32));
    }

    @Keep
    public static class ExtInfo implements Serializable {
        public String style;

        @Override
        public String toString() {
            return "ExtInfo{" +
                    "style='" + style + '\'' +
                    '}';
        }
    }
}
