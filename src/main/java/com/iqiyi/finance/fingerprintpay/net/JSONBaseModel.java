/*
 * Null-tolerant JSON read helpers for models and parsers. Each reader takes an object or array and
 * a key or index. Instead of throwing, it returns a default or null when the container is null,
 * the key is empty or missing, or the value has the wrong type.
 */
package com.iqiyi.finance.fingerprintpay.net;

import com.iqiyi.feeds.FingerprintStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBaseModel implements Serializable {
    /**
     * Returns null, not an empty list, when the object is null or the key is missing or not an
     * array. Otherwise each element is read with getString; an element that throws is skipped
     * after its stack trace is printed, so ["a","b"] gives a two-item list.
     */
    public List<String> parseArrayToListString(JSONObject dataObject, String keyName) {
        List<String> stringList = new ArrayList<String>();
        JSONArray stringJSONArray = readArr(dataObject, keyName);
        if (stringJSONArray == null) {
            return null;
        } else {
            for (int i = 0; i < stringJSONArray.length(); i++) {
                try {
                    stringList.add(stringJSONArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringList;
    }

    /**
     * 保证Nullpointer异常不造成app终止
     */
    protected JSONArray readArr(JSONObject jsonObj, String key) {
        try {
            // optJSONArray gives null for a missing or non-array value. A null jsonObj throws
            // NullPointerException, which is caught and also gives null.
            return jsonObj.optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    protected boolean readBoolean(JSONObject jsonObj, String key) {
        return readBoolean(jsonObj, key, false);
    }

    protected boolean readBoolean(JSONObject jsonObj, String key, boolean defaultValue) {
        boolean result = defaultValue;
        // A null object or empty key skips the lookup and returns defaultValue, and optBoolean
        // falls back to it as well when the value is missing or not a boolean.
        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                result = jsonObj.optBoolean(key, defaultValue);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    protected int readInt(JSONObject jsonObj, String key) {
        return readInt(jsonObj, key, 0);
    }

    protected int readInt(JSONObject jsonObj, String key, int defaultValue) {

        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                return jsonObj.optInt(key, defaultValue);
            } catch (Exception ignore) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Same checks and fallbacks as readInt with an explicit default.
     */
    protected int readIntAdjust(JSONObject jsonObj, String key, int defaultValue) {

        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                return jsonObj.optInt(key, defaultValue);
            } catch (Exception ignore) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Same body as readInt with an explicit default: {"n":5} gives 5, and a missing key gives
     * defaultValue.
     */
    protected int readIntForceDefaultValue(JSONObject jsonObj, String key, int defaultValue) {

        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                return jsonObj.optInt(key, defaultValue);
            } catch (Exception ignore) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    protected long readLong(JSONObject jsonObj, String key) {
        return readLong(jsonObj, key, 0);
    }

    /**
     * Works like readInt but uses optLong, so values beyond the int range are kept; the
     * two-argument form defaults to 0.
     */
    protected long readLong(JSONObject jsonObj, String key, long defaultValue) {
        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                return jsonObj.optLong(key, defaultValue);
            } catch (Exception ignore) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * optJSONObject gives null for an out-of-range index or a non-object element, and a null array
     * is caught and gives null too.
     */
    protected JSONObject readObj(JSONArray jsonArr, int pos) {
        try {
            return jsonArr.optJSONObject(pos);
        } catch (Exception e) {
            return null;
        }
    }

    protected JSONObject readObj(JSONObject jsonObj, String key) {
        try {
            return jsonObj.optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    protected String readString(JSONObject jsonObj, String key) {
        return readString(jsonObj, key, "");
    }

    protected String readString(JSONObject jsonObj, String key, String defaultValue) {
        String result = defaultValue;
        if (null != jsonObj && !FingerprintStringUtils.isEmpty(key)) {
            try {
                // The looked-up string, or defaultValue when the key is absent, goes through
                // FingerprintStringUtils.sanitize; if anything throws, result keeps defaultValue.
                result = FingerprintStringUtils.sanitize(jsonObj.optString(key, defaultValue));
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
