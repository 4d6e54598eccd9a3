/*
 * Holds a single shared string list, created lazily through a holder class that the JVM
 * initializes once. setValues copies the given list into its own list. getValues returns that
 * internal list itself, which is null until the first non-null set.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

public class StringListStore {

    private List<String> values;

    private StringListStore() {

    }

    private static final class SingletonHolder {
        static final StringListStore INSTANCE = new StringListStore();
    }

    public static StringListStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        // Passing back its own list is ignored, because clearing it first would leave addAll with
        // nothing to copy.
        if (values == null || values == this.values) {
            return;
        }
        if (this.values == null) {
            this.values = new ArrayList<>();
        } else {
            this.values.clear();
        }
        this.values.addAll(values);
    }
}
