package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a simple helper to build a map of values.
 */
public class MapBuilder {

    Map<String, String> params = null;

    public MapBuilder() {
        params = new HashMap<>();
    }

    /**
     * Stores the value as a String; null values are skipped.
     *
     * @param key   Key for this property.
     * @param value Value for this property.
     * @return This Builder.
     */
    public MapBuilder put(String key, Object value) {
        if (value != null) {
            // Stored via string concatenation, so 3 becomes "3".
            String nonnullValue = "" + value;
            this.params.put(key, nonnullValue);
        }
        return this;
    }

    /**
     * Returns the parameters HashMap that this MapBuilder has built.
     *
     * @return the HashMap of the properties set on the Builder.
     */
    public Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Returns the live map, so later puts show up in it.
        return params;
    }
}
