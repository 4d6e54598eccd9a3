/*
 * JSON read helpers that return a default instead of throwing when the object is null, the key is
 * empty or missing, or the value cannot be converted. Failures are logged through LogUtil and
 * swallowed, so a caller cannot tell a missing key from a stored value equal to the default.
 */
package com.iqiyi.basefinance.parser;

import com.iqiyi.feeds.LogUtil;
import com.iqiyi.feeds.FinanceStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBaseModel implements Serializable {

    /**
     * Returns null when the key is missing or its value is not an array, but an empty list for an
     * empty array. Elements that fail getString are skipped, so the list can be shorter than the
     * array.
     */
    public List<String> parseArrayToListString(JSONObject obj, String attr) {
        List<String> stringList = new ArrayList<String>();

        JSONArray arr = readArr(obj, attr);
        if (arr == null) {
            return null;
        }
        for (int i = 0; i < arr.length(); i++) {
            try {
                stringList.add(arr.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    /**
     * A null json throws inside the try and is caught, giving null; a missing or non-array value
     * also gives null.
     */
    protected JSONArray readArr(final JSONObject json, final String attr) {
        try {
            return json.optJSONArray(attr);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    protected boolean readBoolean(JSONObject json, final String attr) {
        return readBoolean(json, attr, false);
    }

    /**
     * A null json or empty attr returns defValue at once, without logging. Otherwise optBoolean
     * also returns defValue for a missing or unconvertible value.
     */
    protected boolean readBoolean(final JSONObject json, final String attr, final boolean defValue) {
        boolean val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {
            val = json.optBoolean(attr, defValue);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }

    protected int readInt(final JSONObject json, final String attr) {
        return readInt(json, attr, 0);
    }

    /**
     * optInt converts numbers and numeric strings by truncation, so 7.9 or "7.9" gives 7. A
     * non-numeric value gives defValue.
     */
    protected int readInt(final JSONObject json, final String attr, final int defValue) {
        int val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {
            val = json.optInt(attr, defValue);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }

    /**
     * Runs the same steps as the three-argument readInt.
     */
    protected int readIntAdjust(final JSONObject json, final String attr, final int defValue) {
        int val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {

            val = json.optInt(attr, defValue);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }

    /**
     * Runs the same steps as the three-argument readInt.
     */
    protected int readIntForceDefaultValue(final JSONObject json, final String attr, final int defValue) {
        int val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {
            val = json.optInt(attr, defValue);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }

    /**
     * Defaults to 0. Conversion follows optLong, which also truncates fractional values.
     */
    protected long readLong(final JSONObject json, final String attr) {
        return readLong(json, attr, 0);
    }


    protected long readLong(final JSONObject json, final String attr, final long defValue) {
        long val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {
            val = json.optLong(attr, defValue);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }


    /**
     * Gives null for a null array, an index out of range, or an element that is not an object.
     */
    protected JSONObject readObj(final JSONArray json, final int index) {
        try {
            return json.optJSONObject(index);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Gives null for a null json, a missing key, or a value that is not an object.
     */
    protected JSONObject readObj(final JSONObject json, final String attr) {
        try {
            return json.optJSONObject(attr);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    protected String readString(final JSONObject json, final String attr) {
        return readString(json, attr, "");
    }

    /**
     * A null json or empty attr returns defValue unchanged, without the clean step. The
     * two-argument form uses an empty default.
     */
    protected String readString(final JSONObject json, final String attr, final String defValue) {
        String val = defValue;
        if (json == null || FinanceStringUtils.isEmpty(attr)) {
            return val;
        }
        try {
            // The value also passes through FinanceStringUtils.clean before it is returned.
            val = json.optString(attr, defValue);
            val = FinanceStringUtils.clean(val);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return val;
    }
}
