/*
 * Event whose payload, through BaseEvent's type parameter, is a ChannelUpdateBean.
 */
package venus.channel;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

@Keep
public class ChannelEvent extends BaseEvent<ChannelUpdateBean> {

}
