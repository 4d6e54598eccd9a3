package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A wide video fills a square view by squeezing its height, about the view's centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h800dp")
public class VideoMatrixTest {

    @Test
    public void wideVideoInSquareViewScalesItsHeight() {
        ScreenApiServer.freshProcess();
        float[] values = new float[9];
        new ScaleToFillMatrixProvider().computeMatrix(1920, 1080, 1080, 1080, null).getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 1e-4);
        assertEquals(0.5625f, values[Matrix.MSCALE_Y], 1e-4);
        assertEquals(540f * (1 - 0.5625f), values[Matrix.MTRANS_Y], 1e-2);
        // sizes of 8 or less are left as they are
        assertTrue(new ScaleToFillMatrixProvider().computeMatrix(1920, 8, 1080, 1080, null).isIdentity());
    }
}
