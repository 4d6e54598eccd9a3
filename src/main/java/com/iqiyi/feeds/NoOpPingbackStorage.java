/*
 * A storage that keeps nothing. Saves, deletes and counts return 0, and every load returns a new
 * empty list, so callers work unchanged without a database. One shared instance comes from a
 * lazily loaded holder class.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public class NoOpPingbackStorage implements PingbackStorage {

    public static PingbackStorage getInstance() {
        return InstanceHolder.instance;
    }

    private NoOpPingbackStorage() {
    }

    @Override
    public int countByType(int type) {
        return 0;
    }

    @Override
    public int saveAll(List<Pingback> pingbacks) {
        return 0;
    }

    @Override
    public long save(Pingback pingback) {
        return 0;
    }

    @Override
    public List<Pingback> loadByRange(int start, int count) {
        return new ArrayList<>(1);
    }

    @Override
    public List<Pingback> loadByRangeBefore(int type, int count, long time) {
        return new ArrayList<>(1);
    }

    @Override
    public List<Pingback> loadBefore(long time) {
        return new ArrayList<>(1);
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        return 0;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, under its
     * class-initialization lock.
     */
    static class InstanceHolder {
        private static final NoOpPingbackStorage instance = new NoOpPingbackStorage();
    }
}
