package com.iqiyi.feeds;

/**
 * A StringBuilder kept per thread and cleared before each use; the tag names its user.
 */
public class ReusableStringBuilder {
    private final StringBuilder builder;
    private final String tag;

    public ReusableStringBuilder(int capacity, String tag) {
        this.builder = new StringBuilder(capacity);
        this.tag = tag;
    }

    /** The builder, emptied. */
    public StringBuilder reset() {
        builder.setLength(0);
        return builder;
    }

    public String getTag() {
        return tag;
    }
}
