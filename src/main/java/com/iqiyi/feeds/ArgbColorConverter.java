/*
 * Converts a four-element JSON color array into an Android ARGB color int for use as a Resolver
 * value transformer. If every component is at most 1, the components are treated as 0..1 values;
 * otherwise they are treated as 0..255 values.
 */
package com.iqiyi.feeds;

import android.graphics.Color;

import org.json.JSONArray;

public class ArgbColorConverter implements Resolver.ValueTransformer {
  @Override
  public Object transform(Object rawValue, float multiplier) {
    return toArgbColor(rawValue, multiplier);
  }

  public Integer toArgbColor(Object raw, float multiplier) {
    JSONArray jsonArray = ((JSONArray) raw);
    // Any array whose length is not exactly 4 yields opaque black rather than a partial color.
    if (jsonArray.length() != 4) return Color.BLACK;
    boolean isNormalized = true;
    for (int i = 0; i < jsonArray.length(); i++) {
      double value = jsonArray.optDouble(i);
      if (value > 1.0f) {
        isNormalized = false;
        break;
      }
    }
    // components given in 0..1 are scaled up to 0..255
    float scale = isNormalized ? 255f : 1f;
    // Array order is red, green, blue, alpha, so index 3 becomes alpha; for example, [1, 0.5, 0,
    // 1] is normalized and gives argb(255, 127, 0, 255), because 0.5 × 255 = 127.5 truncates to
    // 127.
    return Color.argb(
        (int) (jsonArray.optDouble(3) * scale),
        (int) (jsonArray.optDouble(0) * scale),
        (int) (jsonArray.optDouble(1) * scale),
        (int) (jsonArray.optDouble(2) * scale));
  }

  public static final ArgbColorConverter INSTANCE = new ArgbColorConverter();
}
