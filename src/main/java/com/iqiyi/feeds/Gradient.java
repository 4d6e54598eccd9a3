/*
 * Holds a gradient as parallel arrays of stop positions and colours. It can overwrite itself with
 * a blend of two other gradients.
 */
package com.iqiyi.feeds;

import com.airbnb.lottie.utils.MiscUtils;

public class Gradient {

    private final float[] positions;
    private final int[] colors;

    public Gradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * Writes into this gradient's own arrays stop by stop, lerping the positions and blending the
     * colours through ColorBlender. Only the colour counts are compared, so this gradient and both
     * position arrays need at least that many entries, or an index exception follows.
     */
    public void interpolate(Gradient start, Gradient end, float interpolation) {
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + start.colors.length +
                    " vs " + end.colors.length + ")");
        }

        for (int i = 0; i < start.colors.length; i++) {
            positions[i] = MiscUtils.lerp(start.positions[i], end.positions[i], interpolation);
            colors[i] = ColorBlender.blend(interpolation, start.colors[i], end.colors[i]);
        }
    }

    public int getColorCount() {
        return colors.length;
    }

    public float[] getPositions() {
        return positions;
    }

    public int[] getColors() {
        return colors;
    }
}
