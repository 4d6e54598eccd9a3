package com.iqiyi.feeds;

import com.iqiyi.feeds.redpacket.RedPacketRewardEvent;

import org.greenrobot.eventbus.BaseEvent;

/**
 * Posts a countdown red-packet reward tagged with the request source, and with the feed it was
 * asked for, so the monitor that asked can tell its own reply.
 */
public class RewardObserver extends RxEventSubscriber<ApiResponse<RedPacketRewardEvent>> {
    final String feedId;

    public RewardObserver(int from, String feedId) {
        super(from);
        this.feedId = feedId;
    }

    @Override
    public void postEvent(BaseEvent event) {
        if (event instanceof RedPacketRewardEvent) {
            ((RedPacketRewardEvent) event).feedId = feedId;
        }
        super.postEvent(event);
    }
}
