/*
 * Paints the union of the path contents that follow it in its group with a linear or radial
 * gradient whose colors, stops, start point, end point and opacity come from keyframe animations
 * registered on the layer. collectNodes must run first to gather the paths; draw and
 * applyTransform then rebuild one shared Path from them on each call. Any animation change
 * invalidates the drawable, and shaders are cached under a key built from the quantized progress
 * of the point and color animations, so nearby frames reuse one shader object.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.model.content.GradientType;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements BaseKeyframeAnimation.AnimationListener, RenderTarget {
  /**
   * Keyed by computeCacheKey's int widened to long; the shown code only adds entries.
   */
  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final Matrix localMatrix = new Matrix();
  private final Path path = new Path();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private final String name;
  private final GradientType gradientType;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  private final BaseKeyframeAnimation<Gradient, Gradient> colorAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
  private final LottieDrawable lottieDrawable;
  private final List<PathContent> contents = new ArrayList<>();
  private final int cacheSteps;

  public GradientFillContent(
      LottieDrawable lottieDrawable, BaseLayer layer, GradientFillData fill) {
    this.name = fill.getName();
    this.lottieDrawable = lottieDrawable;
    this.gradientType = fill.getGradientType();
    path.setFillType(fill.getFillType());
    // Duration divided by 32 and truncated: a 3200 duration gives 100 steps, so progress is
    // quantized to hundredths; a duration under 32 gives 0 and every key becomes 17.
    cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32);

    colorAnimation = fill.getGradientColor().createAnimation();
    // Every registered animation reports changes to onValueChanged, which invalidates the drawable
    // to force a redraw.
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = fill.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);

    startPointAnimation = fill.getStartPoint().createAnimation();
    startPointAnimation.addUpdateListener(this);
    layer.addAnimation(startPointAnimation);

    endPointAnimation = fill.getEndPoint().createAnimation();
    endPointAnimation.addUpdateListener(this);
    layer.addAnimation(endPointAnimation);
  }

  private LinearGradient createLinearGradient() {
    // A hit returns the cached shader as is; on a miss the shader is built from the animations'
    // current values and stored under that key.
    int gradientHash = computeCacheKey();
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    Gradient gradientColor = colorAnimation.getValue();

    int[] colors = gradientColor.getColors();
    float[] positions = gradientColor.getPositions();
    LinearGradient linearGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions,
        Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, linearGradient);
    return linearGradient;
  }

  private RadialGradient createRadialGradient() {
    int gradientHash = computeCacheKey();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    Gradient gradientColor = colorAnimation.getValue();

    int[] colors = gradientColor.getColors();
    float[] positions = gradientColor.getPositions();

    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
    // The radius is the distance from start to end point, so (0,0) to (3,4) gives 5; the end point
    // sets only the radius.
    float r = (float) Math.hypot(x1 - x0, y1 - y0);
    RadialGradient radialGradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, radialGradient);
    return radialGradient;
  }

  private int computeCacheKey() {
    // With 100 steps and progresses 0.25, 0.5 and 0, the factors are 25, 50 and 0, giving 17*31*25
    // = 13175, then 13175*31*50 = 20421250.
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
    int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
    int hash = 17;
    // Zero factors are skipped, otherwise any animation at progress 0 would zero the whole key.
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    L.a("GradientFillContent#draw");
    path.reset();

    for (int i = 0; i < contents.size(); i++) {
      // Paths are moved into canvas space by parentMatrix as they are joined.
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }

    path.computeBounds(bounds, false);

    Shader shader;
    if (gradientType == GradientType.Linear) {
      shader = createLinearGradient();
    } else {
      shader = createRadialGradient();
    }
    localMatrix.set(parentMatrix);
    // The shader gets the same parent matrix so its points move with the path; because cached
    // shaders are shared across frames, the matrix is set again on every draw.
    shader.setLocalMatrix(localMatrix);
    paint.setShader(shader);

    float opacity = parentAlpha / 255f;
    Integer opacityValue = opacityAnimation.getValue();
    // Opacity is treated as a percentage: with parentAlpha 255 and opacity 50 this is 1.0 * 50 /
    // 100 * 255 = 127.5, truncated to 127; the float factor keeps the division out of integer
    // math.
    paint.setAlpha((int) (opacity * opacityValue / 100 * 255));

    canvas.drawPath(path, paint);
    L.b("GradientFillContent#draw");
  }

  @Override
  public void applyTransform(RectF outBounds, Matrix contentMatrix) {
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), contentMatrix);
    }
    path.computeBounds(outBounds, false);
    // The bounds are grown by one pixel on each side.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }


  @Override
  public void applyFilter(@Nullable String filterKey, @Nullable String fillColorKey, @Nullable ColorFilter filter) {}

  @Override
  public void collectNodes(List<Node> nodesBefore, List<Node> nodesAfter) {
    // Only nodes after this fill, and only path contents among them, are gathered; nodesBefore is
    // not read.
    for (int i = 0; i < nodesAfter.size(); i++) {
      Node node = nodesAfter.get(i);
      if (!(node instanceof PathContent)) {
        continue;
      }

      contents.add((PathContent) node);
    }
  }

  @Override
  public String getKey() {
    return name;
  }
}
