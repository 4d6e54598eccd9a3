package com.iqiyi.feeds;

import com.iqiyi.feeds.redpacket.RedPacketApi;

public class RewardTaskManager {

	/**
     * Query currently available countdown tasks
     * @param from request source
     */
    public static void queryCountdownActivity(int from) {
        // Fire-and-forget: the response is handled by RxEventSubscriber, which is tagged with the
        // request source.
        ApiFactory
                .create(RedPacketApi.class)
                .queryCountdownActivityInfo()
                .subscribe(new RxEventSubscriber(from));
    }
	
	/**
     * Get countdown red packets
     * @param from request source
     * @param type task type
     * @param taskKey task key
     */
    public static void fetchCountdownReward(int from, String type, String taskKey) {
        // RewardObserver receives both the source and the task type.
        ApiFactory
                .create(RedPacketApi.class)
                .getCountdownTaskReward(type, taskKey)
                .subscribe(new RewardObserver(from, type));
    }
	
}
