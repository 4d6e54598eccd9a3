package com.iqiyi.feeds;

import android.graphics.Matrix;
import android.view.TextureView;

/**
 * Task bound to the render view, found under the name "matrix": when the video's size is known it
 * asks its MatrixListener for the frame's transform and sets it on the TextureView. onPlayStarted
 * is called when playback starts; callers override it.
 */
public class MatrixLayer extends AdPlayerBase {
    MatrixListener matrixListener;

    public MatrixLayer(Player player) {
        super(player);
    }

    @Override
    public String getName() {
        return "matrix";
    }

    public void setMatrixListener(MatrixListener matrixListener) {
        this.matrixListener = matrixListener;
    }

    /** The older pages' name for setMatrixListener. */
    public void setMatrixProvider(MatrixListener matrixListener) {
        setMatrixListener(matrixListener);
    }

    public boolean onPlayStarted() {
        return false;
    }

    @Override
    public void onPrepare(Player player) {
        super.onPrepare(player);
        onPlayStarted();
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
        super.onSizeChanged(player, width, height);
        if (matrixListener == null || !(view instanceof TextureView) || width <= 0 || height <= 0) {
            return;
        }
        Matrix matrix = matrixListener.computeMatrix(width, height, view.getWidth(), view.getHeight(), new Matrix());
        ((TextureView) view).setTransform(matrix);
    }
}
