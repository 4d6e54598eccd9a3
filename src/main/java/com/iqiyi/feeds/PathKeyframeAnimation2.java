/*
 * Produces a Path for a keyframe's progress: a forwards to interpolatePath, which blends the
 * keyframe's start and end shapes into pathValue and appends that shape to path.
 */
package com.iqiyi.feeds;

import android.graphics.Path;

import java.util.List;

/**
 * Keyframe animation that produces a Path from shape data
 */
public class PathKeyframeAnimation2 extends ak {
  private final MaskShapeData pathValue = new MaskShapeData();
  private final Path path = new Path();

  public PathKeyframeAnimation2(List keyframes) {
    super(keyframes);
  }

  @Override public Object a(s keyframe, float keyframeProgress) {
    return interpolatePath(keyframe, keyframeProgress);
  }

  public Path interpolatePath(s<MaskShapeData> keyframe, float keyframeProgress) {
    MaskShapeData startValue = keyframe.startValue;
    MaskShapeData endValue = keyframe.endValue;
    pathValue.interpolate(startValue,endValue, keyframeProgress);
    MathUtils2.appendShapeToPath(pathValue, path);
    // Both fields are reused, so every call returns the same Path object.
    return path;
  }
}
