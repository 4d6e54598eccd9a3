/*
 * Holds the start, end and offset animations of a trim-path shape for one layer. The constructor
 * registers the three animations with the layer and listens to each of them. Whenever any of the
 * three updates, onUpdate passes the change on to every listener added with addListener.
 */
package com.iqiyi.feeds;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class ShapeTrimPathContent implements BaseKeyframeAnimation.UpdateListener, Node {
  private final List<BaseKeyframeAnimation.UpdateListener> listeners = new ArrayList<>();
  private final ShapeTrimPath.Type type;
  private final BaseKeyframeAnimation<?, Float> startAnim;
  private final BaseKeyframeAnimation<?, Float> endAnim;
  private final BaseKeyframeAnimation<?, Float> offsetAnim;
  private String name;

  public ShapeTrimPathContent(BaseLayer layer, ShapeTrimPath shape) {
    name = shape.a();
    type = shape.b();
    startAnim = shape.d().a();
    endAnim = shape.c().a();
    offsetAnim = shape.e().a();

    layer.addAnimation(startAnim);
    layer.addAnimation(endAnim);
    layer.addAnimation(offsetAnim);

    // Because this object listens to all three animations, an update from any one of them starts a
    // full round of listener calls in onUpdate.
    startAnim.addListener(this);
    endAnim.addListener(this);
    offsetAnim.addListener(this);
  }

  @Override
  public void onUpdate() {
    // Runs the listeners in the order they were added.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onUpdate();
    }
  }

  /**
   * Adds nothing to either list, so this content is never linked to the contents before or after
   * it.
   */
  @Override
  public void collectNodes(List<Node> contentsBefore, List<Node> contentsAfter) {
    // Do nothing
  }

  void addListener(BaseKeyframeAnimation.UpdateListener listener) {
    listeners.add(listener);
  }

  @Override
  public String getKey() {
    return name;
  }

  ShapeTrimPath.Type getType() {
    return type;
  }

  public BaseKeyframeAnimation<?, Float> getStartAnim() {
    return startAnim;
  }

  public BaseKeyframeAnimation<?, Float> getEndAnim() {
    return endAnim;
  }

  public BaseKeyframeAnimation<?, Float> getOffsetAnim() {
    return offsetAnim;
  }
}
