/*
 * Serializable, cloneable channel description whose identity rests on its numeric id alone. Two
 * helpers derive behaviour from fixed ids as well as from fields, and equals and hashCode both use
 * only the id.
 */
package venus.channel;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class ChannelInfo implements Serializable, Cloneable {
    public static final int NORMAL_FEED_LIST = 0;
    /**
     * Same value that _isWaterFall compares viewType against.
     */
    public static final int WATER_FULL_LIST = 1;
    public String channelIcon;
    public String clickIcon;
    public String display;
    public String ename;
    public ChannelInfo$ExtInfo extInfo;
    public String hotorlike;
    public String icon;
    public long id = 0;
    public boolean isNewChannel;
    public boolean lock;
    public String name;
    public boolean need2ShowTag;
    public String noSelectedIcon;
    public String order;
    public HashMap<String, String> pagePingback;
    public String selectedIcon;
    public String status;
    public String tips;
    public String updateTime;
    public int viewType;

    public ChannelInfo() {
    }

    public ChannelInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String _getStrID() {
        // String form of the id by concatenation, for example 42 becomes "42".
        return "" + this.id;
    }

    public boolean _isFixedChannel() {
        // A channel is fixed when locked or when its id is 500, whatever the lock flag says.
        return this.lock || this.id == 500;
    }

    public boolean _isWaterFall() {
        // Id 603 is treated as waterfall even when viewType is not 1.
        return this.viewType == 1 || this.id == 603;
    }

    @Override
    public ChannelInfo clone() {
        try {
            // Object.clone gives a shallow copy, so extInfo and the pagePingback map are shared
            // with the clone; since the class implements Cloneable the null branch is not reached.
            return (ChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a plain ChannelInfo with
        // the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (this.id != ((ChannelInfo) obj).id) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Folds the two 32-bit halves of the id with XOR, matching equals; an id of 603 hashes to
        // 603.
        return (int) (this.id ^ (this.id >>> 32));
    }

    @Override
    public String toString() {
        // Lists a subset of the fields; viewType, tips, pagePingback and several icon fields are
        // left out.
        return "ChannelInfo{id=" + this.id + ", name='" + this.name + '\'' + ", icon='" + this.icon + '\'' + ", noSelectedIcon='" + this.noSelectedIcon + '\'' + ", selectedIcon='" + this.selectedIcon + '\'' + ", clickIcon='" + this.clickIcon + '\'' + ", ename='" + this.ename + '\'' + ", order='" + this.order + '\'' + ", display='" + this.display + '\'' + ", status='" + this.status + '\'' + ", hotorlike='" + this.hotorlike + '\'' + ", isNewChannel=" + this.isNewChannel + "', ExtInfo=" + this.extInfo + '}';
    }
}
