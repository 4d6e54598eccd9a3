/*
 * Plain field holder for one channel tag: name, channel id, order and icon.
 */
package venus.longVideoList;

import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class ChannelTagEntity extends BaseEntity {
    public String name;

    public int channelId;

    public int order;

    public String icon;
}
