/*
 * Wraps the list of displayed channels.
 */
package venus.channel;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import venus.ChannelInfo;

@Keep
public class ChannelListData implements Serializable {
    public List<ChannelInfo> displayChannels;

    public ChannelListData() {
        // Starts empty, so callers can add without a null check.
        displayChannels = new ArrayList<>();
    }

    public ChannelListData(List<ChannelInfo> channelInfos){
        // Keeps the given list itself, not a copy, and accepts null.
        displayChannels = channelInfos;
    }
}
