/*
 * Immutable shape-path model: the nested Parser reads name, index and animation from a JSON
 * object, and createNode wraps this model in a ShapePathContent tied to the drawable and layer.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

public class ShapePath implements ContentModel {
  private final String name;
  private final int index;
  private final ShapeAnimation animation;

  private ShapePath(String name, int index, ShapeAnimation animation) {
    this.name = name;
    this.index = index;
    this.animation = animation;
  }

  public String getName() {
    return name;
  }

  public ShapeAnimation getAnimation() {
    return animation;
  }

  @Override
  public Node createNode(LottieDrawable lottieDrawable, BaseLayer baseLayer) {
    return new ShapePathContent(lottieDrawable, baseLayer, this);
  }

  @Override
  public String toString() {
    // toString dereferences animation, so it needs the parser to have produced a non-null one.
    return "ShapePath{name=" + name + ", index=" + index + ", hasAnimation=" +
        animation.hasAnimation() + '}';
  }

  static class Parser {
    static ShapePath parse(JSONObject json, LottieComposition composition) {
      // The opt lookups do not throw on absent keys: a missing nm gives an empty string and a
      // missing ind gives 0. A missing ks passes null to ShapeAnimation's parser.
      ShapeAnimation animation = ShapeAnimation.Parser.parse(json.optJSONObject("ks"), composition);
      String name = json.optString("nm");
      int index = json.optInt("ind");
      return new ShapePath(name, index, animation);
    }
  }
}
