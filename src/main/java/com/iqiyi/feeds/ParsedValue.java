/*
 * Base for a Resolver that holds a keyframe list and an initial value. getValue passes the initial
 * value through convert, which by default is an unchecked cast from V to O, so subclasses with a
 * different output type override convert. hasValues is true only when keyframes exist.
 */
package com.iqiyi.feeds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ParsedValue<V, O> implements Resolver<V, O> {
    final List<Keyframe<V>> items;
    final V value;

    /**
     * A single-value instance has an empty keyframe list, so hasValues returns false.
     */
    ParsedValue(V initialValue) {
        this(Collections.<Keyframe<V>>emptyList(), initialValue);
    }

    ParsedValue(List<Keyframe<V>> keyframes, V value) {
        this.items = keyframes;
        this.value = value;
    }

    O convert(V value) {
        return (O) value;
    }

    public O getValue() {
        return convert(value);
    }

    public boolean hasValues() {
        return !items.isEmpty();
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("parseInitialValue=").append(value);
        // The values part is left out of the string when there are no keyframes.
        if (!items.isEmpty()) {
            sb.append(", values=").append(Arrays.toString(items.toArray()));
        }
        return sb.toString();
    }
}
