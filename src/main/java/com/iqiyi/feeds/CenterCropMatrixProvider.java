/*
 * Computes a scale matrix centred on the target that stretches one axis so the source aspect ratio
 * fills the target. A supplied matrix is reused without being reset, otherwise a new one is
 * created. When the two ratios are equal, nothing is set, so a reused matrix keeps its earlier
 * values.
 */
package com.iqiyi.feeds;

import android.graphics.Matrix;

public class CenterCropMatrixProvider implements MatrixListener {
  @Override
  public Matrix computeMatrix(final float sourceWidth, final float sourceHeight,
                              final float targetWidth, final float targetHeight,
                              Matrix matrix) {
    if (null == matrix) {
      matrix = new Matrix();
    }
    float targetAspectRatio = targetWidth / targetHeight;
    float aspectRatio = sourceWidth / sourceHeight;

    // Tall or square sources use the opposite branch mapping from wide ones; for example, a
    // 1080x1920 source (ratio 0.5625) in a 1000x1000 target (ratio 1.0) scales y by 1 / 0.5625 × 1
    // ≈ 1.78.
    if (sourceHeight >= sourceWidth) {
      if (targetAspectRatio > aspectRatio) {
        matrix.setScale(1.0f, (1.0f / aspectRatio) * targetAspectRatio, targetWidth / 2.0f,
            targetHeight / 2.0f);
      } else if (targetAspectRatio < aspectRatio) {
        matrix.setScale((1.0f / targetAspectRatio) * aspectRatio, 1.0f, targetWidth / 2.0f,
            targetHeight / 2.0f);
      }
    } else {
      if (targetAspectRatio > aspectRatio) {
        matrix.setScale((1.0f / targetAspectRatio) * aspectRatio, 1.0f, targetWidth / 2.0f,
            targetHeight / 2.0f);
      } else if (targetAspectRatio < aspectRatio) {
        matrix.setScale(1.0f, (1.0f / aspectRatio) * targetAspectRatio, targetWidth / 2.0f,
            targetHeight / 2.0f);
      }
    }
    return matrix;
  }
}
