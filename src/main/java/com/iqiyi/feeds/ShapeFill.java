/*
 * Immutable description of how a shape path is filled. The nested Parser builds it from animation
 * JSON, and createContent turns it into a FillContent drawing node. Color and opacity stay null
 * when their JSON objects are absent, so callers of the getters must handle null.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Contains data about how a path should be filled.
 */
public class ShapeFill implements RequestInterceptor2 {
  private final String name2;
  /**
   * Holds the fillEnabled flag given to the constructor. toString prints it under that label, and
   * no getter returns it.
   */
  private final boolean name;
  private final Path.FillType fillType;
  @Nullable private final AnimatableColorValue color;
  @Nullable private final AnimatableIntegerValue opacity;

  private ShapeFill(String name2, boolean fillEnabled, Path.FillType fillType,
      @Nullable AnimatableColorValue color, @Nullable AnimatableIntegerValue opacity) {
    this.name2 = name2;
    this.name = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
  }

  public String getName() {
    return name2;
  }

  @Nullable public AnimatableColorValue getColor() {
    return color;
  }

  @Nullable public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  /**
   * Each call creates a new FillContent tied to the given drawable and layer, with this object as
   * its source data.
   */
  @Override public Node createContent(LottieDrawable drawable, BaseLayer layer) {
    return new FillContent(drawable, layer, this);
  }

  @Override public String toString() {
    // The color is printed as hex from its initial value, and the opacity as its initial value;
    // either prints "null" when absent.
    return "ShapeFill{" +
        "color=" +
        (color == null ? "null" : Integer.toHexString(color.getInitialColor())) +
        ", fillEnabled=" + name +
        ", opacity=" +
        (opacity == null ? "null" : opacity.getInitialValue()) +
        '}';
  }

  static class Parser {
    static ShapeFill parse(JSONObject json, ArticleComposition composition) {
      // A missing nm gives an empty name rather than null.
      String name2 = json.optString("nm");

      AnimatableColorValue color = null;
      JSONObject cJson = json.optJSONObject("c");
      if (cJson != null) {
        color = AnimatableColorValue.Parser.parseColorValue(cJson, composition);
      }

      AnimatableIntegerValue opacity = null;
      JSONObject oJson = json.optJSONObject("o");
      if(oJson != null) {
        opacity = AnimatableIntegerValue.Parser.parseIntegerValue(oJson, composition);
      }

      // A missing fillEnabled reads as false.
      boolean fillEnabled = json.optBoolean("fillEnabled");
      // An r that is missing or equal to 1 gives WINDING; any other number, such as 2, gives
      // EVEN_ODD.
      Path.FillType fillType = json.optInt("r", 1) == 1
          ? Path.FillType.WINDING
          : Path.FillType.EVEN_ODD;


      return new ShapeFill(name2, fillEnabled, fillType, color, opacity);
    }
  }
}
