/*
 * Holds one static Properties table shared across the app. Lookups go through
 * getPropertyOrDefault, which expands {name} placeholders using other properties, and
 * loadProperties merges a stream into the table.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessControlException;
import java.util.Properties;

public class PropertyStore {

    public static String getProperty(String key) {
        return getPropertyOrDefault(key, null);
    }

    public static void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * Reads with the default charset and closes the stream through the reader. On a read error it
     * returns false instead of throwing.
     */
    public static boolean loadProperties(InputStream is) {
        InputStreamReader reader = new InputStreamReader(is);

        boolean result = false;

        try {
            properties.load(reader);
            result = true;
        } catch (Exception ignored) {

        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Replaces the first {name} with that property's value and recurses until nothing changes.
     * With a=x{b}y and b=1, a expands to x1y. If the first placeholder is empty or unknown, the
     * value comes back unchanged and any later placeholders stay in it.
     */
    static String expandPlaceholders(String value) {
        if (value == null) {
            return null;
        }

        String result = value;

        int startPos = value.indexOf("{", 0);
        if (-1 != startPos) {
            int endPos = value.indexOf("}", startPos);
            if (endPos > startPos + 1) {
                String placeholderValue = value.substring(startPos + 1, endPos);
                String resolved = getProperty(placeholderValue);
                // 不处理空占位符
                if (placeholderValue.length() > 0 && resolved != null) {
                    result = value.substring(0, startPos) + resolved + value.substring(endPos + 1);
                }
            }
        }

        // 对于非能解析属性，直接返回，防止死循环
        if (result.equals(value)) {
            return value;
        }

        return expandPlaceholders(result);
    }

    /**
     * The default value is expanded too, and an AccessControlException leaves the default in
     * place.
     */
    public static String getPropertyOrDefault(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value = properties.getProperty(key, defaultValue);
        } catch (AccessControlException ignored) {

        }

        return expandPlaceholders(value);
    }

    static Properties properties = new Properties();

}
