package venus.channel;

import android.support.annotation.Keep;

import venus.BaseDataBean;

/**
 * Response of the channel list update; its data is the channel list.
 */
@Keep
public class ChannelUpdateBean extends BaseDataBean<ChannelListData> {
}
