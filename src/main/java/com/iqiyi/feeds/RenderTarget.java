/*
 * Contract for a drawable node: it draws with a parent matrix and group alpha, writes its
 * transform for given container bounds into a supplied matrix, and accepts an optional blend mode,
 * filter name and color filter.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;

public interface RenderTarget extends Node {

	void draw(Canvas canvas, Matrix parentMatrix, int parentGroupAlpha);

	void applyTransform(RectF containerBounds, Matrix outMatrix);

	void applyFilter(@Nullable String blendMode, @Nullable String filterName, @Nullable ColorFilter filter);
}
