/*
 * Writes a Map as a JSON object through a JsonSerializer, honoring the writer's fastjson feature
 * bits. Optional sorting copies the map into a TreeMap, and a map already seen is written as a
 * reference. Each entry passes the serializer's name, label, key and value hooks before it is
 * written. Values are serialized by their runtime class's serializer, and the last lookup is
 * reused while consecutive values share a class. While entries are written, the context points at
 * this map; it is restored afterwards.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class MapSerializer implements ObjectSerializer {

    @Override
    public void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter jsonWriter = serializer.writer;

        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        Map map = (Map) object;

        boolean containsKey;
        {
            Class<?> mapClass = map.getClass();
            // A "@type" key is looked for only in these three exact classes. When one is present,
            // no class name is added ahead of the entries.
            if (mapClass == JSONObject.class || mapClass == HashMap.class || mapClass == LinkedHashMap.class) {
                containsKey = map.containsKey("@type");
            } else {
                containsKey = false;
            }
        }

        if ((serializer.writer.features & SerializerFeature.SortField.mask) != 0) {
            if (map instanceof JSONObject) {
                map = ((JSONObject) map).getInnerMap();
            }

            // Maps that already keep an order are left as they are, and others are copied into a
            // TreeMap. If the keys cannot be compared, the TreeMap constructor throws, and the
            // original map and its order are kept.
            if (!(map instanceof SortedMap) && !(map instanceof LinkedHashMap)) {
                try {
                    map = new TreeMap(map);
                } catch (Exception ignored) {
                }
            }
        }

        // Checked before any output, so a repeated map produces only a reference and no braces.
        if (serializer.references != null && serializer.references.containsKey(object)) {
            serializer.writeReference(object);
            return;
        }

        SerialContext context = serializer.context;
        serializer.setContext(context, object, fieldName, 0);

        try {
            jsonWriter.write('{');
            serializer.indent();

            boolean entryFirst;
            {
                boolean writeClassName = (serializer.writer.features & SerializerFeature.WriteClassName.mask) != 0;
                // With class names on, the type key and runtime class name open the object.
                // entryFirst then becomes false, so the first real entry gets a leading comma.
                if (writeClassName && !containsKey) {
                    jsonWriter.writeFieldName(serializer.config.typeKey, false);
                    jsonWriter.writeString(object.getClass().getName());
                    entryFirst = false;
                } else {
                    entryFirst = true;
                }
            }

            Class<?> preClazz = null;
            ObjectSerializer preWriter = null;

            for (Object mapEntry : map.entrySet()) {
                Map.Entry entry = (Map.Entry) mapEntry;
                Object entryValue = entry.getValue();

                Object entryKey = entry.getKey();
                // Entries rejected by the name or label filters are skipped before anything is
                // written, so no stray comma appears.
                if (!serializer.applyName(object, entryKey) || !serializer.applyLabel(object, entryKey, entryValue)) {
                    continue;
                }
                entryKey = serializer.processKey(object, entryKey, entryValue);
                entryValue = JsonSerializer.processValue(serializer, object, entryKey, entryValue);

                // Null values, after the value hook has run, are dropped unless WriteMapNullValue
                // is set. With that flag they are written as null.
                if (entryValue == null && (jsonWriter.features & SerializerFeature.WriteMapNullValue.mask) == 0) {
                    continue;
                }

                // String keys go through writeFieldName, which writes the name with its colon.
                // Other keys are written as values followed by an explicit colon.
                if (entryKey instanceof String) {
                    String key = (String) entryKey;

                    if (!entryFirst) {
                        jsonWriter.write(',');
                    }

                    if ((jsonWriter.features & SerializerFeature.PrettyFormat.mask) != 0) {
                        serializer.println();
                    }

                    jsonWriter.writeFieldName(key, true);
                } else {
                    if (!entryFirst) {
                        jsonWriter.write(',');
                    }

                    // Non-string keys other than enums are turned into their JSON text, which is
                    // then written as a string. For example, key 5 comes out as "5".
                    if ((jsonWriter.features & SerializerFeature.WriteNonStringKeyAsString.mask) != 0
                            && !(entryKey instanceof Enum)) {
                        String strKey = JSON.toJSONString(entryKey);
                        serializer.write(strKey);
                    } else {
                        serializer.write(entryKey);
                    }
                    jsonWriter.write(':');
                }

                entryFirst = false;

                if (entryValue == null) {
                    jsonWriter.writeNull();
                    continue;
                }

                Class<?> clazz = entryValue.getClass();
                // Reuses the previous serializer while value classes repeat. For example, values
                // Integer, Integer, String cause two serializer lookups.
                if (clazz == preClazz) {
                    preWriter.write(serializer, entryValue, entryKey, null);
                } else {
                    preClazz = clazz;
                    preWriter = serializer.config.getSerializer(clazz);

                    preWriter.write(serializer, entryValue, entryKey, null);
                }
            }
        } finally {
            serializer.context = context;
        }

        serializer.unindent();

        // Whether a newline precedes the closing brace depends on the map's size, not on how many
        // entries passed the filters.
        if ((jsonWriter.features & SerializerFeature.PrettyFormat.mask) != 0) {
            if (map.size() > 0) {
                serializer.println();
            }
        }

        jsonWriter.write('}');
    }
}
