/*
 * Supplies a Lottie shape's path and rebuilds it from the shape animation's current value only
 * when it is marked stale. The animation, and any simultaneous trim path that collectNodes finds,
 * report updates to onUpdate. onUpdate marks the path stale and invalidates the drawable, so
 * getPath rebuilds the path on its next call and returns the cached one otherwise.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class ShapePathContent implements PathContent, BaseKeyframeAnimation.UpdateListener  {
  private final Path path = new Path();
  private final String name;
  private final LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation<?, Path> animation;
  @Nullable
  private ShapeTrimPathContent trimPath;
  /**
   * Starts false, so the first getPath call builds the path.
   */
  private boolean isPathValid;

  public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer,
      ShapePath shapePath) {
    this.name = shapePath.getName();
    this.lottieDrawable = lottieDrawable;
    this.animation = shapePath.getAnimation().a();
    layer.addAnimation(animation);
    this.animation.addListener(this);
  }

  private void invalidate() {
    isPathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override public void onUpdate() {
    invalidate();
  }

  @Override public void collectNodes(List<Node> contentsBefore, List<Node> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Node node = contentsBefore.get(i);
      if (node instanceof ShapeTrimPathContent) {
        ShapeTrimPathContent trimPath = (ShapeTrimPathContent) node;
        if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
          // If several nodes qualify, the last one is kept, but each of them still gets this
          // object as a listener.
          this.trimPath = trimPath;
          this.trimPath.addListener(this);
        }
      }
    }
  }

  @Override public String getName() {
    return name;
  }

  @Override public Path getPath() {
    if (isPathValid) {
      return path;
    }
    // Reset before copying so that no earlier contour or fill type carries over into the rebuilt
    // path.
    path.reset();
    path.set(animation.getCurrentValue());
    path.setFillType(Path.FillType.EVEN_ODD);
    BezierUtils.applyTrimPath(path, trimPath);
    isPathValid = true;
    return path;
  }
}
