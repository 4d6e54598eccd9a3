package com.iqiyi.feeds;

import android.graphics.Matrix;

/**
 * Works out the matrix that places a video frame of the source size in a view of the target size.
 */
public interface MatrixListener {

    Matrix computeMatrix(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight, Matrix matrix);
}
