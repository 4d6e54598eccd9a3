/*
 * Interpolates a point along each keyframe's path by scaling the progress fraction to the path's
 * length and reading the position at that distance. A PathMeasure is cached for the last keyframe
 * seen, and one PointF is reused for every result.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends CompositeLoader<PointF> {

  private final PointF position = new PointF();
  private final float[] coords = new float[2];

  private PathMeasure pathMeasure;
  private PathKeyframe lastPath;

  public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return valueAt(keyframe, keyframeProgress);
  }

  public PointF valueAt(Keyframe<PointF> keyframe, float keyframeProgress) {
    PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
    Path path = pathKeyframe.getPath();
    if (path == null) {
      return keyframe.startValue;
    }
    // Rebuild the measure only when the keyframe changes
    if (lastPath != pathKeyframe) {
      pathMeasure = new PathMeasure(path, false);
      lastPath = pathKeyframe;
    }

    // Example: progress 0.25 on a path of length 200 reads the point 50 units along it. The
    // returned object is overwritten by the next call, so callers must copy it to keep it.
    pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), coords, null);
    position.set(coords[0], coords[1]);
    return position;
  }
}
