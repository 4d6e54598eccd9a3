package com.iqiyi.feeds;

import android.content.Context;

/**
 * Makes the queue JobScheduler keeps its jobs in; ids count up from lastJobId.
 */
public interface QueueFactory {
    JobQueue createQueue(Context context, Long lastJobId, String sessionId);
}
