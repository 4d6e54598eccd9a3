/*
 * Static pool of two RectF objects that are handed out round robin, so callers get shared
 * instances that keep their old contents. get returns the current slot, and getNext advances the
 * slot first; for example, the index goes 0, then 1, then wraps from 2 back to 0. release drops
 * the pool, and the next get rebuilds it with new objects.
 */
package com.iqiyi.news.widgets.interest.helper;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class RectFCache{

    static List<RectF> queue;
    static int index = 0;
    static final int MAX_CAPACITY = 2;

    public static RectF get() {
        init();
        // The index only wraps when it is read, so getNext can leave it past the end until get
        // resets it to 0.
        if (index >= queue.size()) {
            index = 0;
        }
        return queue.get(index);
    }

    public static RectF getNext() {
        index++;
        return get();
    }

    public static void init() {
        if (queue == null) {
            queue = new ArrayList<>();
        }
        // This tops the pool up to MAX_CAPACITY, so it refills after release and never adds more
        // than two objects.
        while (queue.size() < MAX_CAPACITY) {
            queue.add(new RectF());
        }
    }

    public static void release() {
        if (queue != null) {
            queue.clear();
            queue = null;
        }
    }
}
