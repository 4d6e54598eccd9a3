/*
 * Reads an object's own declared fields by reflection into a JSONObject. The constructor flag true
 * keeps the keys in the order getDeclaredFields returns them.
 */
package com.iqiyi.news;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A statistics object as JSON: its instance fields by name, with every field or with the public
 * ones only.
 */
public class StatJsonHelper {
    private static final StatJsonHelper INSTANCE = new StatJsonHelper();

    public static StatJsonHelper getInstance() {
        return INSTANCE;
    }

    public JSONObject toJsonObject(Object stat, boolean allFields) {
        JSONObject json = new JSONObject(true);
        // Only the object's own class is read; inherited fields are not written.
        for (Field field : stat.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Statics and synthetic fields, such as an inner class's outer reference, are skipped.
            if (Modifier.isStatic(modifiers) || field.isSynthetic() || (!allFields && !Modifier.isPublic(modifiers))) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A field that cannot be read is left out rather than failing the whole object.
                json.put(field.getName(), field.get(stat));
            } catch (IllegalAccessException ignored) {
            }
        }
        return json;
    }
}
