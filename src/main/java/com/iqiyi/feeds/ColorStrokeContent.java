/*
 * Draws a stroke whose paint color follows a keyframe color animation; BaseStroke supplies the
 * stroke geometry and paint setup.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke;

public class ColorStrokeContent extends BaseStroke {
  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  private final String name;

  public ColorStrokeContent(LottieDrawable lottieDrawable,
      BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.g().toPaintCap(), stroke.h().toPaintJoin(),
        stroke.c(), stroke.d(), stroke.e(), stroke.f());
    name = stroke.a();
    colorAnimation = stroke.b().a();
    // Registered both here and on the layer, so the layer drives the animation and each of its
    // updates reaches this object.
    colorAnimation.addListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Set before super.draw, so each frame strokes with the animation's current color.
    paint.setColor(colorAnimation.getCurrentValue());
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public void addValueCallback(@Nullable String layerName, @Nullable String contentName,
      @Nullable ColorFilter colorFilter) {
    // The layer and content names are not checked, so every call sets the filter, and a null
    // filter removes it.
    paint.setColorFilter(colorFilter);
  }

  @Override public String getName() {
    return name;
  }
}
