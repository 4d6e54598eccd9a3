/*
 * Stroke renderer that paints with a linear or radial gradient whose colors, start point and end
 * point are animated. The constructor passes itself to each of the three animations and passes
 * each animation to the base layer. On every draw it resolves the current bounds, builds or reuses
 * a shader for the gradient type, and lets the parent renderer stroke with it. Shaders are cached
 * by rounded animation progress so that nearby frames share one shader.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

public class LinearOrRadialGradientLayer extends BaseStrokeRenderer {
  private final String name;
  private final GradientType gradientType;
  /**
   * Cache steps to avoid creating a new shader every frame.
   */
  private final int cacheSteps;
  /**
   * Keyed by computeCacheKey. This class never removes entries, so one shader per distinct key
   * stays for the life of the layer.
   */
  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final RectF gradientBounds = new RectF();
  private final BaseKeyframeAnimation<Gradient, Gradient> colorAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

  public LinearOrRadialGradientLayer(LottieDrawable lottieDrawable, BaseLayer layer,
      GradientStroke strokeGradient) {
    super(lottieDrawable, layer, strokeGradient.getCapType().toPaintCap(),
        strokeGradient.getJoinType().toPaintJoin(), strokeGradient.d(),
        strokeGradient.g(), strokeGradient.j(),
        strokeGradient.k());
    name = strokeGradient.a();
    gradientType = strokeGradient.b();
    // The value from lottieDrawable.t().c() is divided by 32 and truncated to an int. If the
    // result is 0, every progress rounds to step 0, every key is 17, and all frames share one
    // cached shader.
    cacheSteps = (int) (lottieDrawable.t().c() / 32);
    colorAnimation = strokeGradient.getGradientColor().a();
    colorAnimation.a(this);
    layer.a(colorAnimation);
    startPointAnimation = strokeGradient.getStartPoint().a();
    startPointAnimation.a(this);
    layer.a(startPointAnimation);
    endPointAnimation = strokeGradient.getEndPoint().a();
    endPointAnimation.a(this);
    layer.a(endPointAnimation);
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Returns the cached shader for the current key when one exists. Otherwise it builds a new
   * shader from the current animation values and stores it.
   */
  private LinearGradient createLinearGradient() {
    int gradientHash = computeCacheKey();

    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.b();
    PointF endPoint = endPointAnimation.b();
    Gradient gradientColor = colorAnimation.b();
    int[] colors = gradientColor.getColors();
    float[] positions = gradientColor.getPositions();

    // Each point is an offset from the center of gradientBounds. For example, with left 0, width
    // 100 and a start x of -20, startX is 0 + 50 - 20 = 30. Casting to int truncates toward zero.
    int startX = (int) (gradientBounds.left + gradientBounds.width() / 2 + startPoint.x);
    int startY = (int) (gradientBounds.top + gradientBounds.height() / 2 + startPoint.y);
    int endX = (int) (gradientBounds.left + gradientBounds.width() / 2 + endPoint.x);
    int endY = (int) (gradientBounds.top + gradientBounds.height() / 2 + endPoint.y);

    gradient =
        new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);

    linearGradientCache.put(gradientHash, gradient);

    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int gradientHash = computeCacheKey();

    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.b();
    PointF endPoint = endPointAnimation.b();
    Gradient gradientColor = colorAnimation.b();
    int[] colors = gradientColor.getColors();
    float[] positions = gradientColor.getPositions();

    int startX = (int) (gradientBounds.left + gradientBounds.width() / 2 + startPoint.x);
    int startY = (int) (gradientBounds.top + gradientBounds.height() / 2 + startPoint.y);
    int endX = (int) (gradientBounds.left + gradientBounds.width() / 2 + endPoint.x);
    int endY = (int) (gradientBounds.top + gradientBounds.height() / 2 + endPoint.y);

    // The radius is the distance from the start point to the end point. For example, start (30,40)
    // and end (60,80) give hypot(30,40) = 50, a circle of radius 50 centered on the start point.
    double dr = Math.hypot(endX - startX, endY - startY);

    gradient = new RadialGradient(startX, startY, (float) dr, colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  /**
   * Rounds each animation's progress to one of cacheSteps steps, then multiplies each nonzero step
   * into 17 with a factor of 31. For example, with cacheSteps 10 and progresses 0.5, 0 and 0.24,
   * the steps are 5, 0 and 2. The hash becomes 17*31*5 = 2635, then 2635*31*2 = 163370. A zero
   * step leaves the hash unchanged.
   */
  private int computeCacheKey() {
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
    int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
    int hash = 17;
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

  /**
   * gradientBounds goes to applyTransform before any shader is built, because both builders read
   * those bounds. The shader is set on the inherited paint before super.draw strokes.
   */
  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    applyTransform(gradientBounds, parentMatrix);

    Shader shader;
    // Any gradient type other than Linear takes the radial branch.
    if (gradientType == GradientType.Linear) {
      shader = createLinearGradient();
      paint.setShader(shader);
    } else {
      shader = createRadialGradient();
      paint.setShader(shader);
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public void addValueCallback(@Nullable String property, @Nullable String value, @Nullable ColorFilter colorFilter) {

  }
}
