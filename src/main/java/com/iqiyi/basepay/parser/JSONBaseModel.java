/*
 * Null-tolerant readers for org.json data. Each one catches any exception, logs it through
 * ExceptionLogger, and returns null or the supplied default instead of throwing. The scalar
 * readers skip reading when json is null or key is empty. Their shorter forms delegate with the
 * defaults "", 0, 0L and false.
 */
package com.iqiyi.basepay.parser;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONBaseModel implements Serializable {

	/**
	 * A null json makes optJSONObject throw a NullPointerException, which is caught and logged, so
	 * the result is null; a missing or non-object value also gives null.
	 */
	protected JSONObject readObj(JSONObject json, String key) {
		JSONObject obj = null;
		try {
			obj = json.optJSONObject(key);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		return obj;
	}

	protected JSONObject readObj(JSONArray json, int index) {
		JSONObject obj = null;
		try {
			// An out-of-range index or a non-object element gives null.
			obj = json.optJSONObject(index);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		return obj;
	}

	protected JSONArray readArr(JSONObject json, String key) {
		JSONArray arr = null;
		try {
			arr = json.optJSONArray(key);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		return arr;
	}

	protected String readString(JSONObject json, String key) {
		return readString(json, key, "");
	}

	/**
	 * optString yields def when the key is absent, and the result is then passed through
	 * CommonUtils.normalize; if either step throws, def is returned.
	 */
	protected String readString(JSONObject json, String key, String def) {
		String result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = CommonUtils.normalize(json.optString(key, def));

			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}

		return result;
	}

	protected int readInt(JSONObject json, String key) {
		return readInt(json, key, 0);
	}

	/**
	 * Returns def when json is null, key is empty, or the value is missing or can't be converted
	 * to an int, exactly as the three-argument readInt does.
	 */
	protected int readIntAdjust(JSONObject json, String key, int def) {
		int result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = json.optInt(key, def);
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}

		return result;
	}

	protected int readInt(JSONObject json, String key, int def) {
		int result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = json.optInt(key, def);
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}

		return result;
	}

	/**
	 * Same behaviour as the three-argument readInt: def is kept whenever the value can't be read
	 * as an int.
	 */
	protected int readIntForceDefaultValue(JSONObject json, String key, int def) {
		int result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = json.optInt(key, def);
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}

		return result;
	}

	protected long readLong(JSONObject json, String key) {
		return readLong(json, key, 0);
	}

	/**
	 * The two-argument form passes 0 widened to long, so missing values read as 0L.
	 */
	protected long readLong(JSONObject json, String key, long def) {
		long result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = json.optLong(key, def);
			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}
		return result;
	}

	protected boolean readBoolean(JSONObject json, String key) {
		return readBoolean(json, key, false);
	}

	/**
	 * optBoolean gives def for a missing key or a value it can't convert.
	 */
	protected boolean readBoolean(JSONObject json, String key, boolean def) {
		boolean result = def;

		if (json != null && !CommonUtils.isEmpty(key)) {
			try {
				result = json.optBoolean(key, def);

			} catch (Exception e) {
				ExceptionLogger.logException(e);
			}
		}

		return result;
	}

}
