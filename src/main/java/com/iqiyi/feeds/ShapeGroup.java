/*
 * Groups a shape item's child nodes under an optional animated transform and forwards drawing,
 * bounds, color filters, node collection and path building to them. Construction turns each item
 * model into a node, takes the first TransformModel as the group transform, and lets list
 * modifiers rewrite the node list. Drawing, bounds and paths walk the children last to first
 * through one scratch matrix, so these calls must not overlap.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup implements PathContent, BaseAnimation.UpdateListener, RenderTarget {
  /**
   * Scratch matrix; each method that uses it overwrites it first.
   */
  private final Matrix matrix = new Matrix();
  private final Path path = new Path();
  private final RectF rect = new RectF();

  private final String name;
  private final AnimatedShapeDrawable drawable;
  private final List<Node> contents;
  @Nullable
  private final TransformAnimation transform;
  @Nullable private List<PathContent> pathContents;

  public ShapeGroup(AnimatedShapeDrawable shapeDrawable, BaseLayer layer, ShapeItem group) {
    this(
            shapeDrawable,
            layer,
            group.getName(),
            createContents(shapeDrawable, layer, group.getItems()),
            findTransform(group.getItems()));
  }

  ShapeGroup(
          final AnimatedShapeDrawable shapeDrawable,
          BaseLayer layer,
          String name,
          List<Node> contents,
          @Nullable TransformModel transformModel) {
    this.name = name;
    this.drawable = shapeDrawable;
    this.contents = contents;
    // Listening to the transform animation makes each of its updates invalidate the drawable.
    if (transformModel != null) {
      TransformAnimation transformAnimation = transformModel.createAnimation();
      transform = transformAnimation;
      transformAnimation.addAnimationsToLayer(layer);
      transformAnimation.addUpdateListener(this);
    } else {
      transform = null;
    }

    // Modifiers are collected last to first and then run from the end of that list, so they
    // process in content order, each given an iterator at the end of contents. Example: [M1, P,
    // M2] runs M1, then M2.
    List<ListModifier> modifiers = new ArrayList<>();
    for (int i = contents.size() - 1; i >= 0; i--) {
      Node content = contents.get(i);
      if (content instanceof ListModifier) {
        modifiers.add((ListModifier) content);
      }
    }
    for (int i = modifiers.size() - 1; i >= 0; i--) {
      ListModifier modifier = modifiers.get(i);
      modifier.process(contents.listIterator(contents.size()));
    }
  }

  @Nullable
  static TransformModel findTransform(List<RequestInterceptor2> contents) {
    for (int i = 0; i < contents.size(); i++) {
      RequestInterceptor2 content = contents.get(i);
      if (content instanceof TransformModel) {
        return (TransformModel) content;
      }
    }
    return null;
  }

  private static List<Node> createContents(
          AnimatedShapeDrawable drawable, BaseLayer layer, List<RequestInterceptor2> contentModels) {
    List<Node> contents = new ArrayList<>(contentModels.size());

    for (int i = 0; i < contentModels.size(); i++) {
      Node content = contentModels.get(i).toNode(drawable, layer);
      // Models whose toNode gives null are dropped, so node indices can differ from model indices.
      if (content != null) {
        contents.add(content);
      }
    }
    return contents;
  }

  @Override public void onUpdate() {
    drawable.invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // preConcat applies the group transform before the parent matrix.
    matrix.set(parentMatrix);
    int childAlpha = parentAlpha;
    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
      int opacity = (Integer) transform.getOpacity().getValue();
      // Opacity is treated as a percentage: 50 with parentAlpha 255 gives 0.5 × 255 / 255 × 255 =
      // 127.5, truncated to 127.
      childAlpha = (int) ((opacity / 100f * parentAlpha / 255f) * 255);
    }

    // Drawn last to first, so the first content ends up on top.
    for (int i = contents.size() - 1; i >= 0; i--) {
      Object content = contents.get(i);
      if (content instanceof RenderTarget) {
        ((RenderTarget) content).draw(canvas, matrix, childAlpha);
      }
    }
  }

  @Override
  public void applyTransform(RectF outBounds, Matrix transformMatrix) {
    matrix.set(transformMatrix);
    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
    }

    rect.set(0, 0, 0, 0);

    for (int i = contents.size() - 1; i >= 0; i--) {
      Node content = contents.get(i);
      if (content instanceof RenderTarget) {
        ((RenderTarget) content).applyTransform(rect, matrix);
        // An empty outBounds is replaced, not unioned. Example: child bounds (10,10,50,40) then
        // (0,20,30,60) give (0,10,50,60).
        if (outBounds.isEmpty()) {
          outBounds.set(rect);
        } else {
          outBounds.set(
                  Math.min(outBounds.left, rect.left), Math.min(outBounds.top, rect.top),
                  Math.max(outBounds.right, rect.right), Math.max(outBounds.bottom, rect.bottom));
        }
      }
    }
  }

  @Override
  public void applyFilter(@Nullable String id, @Nullable String layerId, @Nullable ColorFilter newColorFilter) {
    for (int i = 0; i < contents.size(); i++) {
      Node node = contents.get(i);
      if (node instanceof RenderTarget) {
        RenderTarget target = (RenderTarget) node;
        // A null layerId, or one naming this child, passes null down, applying the filter to the
        // child's whole subtree; otherwise the id travels on for a deeper match.
        if (layerId == null || layerId.equals(node.getKey())) {
          target.applyFilter(id, null, newColorFilter);
        } else {
          target.applyFilter(id, layerId, newColorFilter);
        }
      }
    }
  }

  @Override public void collectNodes(List<Node> fromGroups, List<Node> toGroups) {
    List<Node> thisGroups = new ArrayList<>(fromGroups.size() + contents.size());
    thisGroups.addAll(fromGroups);
    // For [A, B, C], C gets the caller's groups and [A, B]; B gets those plus C, and [A]; A gets
    // those plus C and B, and an empty list.
    for (int i = contents.size() - 1; i >= 0; i--) {
      Node node = contents.get(i);
      node.collectNodes(thisGroups, contents.subList(0, i));
      thisGroups.add(node);
    }
  }

  @Override public String getKey() {
    return name;
  }

  List<PathContent> getPathContents() {
    // Built once on the first call and reused.
    if (pathContents == null) {
      pathContents = new ArrayList<>();
      for (int i = 0; i < contents.size(); i++) {
        Node node = contents.get(i);
        if (node instanceof PathContent) {
          pathContents.add((PathContent) node);
        }
      }
    }
    return pathContents;
  }

  /**
   * Without a transform this returns the shared scratch matrix as identity, which later calls
   * overwrite; copy it to keep it.
   */
  Matrix getTransformMatrix() {
    if (transform != null) {
      return transform.getMatrix();
    }
    matrix.reset();
    return matrix;
  }

  /**
   * Uses only the group's own transform; the returned Path is reused and rebuilt on each call.
   */
  @Override public Path getPath() {
    matrix.reset();
    if (transform != null) {
      matrix.set(transform.getMatrix());
    }
    path.reset();
    for (int i = contents.size() - 1; i >= 0; i--) {
      Node content = contents.get(i);
      if (content instanceof PathContent) {
        path.addPath(((PathContent) content).getPath(), matrix);
      }
    }
    return path;
  }
}
