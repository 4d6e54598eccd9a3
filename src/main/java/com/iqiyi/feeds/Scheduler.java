package com.iqiyi.feeds;

/**
 * A scheduler of the app's Rx chains; RxSchedulers hands out the ones it uses.
 */
public abstract class Scheduler extends io.reactivex.Scheduler {
}
