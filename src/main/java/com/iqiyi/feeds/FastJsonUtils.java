/*
 * Wraps fastjson parsing and serialization so that most failures give null or a fallback instead
 * of throwing, and reads typed values from a JSONObject with defaults. parseJson, parseAs and
 * parseType catch both Exception and StackOverflowError, but only the Exception path reaches
 * logParseError, which prints the stack trace. getIntOr turns numeric strings into pixels through
 * dpToPx.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;

public class FastJsonUtils {

    /**
     * Converts half the given value as dip and rounds the result. For dp 20 at a display density
     * of 3.0, 10 dip becomes 30 px. It uses the system display metrics, not an activity's.
     */
    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp / 2.0F, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * The string "dataBind" yields -2. A string of digits only goes through dpToPx, so "40" gives
     * dpToPx(40). A sign, a decimal point or an empty value falls back to r. A digit string beyond
     * the int range makes Integer.valueOf throw NumberFormatException, which is not caught here.
     */
    @SuppressLint("DigitDetector")
    public static int getIntOr(JSONObject jsonObject, String key, int r) {
        String v = jsonObject.getString(key);
        if (!TextUtils.isEmpty(v)) {
            if ("dataBind".equals(v)) {
                return -2;
            } else if (TextUtils.isDigitsOnly(v)) {
                return dpToPx(Integer.valueOf(v));
            }
        }

        return r;
    }

    public static JSONObject parseJson(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception ex) {
            logParseError(json, null, ex);
        } catch (StackOverflowError e) {
        }

        return null;
    }

    /**
     * Walks down nested objects by the given keys before binding, so the names "data" and "item"
     * bind json.data.item to clazz. An empty name stops the walk and binds the object reached so
     * far, and a missing key yields null. Binding goes through a JSON string round trip, and any
     * exception is printed and gives null.
     */
    public static <T> T parseAt(JSONObject json, Class<T> clazz, String... names) {
        if (clazz == null) {
            return null;
        } else {
            T r = null;

            try {
                JSONObject j = json;
                if (names != null) {
                    for (String name : names) {
                        if (j == null || TextUtils.isEmpty(name)) {
                            break;
                        }

                        j = j.getJSONObject(name);
                    }
                }

                if (j != null) {
                    r = JSONObject.parseObject(j.toJSONString(), clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return r;
        }
    }

    public static <T> T parseAs(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception ex) {
            logParseError(json, clazz, ex);
        } catch (StackOverflowError e) {
        }

        return null;
    }

    public static <T> T parseType(String json, Type type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception ex) {
            logParseError(json, type, ex);
        } catch (StackOverflowError e) {
        }

        return null;
    }

    public static String getStringOr(JSONObject jsonObject, String key, String r) {
        String v = jsonObject.getString(key);
        // Only a missing value falls back; an empty string is returned as it is.
        return v == null ? r : v;
    }

    public static boolean getBoolOr(JSONObject jsonObject, String key, boolean r) {
        String v = jsonObject.getString(key);
        // Boolean.valueOf gives true only for "true" in any letter case. Any other present value,
        // such as "1" or "yes", gives false.
        return v == null ? r : Boolean.valueOf(v);
    }

    public static String toJson(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Throwable t) {
            try {
                return JSON.toJSONString(object);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
            }

            return null;
        }
    }

    /**
     * Unlike the other helpers, this one lets exceptions reach the caller.
     */
    public static String toJsonWithFeatures(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }

    static void logParseError(String json, Type type, Throwable t) {
        t.printStackTrace();
    }
}
