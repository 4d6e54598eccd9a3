/*
 * Blurs one bitmap into another with ScriptIntrinsicBlur, rescaling the input first when widths
 * differ; all RenderScript objects are created and destroyed within the one call.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    @SuppressLint("NewApi") public static void blur(Context ctx, Bitmap bmpOut, Bitmap bmpIn,
            float radius) {
        // Scale comes from widths alone: a 400-wide input and 200-wide output give 0.5, so 400x300
        // becomes 200x150; equal widths reuse the input.
        float scaleFactor = 1.0f * bmpOut.getWidth() / bmpIn.getWidth();
        Bitmap bmpTmp = scaleFactor == 1.0f ? bmpIn
                : Bitmap.createScaledBitmap(bmpIn,
                        Math.round(bmpIn.getWidth() * scaleFactor),
                        Math.round(bmpIn.getHeight() * scaleFactor), false);
        RenderScript rs = RenderScript.create(ctx);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // allOut wraps the input and feeds setInput, while allIn wraps bmpOut, receives the blur
        // and is copied back into it.
        Allocation allOut = Allocation.createFromBitmap(rs, bmpTmp);
        Allocation allIn = Allocation.createFromBitmap(rs, bmpOut);
        blurScript.setRadius(radius);
        blurScript.setInput(allOut);
        blurScript.forEach(allIn);
        allIn.copyTo(bmpOut);
        allOut.destroy();
        allIn.destroy();
        blurScript.destroy();
        rs.destroy();
    }
}
