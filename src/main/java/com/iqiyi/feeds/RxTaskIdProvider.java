package com.iqiyi.feeds;

/**
 * Implemented by objects that report an int id for their async task.
 */
public interface RxTaskIdProvider {

    // async task id
    int getRxTaskID();
}
