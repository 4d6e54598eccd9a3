/*
 * Parses a JSON array string and passes its first element to the inherited createFromJson, or null
 * when the array is empty or parsing throws.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstObjectJsonParser extends PushMessageFactory {

  @Override public PushMessageEntity createFromString(String jsonStr) {
    JSONObject jsonObject = null;
    try {
      JSONArray array = new JSONArray(jsonStr);
      if (array.length() > 0) {
        jsonObject = (JSONObject) array.get(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return super.createFromJson(jsonObject);
  }
}
