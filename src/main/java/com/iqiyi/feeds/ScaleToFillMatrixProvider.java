/*
 * Builds a scale matrix centred on the target from the source and target aspect ratios. Any
 * supplied matrix is reset first, so rejected inputs and equal ratios both yield the identity
 * matrix.
 */
package com.iqiyi.feeds;

import android.graphics.Matrix;

public class ScaleToFillMatrixProvider implements MatrixListener {
  @Override
  public Matrix computeMatrix(final float sourceWidth, final float sourceHeight,
                              final float targetWidth, final float targetHeight,
                              Matrix matrix) {
    if (null == matrix) {
      matrix = new Matrix();
    }
    matrix.reset();

    // Any side of 8 or less returns identity, as does a target side larger than twice the larger
    // screen dimension.
    if (sourceHeight <= 8.0f || sourceWidth <= 8f || targetWidth <= 8f || targetHeight <= 8f) {
      return matrix;
    }
    int screenWidth = SystemScreenUtils.getScreenWidth();
    int screenHeight = SystemScreenUtils.getScreenHeight();
    float spec = Math.max(screenWidth, screenHeight) * 2;
    if (targetWidth > spec || targetHeight > spec) return matrix;
    float targetAspectRatio = targetWidth / targetHeight;
    float aspectRatio = sourceWidth / sourceHeight;
    // For example, a 1920x1080 source (ratio 1.78) in a 1000x1000 target (ratio 1.0) takes the
    // second branch and scales y by 1 / 1.78 × 1 ≈ 0.56.
    if (targetAspectRatio > aspectRatio) {
      matrix.setScale((1.0f / targetAspectRatio) * aspectRatio, 1.0f, targetWidth / 2.0f,
          targetHeight / 2.0f);
    } else if (targetAspectRatio < aspectRatio) {
      matrix.setScale(1.0f, (1.0f / aspectRatio) * targetAspectRatio, targetWidth / 2.0f,
          targetHeight / 2.0f);
    }
    return matrix;
  }
}
