/*
 * Runnable base class that carries its batch of pingbacks, so rejection handlers can cast a
 * rejected runnable and read the batch back through getPingbacks. The single-pingback constructor
 * wraps the pingback in an immutable one-element list, or stores null when given null.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Runnable task of pingback
 * Carries the pingbacks it processes, available through getPingbacks
 */
public abstract class PingbackTask implements Runnable {

    protected final List<Pingback> pingbacks;

    public PingbackTask(List<Pingback> pingbacks) {
        this.pingbacks = pingbacks;
    }

    public PingbackTask(Pingback pingback) {
        this.pingbacks = (pingback == null) ? null : Collections.singletonList(pingback);
    }

    @Nullable
    public List<Pingback> getPingbacks() {
        return pingbacks;
    }

}
