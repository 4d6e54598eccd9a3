/*
 * Turns JSON status strings into small records keyed by tvid plus bitstream and audio fields, for
 * delete, result, failed-item and cache reports. Every parser reads keys with opt getters, so a
 * missing key leaves 0 or an empty string instead of failing. Empty input gives null everywhere;
 * malformed input gives null from the single-object parsers and an empty list from the list
 * parsers. ResultInfo.parseList takes either an array or one bare object, using isJsonArray to
 * pick the path, while FailedItemInfo.parseList accepts only an array.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoParsers {
	/**
	 * Checks only the first character, so leading whitespace before a valid array makes this
	 * return false; null or empty text also returns false.
	 */
	public static boolean isJsonArray(String json) {
		try {
			return !TextUtils.isEmpty(json) && json.startsWith("[");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static class DeleteInfo {
		String tvId;
		int bitStream;
		int audioLang;
		int audioType;
		int audioChannelType;
		int result;
		int deleteReason;
		int bufferTimespan;

		/**
		 * Returns null for empty or unparsable text; otherwise every field is set, with absent
		 * keys defaulting to 0 or an empty tvid.
		 */
		public static DeleteInfo parse(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			try {
				JSONObject deleteObj = new JSONObject(json);
				final DeleteInfo deleteInfo = new DeleteInfo();
				deleteInfo.tvId = deleteObj.optString("tvid");
				deleteInfo.bitStream = deleteObj.optInt("bitstream");
				deleteInfo.audioLang = deleteObj.optInt("audio_lang");
				deleteInfo.audioType = deleteObj.optInt("audio_type");
				deleteInfo.audioChannelType = deleteObj.optInt("audio_channel_type");
				deleteInfo.result = deleteObj.optInt("result");
				deleteInfo.deleteReason = deleteObj.optInt("delete_reason");
				deleteInfo.bufferTimespan = deleteObj.optInt("buffer_timespan");
				return deleteInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class ResultInfo {
		String tvId;
		int bitStream;
		int audioLang;
		int audioType;
		int audioChannelType;
		int result;
		int failedReason;

		/**
		 * Null input, which optJSONObject yields for a non-object array element, returns null so
		 * the caller can skip it.
		 */
		private static ResultInfo parseObject(JSONObject resultObj) {
			if (resultObj == null) {
				return null;
			}
			final ResultInfo resultInfo = new ResultInfo();
			resultInfo.tvId = resultObj.optString("tvid");
			resultInfo.failedReason = resultObj.optInt("failed_reason");
			resultInfo.bitStream = resultObj.optInt("bitstream");
			resultInfo.audioLang = resultObj.optInt("audio_lang");
			resultInfo.audioType = resultObj.optInt("audio_type");
			resultInfo.audioChannelType = resultObj.optInt("audio_channel_type");
			resultInfo.result = resultObj.optInt("result");
			return resultInfo;
		}

		/**
		 * An array with at least one element is parsed element by element; anything else,
		 * including a failed array parse or [], is retried as one object. For example
		 * [{"tvid":"1"},5] yields one entry, while [] fails the object parse and yields an empty
		 * list rather than null.
		 */
		public static List<ResultInfo> parseList(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			final List<ResultInfo> results = new ArrayList<ResultInfo>();
			try {
				JSONArray array = null;
				if (isJsonArray(json)) {
					try {
						array = new JSONArray(json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (array != null && array.length() > 0) {
					int length = array.length();
					ResultInfo resultInfo;
					for (int i = 0; i < length; ++i) {
						resultInfo = parseObject(array.optJSONObject(i));
						if (resultInfo != null) {
							results.add(resultInfo);
						}
					}
				} else {
					final ResultInfo result = parseObject(new JSONObject(json));
					if (result != null) {
						results.add(result);
					}
				}
				return results;
			} catch (Exception e) {
			}
			return results;
		}
	}

	public static class FailedItemInfo {
		String tvId;
		int bitStream;
		int audioLang;
		int audioType;
		int audioChannelType;
		int status;
		int failedReason;
		int bufferTimespan;

		/**
		 * Expects a JSON array; a bare object makes the array constructor throw and the result is
		 * an empty list. Non-object elements are skipped.
		 */
		public static List<FailedItemInfo> parseList(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			final List<FailedItemInfo> results = new ArrayList<FailedItemInfo>();
			try {
				JSONObject itemObj;
				final JSONArray arr = new JSONArray(json);
				if (arr.length() > 0) {
					for (int i = 0; i < arr.length(); i++) {
						itemObj = arr.optJSONObject(i);
						if (itemObj != null) {
							final FailedItemInfo failedItem = new FailedItemInfo();
							failedItem.tvId = itemObj.optString("tvid");
							failedItem.failedReason = itemObj.optInt("failed_reason");
							failedItem.bitStream = itemObj.optInt("bitstream");
							failedItem.audioLang = itemObj.optInt("audio_lang");
							failedItem.audioType = itemObj.optInt("audio_type");
							failedItem.audioChannelType = itemObj.optInt("audio_channel_type");
							failedItem.status = itemObj.optInt("status");
							failedItem.bufferTimespan = itemObj.optInt("buffer_timespan");
							results.add(failedItem);
						}
					}
				}
			} catch (Exception e) {
			}
			return results;
		}
	}

	public static class CacheInfo {
		String tvId;
		int bitStream;
		int audioLang;
		int audioType;
		int audioChannelType;
		int hitCache;
		int status;
		int bufferTimespan;

		/**
		 * Same contract as DeleteInfo.parse: null for empty or unparsable text, defaults for
		 * absent keys.
		 */
		public static CacheInfo parse(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			try {
				JSONObject cacheObj = new JSONObject(json);
				final CacheInfo cacheInfo = new CacheInfo();
				cacheInfo.tvId = cacheObj.optString("tvid");
				cacheInfo.bitStream = cacheObj.optInt("bitstream");
				cacheInfo.audioLang = cacheObj.optInt("audio_lang");
				cacheInfo.audioType = cacheObj.optInt("audio_type");
				cacheInfo.audioChannelType = cacheObj.optInt("audio_channel_type");
				cacheInfo.hitCache = cacheObj.optInt("hit_cache");
				cacheInfo.status = cacheObj.optInt("status");
				cacheInfo.bufferTimespan = cacheObj.optInt("buffer_timespan");
				return cacheInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

}
