/*
 * PropertySetter that writes a parsed value into a container slot instead of a bean field: a map
 * entry, an added collection element, or a list index. Each constructor sets one target and nulls
 * the others, and setPropertyValue checks the map, then the collection, then the list. deserialize
 * does nothing here.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class ValueSetter extends PropertySetter {
    private final JsonParser2 owner;
    private final int index;
    private final List list;
    private final Object key;
    private final Map map;
    private final Collection collection;

    /**
     * Only the list form keeps owner, whose config is used to convert values for a JSONArray's
     * related array.
     */
    public ValueSetter(JsonParser2 owner, List list, int index) {
        super(null, null, 0);

        this.owner = owner;
        this.index = index;
        this.list = list;
        key = null;
        map = null;
        collection = null;
    }

    public ValueSetter(Collection collection) {
        super(null, null, 0);

        this.owner = null;
        this.index = -1;
        list = null;
        key = null;
        map = null;
        this.collection = collection;
    }

    public ValueSetter(Map map, Object key) {
        super(null, null, 0);

        this.owner = null;
        this.index = -1;
        list = null;
        this.key = key;
        this.map = map;
        collection = null;
    }

    @Override
    public void deserialize(JsonParser2 parser, Object object, Type type, Map<String, Object> map) {
    }

    @Override
    public void setPropertyValue(Object object, Object value) {
        if (map != null) {
            map.put(key, value);
            return;
        }

        if (collection != null) {
            collection.add(value);
            return;
        }

        // The slot at index must already exist, because List.set throws on an out-of-range index.
        list.set(index, value);
        if (list instanceof JSONArray) {
            JSONArray _jsonArray = (JSONArray) list;
            Object relatedArray = _jsonArray.getRelatedArray();
            // Mirrors the value into the typed array behind the JSONArray when there is one long
            // enough, first casting it through TypeUtils to the component type so that Array.set
            // receives a compatible value.
            if (relatedArray != null
                    && Array.getLength(relatedArray) > index) {
                Class<?> componentType = _jsonArray.getComponentType();

                Object refValue = value;
                if (componentType != null) {
                    refValue = TypeUtils.cast(value, componentType, owner.config);
                }

                Array.set(relatedArray, index, refValue);
            }
        }
    }
}
