/*
 * Builds the path for an animated star or polygon from keyframe animations for point count,
 * position, rotation, radii and roundedness. Every animation is registered with the owning layer
 * and reports to this object. Any update clears the cached path and invalidates the drawable.
 * getPath rebuilds the geometry only when the cache is stale: it draws vertices around the origin,
 * shifts them to the animated position, and applies the simultaneous trim path picked up by
 * collectNodes.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

/**
 * An animatable polystar shape.
 */
public class PolystarContent implements PathContent, BaseKeyframeAnimation.UpdateListener {

  /**
   * Reused across rebuilds; getPath resets it rather than allocating a new one.
   */
  private final Path path = new Path();

  private final String name;
  private final LottieDrawable drawableHost;
  private final PolystarShape.Type shapeType;

  private final BaseKeyframeAnimation<?, Float> pointsAnimation;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, Float> rotationAnimation;
  private final BaseKeyframeAnimation<?, Float> outerRadiusAnimation;
  private final BaseKeyframeAnimation<?, Float> outerRoundednessAnimation;
  @Nullable private final BaseKeyframeAnimation<?, Float> innerRadiusAnimation;
  @Nullable private final BaseKeyframeAnimation<?, Float> innerRoundednessAnimation;

  /**
   * False after any animation or trim update; getPath sets it back once the path is rebuilt.
   */
  private boolean pathValid;
  @Nullable private ShapeTrimPathContent trimPath;

  /**
   * Inner radius and inner roundedness exist only for stars and stay null for polygons, so they
   * are registered and listened to only in the star branches below.
   */
  public PolystarContent(LottieDrawable drawableHost, BaseLayer layer, PolystarShape polystarShape) {
    this.drawableHost = drawableHost;
    name = polystarShape.a();
    shapeType = polystarShape.b();
    pointsAnimation = polystarShape.c().a();
    positionAnimation = polystarShape.d().a();
    rotationAnimation = polystarShape.e().a();
    outerRadiusAnimation = polystarShape.g().a();
    outerRoundednessAnimation = polystarShape.i().a();
    if (shapeType == PolystarShape.Type.Star) {
      innerRadiusAnimation = polystarShape.f().a();
      innerRoundednessAnimation = polystarShape.h().a();
    } else {
      innerRadiusAnimation = null;
      innerRoundednessAnimation = null;
    }

    layer.addAnimation(pointsAnimation);
    layer.addAnimation(positionAnimation);
    layer.addAnimation(rotationAnimation);
    layer.addAnimation(outerRadiusAnimation);
    layer.addAnimation(outerRoundednessAnimation);
    if (shapeType == PolystarShape.Type.Star) {
      layer.addAnimation(innerRadiusAnimation);
      layer.addAnimation(innerRoundednessAnimation);
    }

    pointsAnimation.addListener(this);
    positionAnimation.addListener(this);
    rotationAnimation.addListener(this);
    outerRadiusAnimation.addListener(this);
    outerRoundednessAnimation.addListener(this);

    if (shapeType == PolystarShape.Type.Star) {
      innerRadiusAnimation.addListener(this);
      innerRoundednessAnimation.addListener(this);
    }
  }

  @Override
  public void onUpdate() {
    invalidatePath();
  }

  /**
   * Clearing the flag alone would not redraw, so the host drawable is invalidated as well.
   */
  private void invalidatePath() {
    pathValid = false;
    drawableHost.invalidateSelf();
  }

  /**
   * Keeps trim paths of type Simultaneously; when several match, the last one in the list wins.
   * Each match gets this object as a listener, so trim changes also rebuild the path.
   */
  @Override public void collectNodes(List<Node> toolTipContent, List<Node>  currentPartialKeyPathContent) {
    for (int i = 0; i < toolTipContent.size(); i++) {
      Node Node = toolTipContent.get(i);
      if (Node instanceof ShapeTrimPathContent
          && ((ShapeTrimPathContent) Node).getType() == ShapeTrimPath.Type.Simultaneously) {
        trimPath = (ShapeTrimPathContent) Node;
        trimPath.addListener(this);
      }
    }
  }

  @Override
  public String getKey() {
    return name;
  }

  @Override
  public Path getPath() {
    // The cached path is returned until onUpdate clears pathValid.
    if (pathValid) {
      return path;
    }

    path.reset();

      switch (shapeType) {
          case Star:
              addStarPath();
              break;
          case Polygon:
              addPolygonPath();
              break;
      }

    path.close();

    // Uses the trim found by collectNodes, which stays null when none was found.
    BezierUtils.applyTrim(path, trimPath);

    pathValid = true;
    return path;
  }

  private void addPolygonPath() {
    // Polygons use whole vertices only; a points value of 5.7 draws a pentagon.
    int points = (int) Math.floor(pointsAnimation.getCurrentValue().floatValue());
    // Rotation is in degrees. Subtracting 90 puts the first vertex at (0, -outerRadius), the top
    // in Android's y-down coordinates.
    double currentAngle = Math.toRadians((rotationAnimation == null ? 0.0 : rotationAnimation.getCurrentValue().floatValue()) - 90.0);
    float outerRoundedness = outerRoundednessAnimation.getCurrentValue().floatValue() / 100f;
    float outerRadius = outerRadiusAnimation.getCurrentValue().floatValue();

    // Move to the first point of the polystar
    float x = (float) (outerRadius * Math.cos(currentAngle));
    float y = (float) (outerRadius * Math.sin(currentAngle));
    path.moveTo(x, y);
    // For 5 points each step is 2π/5, or 72°. The loop runs 5 times, and the fifth segment ends
    // back on the starting vertex.
    final double anglePerPoint = (float) ((2 * Math.PI) / points);
    currentAngle += anglePerPoint;
    final double numPoints = Math.ceil(points);

    for (int i = 0; i < numPoints; i++) {
      float previousX = x;
      float previousY = y;
      x = (float) (outerRadius * Math.cos(currentAngle));
      y = (float) (outerRadius * Math.sin(currentAngle));

      // Roundedness arrives as a percentage, so 50 becomes 0.5. With radius 100 each handle is 100
      // × 0.5 × 0.25 = 12.5 long.
      if (outerRoundedness != 0) {
        // Each handle lies along the tangent at its own vertex, pointing toward the other vertex,
        // so the edge bulges outward along the circle.
        double cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2);
        float cp1Dx = (float) Math.cos(cp1Theta);
        float cp1Dy = (float) Math.sin(cp1Theta);
        double cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2);
        float cp2Dx = (float) Math.cos(cp2Theta);
        float cp2Dy = (float) Math.sin(cp2Theta);

        float cpLength = outerRadius * outerRoundedness * 0.25f;
        path.cubicTo(
            previousX - cp1Dx * cpLength,
            previousY - cp1Dy * cpLength,
            x + cp2Dx * cpLength,
            y + cpLength * cp2Dy,
            x,
            y);
      } else {
        path.lineTo(x, y);
      }

      currentAngle += anglePerPoint;
    }

    // Vertices are built around the origin, then the whole path is shifted to the animated
    // position.
    PointF position = positionAnimation.getCurrentValue();
    path.offset(position.x, position.y);

    path.close();
  }

  private void addStarPath() {
    float points = this.pointsAnimation.getCurrentValue().floatValue();
    double currentAngle = Math.toRadians((this.rotationAnimation == null ? 0.0 : this.rotationAnimation.getCurrentValue().floatValue()) - 90.0);
    final float anglePerPoint = (float) ((2 * Math.PI) / points);
    final float halfAnglePerPoint = anglePerPoint / 2f;
    // Fractional counts draw a partial star point; 5.5 gives partialPointAmount 0.5.
    final float partialPointAmount = points - (int) points;
    if (partialPointAmount != 0) {
      // With 5.5 points anglePerPoint is about 65.45° and halfAnglePerPoint about 32.73°, so the
      // start rotates by 0.5 × 32.73 ≈ 16.36°.
      currentAngle += (1f - partialPointAmount) * halfAnglePerPoint;
    }

    float outerRadius = outerRadiusAnimation.getCurrentValue().floatValue();
    float innerRadius = innerRadiusAnimation.getCurrentValue().floatValue();
    float innerRoundedness = innerRoundednessAnimation == null ? 0f : innerRoundednessAnimation.getCurrentValue().floatValue() / 100f;
    float outerRoundedness = outerRoundednessAnimation == null ? 0f : outerRoundednessAnimation.getCurrentValue().floatValue() / 100f;

    float x;
    float y;
    float previousX;
    float previousY;
    float partialPointRadius;
    // The partial point starts at a radius interpolated between inner and outer: outer 100, inner
    // 50 and amount 0.5 give 75. The angle then advances by only the partial share of a point.
    if (partialPointAmount != 0) {
      partialPointRadius = (outerRadius - innerRadius) * partialPointAmount + innerRadius;
      x = (float) (partialPointRadius * Math.cos(currentAngle));
      y = (float) (partialPointRadius * Math.sin(currentAngle));
      path.moveTo(x, y);
      currentAngle += anglePerPoint * partialPointAmount / 2f;
    } else {
      x = (float) (outerRadius * Math.cos(currentAngle));
      y = (float) (outerRadius * Math.sin(currentAngle));
      path.moveTo(x, y);
      currentAngle += halfAnglePerPoint;
      // Zero marks the whole-star case, which the loop tests to skip its partial-point
      // adjustments.
      partialPointRadius = 0f;
    }

    // There are two vertices per point: 5 points give 10 and 5.5 gives 12. longSegment starts
    // false, so the first vertex after the outer start lies on the inner radius, and inner and
    // outer alternate from there.
    final double numPoints = Math.ceil(points) * 2;
    boolean longSegment = false;
    for (int i = 0; i < numPoints; i++) {
      float radius = longSegment ? outerRadius : innerRadius;
      float dTheta = halfAnglePerPoint;
      // In the partial case, the second-to-last step advances by the partial angle. The last
      // vertex goes back to the partial radius the path began at.
      if (partialPointRadius != 0 && i == numPoints - 2) {
        dTheta = anglePerPoint * partialPointAmount / 2f;
      }
      if (partialPointRadius != 0 && i == numPoints - 1) {
        radius = partialPointRadius;
      }
      previousX = x;
      previousY = y;
      x = (float) (radius * Math.cos(currentAngle));
      y = (float) (radius * Math.sin(currentAngle));

      if (innerRoundedness == 0 && outerRoundedness == 0) {
        path.lineTo(x, y);
      } else {
        double cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2);
        float cp1Dx = (float) Math.cos(cp1Theta);
        float cp1Dy = (float) Math.sin(cp1Theta);
        double cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2);
        float cp2Dx = (float) Math.cos(cp2Theta);
        float cp2Dy = (float) Math.sin(cp2Theta);

        // When longSegment is true the segment runs from an inner vertex to an outer one, so the
        // first handle uses inner radius and roundedness and the second uses outer. The other
        // steps swap them.
        float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
        float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
        float cp1Radius = longSegment ? innerRadius : outerRadius;
        float cp2Radius = longSegment ? outerRadius : innerRadius;

        // Handle length is radius × roundedness × 0.47829; radius 100 at 50% gives about 23.9.
        float cp1Length = cp1Radius * cp1Roundedness * 0.47829f;
        float cp1Dx2 = cp1Dx * cp1Length;
        float cp1Dy2 = cp1Length * cp1Dy;
        float cp2Length = cp2Radius * cp2Roundedness * 0.47829f;
        float cp2Dx2 = cp2Dx * cp2Length;
        float cp2Dy2 = cp2Length * cp2Dy;

        // The first and last segments touch the partial point, so their handles shrink by the same
        // fraction as that point.
        if (partialPointAmount != 0) {
          if (i == 0) {
            cp1Dx2 *= partialPointAmount;
            cp1Dy2 *= partialPointAmount;
          } else if (i == numPoints - 1) {
            cp2Dx2 *= partialPointAmount;
            cp2Dy2 *= partialPointAmount;
          }
        }

        path.cubicTo(
            previousX - cp1Dx2,
            previousY - cp1Dy2,
            x + cp2Dx2,
            y + cp2Dy2,
            x,
            y);
      }

      // dTheta is half a point's angle, except on the shortened second-to-last step.
      currentAngle += dTheta;
      longSegment = !longSegment;
    }

    PointF position = positionAnimation.getCurrentValue();
    path.offset(position.x, position.y);
    path.close();
  }
}
