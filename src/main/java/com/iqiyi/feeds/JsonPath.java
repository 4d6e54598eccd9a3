/*
 * Links a value to its parent and key to form a path, and builds the path string on first request.
 * The root gives "$", an Integer key appends "[n]" and any other key appends "." plus the key. For
 * example, key 2 under key "items" under the root gives "$.items[2]". The string is cached after
 * it is built.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Type;

public  class JsonPath
    {
        public Object value;
        public Type valueType;
        public final JsonPath parent;
        public final Object key;

        public JsonPath(JsonPath parent, Object value, Object key) {
            this.parent = parent;
            this.value = value;
            this.key = key;
        }

        private transient String pathString;
        @Override
        public String toString() {
            if (pathString == null) {
                if (parent == null) {
                    pathString = "$";
                } else {
                    if (key instanceof Integer) {
                        pathString = parent.toString() + "[" + key + "]";
                    } else {
                        pathString = parent.toString() + "." + key;
                    }
                }
            }
            return pathString;
        }
    }
