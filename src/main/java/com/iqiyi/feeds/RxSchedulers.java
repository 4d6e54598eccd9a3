package com.iqiyi.feeds;

import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app's Rx chains run on: io() for network and disk, background() for other
 * work off the main thread, scheduler() for the app's single worker thread.
 */
public class RxSchedulers {
    private static final Scheduler IO = wrap(Schedulers.io());
    private static final Scheduler BACKGROUND = wrap(Schedulers.computation());
    private static final Scheduler SINGLE = wrap(Schedulers.single());

    static Scheduler wrap(final io.reactivex.Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                return scheduler.createWorker();
            }
        };
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler background() {
        return BACKGROUND;
    }

    public static Scheduler scheduler() {
        return SINGLE;
    }
}
