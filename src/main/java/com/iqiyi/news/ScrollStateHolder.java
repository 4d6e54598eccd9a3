package com.iqiyi.news;

import java.util.HashMap;
import java.util.Map;

/** The scroll offsets that video lists keep by key while their page is open; cleared when it closes. */
public class ScrollStateHolder {
    private static final ScrollStateHolder instance = new ScrollStateHolder();
    final Map<String, Integer> offsets = new HashMap<>();

    public static ScrollStateHolder getInstance() {
        return instance;
    }

    public void clear() {
        offsets.clear();
    }
}
