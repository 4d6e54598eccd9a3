/*
 * Request body with three channel lists: display, other and changed. The constructor starts each
 * as an empty list, so none is null until a caller replaces it.
 */
package venus.channel;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import venus.ChannelInfo;


@Keep
public class ChannelRequestBodyData {

    public List<ChannelInfo> displayChannels;
    public List<ChannelInfo> otherChannels;
    public List<ChannelInfo> changeChannels;

    public ChannelRequestBodyData() {
        displayChannels = new ArrayList<>();
        otherChannels = new ArrayList<>();
        changeChannels = new ArrayList<>();
    }
}
