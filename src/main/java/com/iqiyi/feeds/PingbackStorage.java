package com.iqiyi.feeds;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Persistence contract for pingbacks that wait to be sent. NoOpPingbackStorage answers every call
 * with 0 or an empty list. The count returned by saveAll is only logged by PingbackExecutorUtil.
 */
public interface PingbackStorage {

    /**
     * Get the count of pingbacks with specified type in storage.
     *
     * @param sendPolicy type of pingback
     */
    int countByType(int sendPolicy);

    /**
     * Save all pingbacks to storage
     *
     * @param pingbacks List of pingback needed to save
     */
    int saveAll(List<Pingback> pingbacks);

    /**
     * Save a specified pingback to storage
     *
     * @param pingback The pingback to be saved
     */
    long save(Pingback pingback);

    /**
     * Load pingbacks from storage, pingbacks will be in specified range.
     *
     * @param start Offset of data set.
     * @param count Number need to get.
     */
    List<Pingback> loadByRange(int start, int count);

    /**
     * Load pingbacks of the specified type whose timestamp is earlier than the specified one.
     *
     * @param type  Type of pingback
     * @param count Number need to get
     * @param time  Timestamp of pingback
     */
    List<Pingback> loadByRangeBefore(int type, int count, long time);

    /**
     * Load pingbacks whose timestamp is earlier than the specified one.
     *
     * @param time Timestamp of pingback when expected to be sent
     */
    List<Pingback> loadBefore(long time);

    /**
     * Delete pingbacks
     *
     * @param pingback The pingbacks needed to delete.
     */
    int deleteAll(List<Pingback> pingback);

}
