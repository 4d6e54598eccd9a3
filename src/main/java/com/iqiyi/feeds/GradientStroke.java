/*
 * Holds the immutable description of a gradient-filled stroke and builds it from animation JSON.
 * Parser.parse reads each property from its short key into animatable value objects, and the
 * private constructor only stores them. createContent turns the description into a
 * LinearOrRadialGradientLayer that receives the drawable, the layer and this object. The getters
 * return the stored references, including the dash list as built.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

 public class GradientStroke implements RequestInterceptor2 {

  private final String name;
  private final GradientType gradientType;
  private final AnimatableGradientColor gradientColor;
  private final AnimatableIntegerValue opacity;

  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;

  private final AnimatableFloatValue width;

  private final ShapeStroke.LineCapType capType;
  private final ShapeStroke.LineJoinType joinType;

  /**
   * Empty when there is no d key; otherwise the pattern lengths in array order, at least two
   * whenever one was found.
   */
  private final List<AnimatableFloatValue> dashPattern;
  /**
   * Null when there is no d key or the d array has no entry named o.
   */
  @Nullable private final AnimatableFloatValue dashOffset;

  private GradientStroke(String name, GradientType gradientType,
      AnimatableGradientColor gradientColor, AnimatableIntegerValue opacity, AnimatablePointValue startPoint,
      AnimatablePointValue endPoint, AnimatableFloatValue width,
      ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType,
      List<AnimatableFloatValue> dashPattern, @Nullable AnimatableFloatValue dashOffset) {
    this.name = name;
    this.gradientType = gradientType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.width = width;
    this.capType = capType;
    this.joinType = joinType;
    this.dashPattern = dashPattern;
    this.dashOffset = dashOffset;
  }

  /**
   * Each call builds a new layer content object that reads its properties from this stroke.
   */
  @Override public Node createContent(LottieDrawable drawable, BaseLayer layer) {
    return new LinearOrRadialGradientLayer(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public GradientType getGradientType() {
    return gradientType;
  }

  public AnimatableGradientColor getGradientColor() {
    return gradientColor;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatablePointValue getStartPoint() {
    return startPoint;
  }

  public AnimatablePointValue getEndPoint() {
    return endPoint;
  }

  public AnimatableFloatValue getWidth() {
    return width;
  }

  public ShapeStroke.LineCapType getCapType() {
    return capType;
  }

  public ShapeStroke.LineJoinType getJoinType() {
    return joinType;
  }

  public List<AnimatableFloatValue> getDashPattern() {
    return dashPattern;
  }

  @Nullable public AnimatableFloatValue getDashOffset() {
    return dashOffset;
  }

  static class Parser {

    static GradientStroke parse(JSONObject json, LottieComposition composition) {
      AnimatableGradientColor gradientColor = null;
      String name = json.optString("nm");
      JSONObject gradientColorJson = json.optJSONObject("g");
      // The gradient object may wrap its payload under k; when it does, that inner object is
      // parsed, and if k holds no object optJSONObject gives null and no gradient is set.
      if (gradientColorJson != null && gradientColorJson.has("k")) {
        gradientColorJson = gradientColorJson.optJSONObject("k");
      }
      if (gradientColorJson != null) {
        gradientColor = AnimatableGradientColor.Parser.parse(gradientColorJson, composition);
      }
      AnimatableIntegerValue opacity = null;
      JSONObject opacityJson = json.optJSONObject("o");
      if (opacityJson != null) {
        opacity = AnimatableIntegerValue.Parser.parse(opacityJson, composition);
      }

      // A missing t defaults to 1 and gives Linear; every other value, such as 0 or 2, gives
      // Radial.
      GradientType gradientType = json.optInt("t", 1) == 1
          ? GradientType.Linear
          : GradientType.Radial;
      AnimatablePointValue startPoint = null;
      JSONObject startPointJson = json.optJSONObject("s");
      if (startPointJson != null) {
        startPoint = AnimatablePointValue.Parser.parse(startPointJson, composition);
      }
      AnimatablePointValue endPoint = null;
      JSONObject endPointJson = json.optJSONObject("e");
      if (endPointJson != null) {
        endPoint = AnimatablePointValue.Parser.parse(endPointJson, composition);
      }
      AnimatableFloatValue width = AnimatableFloatValue.Parser.parse(json.optJSONObject("w"), composition);
      // lc and lj are 1-based indexes into the enum constants: lc 1 picks the first cap type, lc 2
      // the second. A missing key reads as 0, giving index -1, which throws
      // ArrayIndexOutOfBoundsException.
      ShapeStroke.LineCapType capType = ShapeStroke.LineCapType.values()[json.optInt("lc") - 1];
      ShapeStroke.LineJoinType joinType = ShapeStroke.LineJoinType.values()[json.optInt("lj") - 1];

      List<AnimatableFloatValue> dashPattern = new ArrayList<>();
      AnimatableFloatValue dashOffset = null;
      // Entries named o set the offset, entries named d or g append pattern lengths, and other
      // names are ignored; a later o replaces an earlier one.
      if (json.has("d")) {
        JSONArray dJSON = json.optJSONArray("d");
        AnimatableFloatValue val;
        for (int i = 0; i < dJSON.length(); i++) {
          JSONObject obj = dJSON.optJSONObject(i);
          String n = obj.optString("n");
          if (n.equals("o")) {
            dashOffset = AnimatableFloatValue.Parser.parse(obj.optJSONObject("v"), composition);
          } else if (n.equals("d") || n.equals("g")) {
            val = AnimatableFloatValue.Parser.parse(obj.optJSONObject("v"), composition);
            dashPattern.add(val);
          }
        }
        if (dashPattern.size() == 1) {
          // If there is only 1 value then it is assumed to be equal parts on and off.
          dashPattern.add(dashPattern.get(0));
        }
      }

      return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint, width,
          capType, joinType, dashPattern, dashOffset);
    }
  }
}
