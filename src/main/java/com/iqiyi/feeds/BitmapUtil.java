package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Compute the sample size as a function of minSideLength
     * and maxNumOfPixels.
     * minSideLength is used to specify that minimal width or height of a
     * bitmap.
     * maxNumOfPixels is used to specify the maximal size in pixels that is
     * tolerable in terms of memory usage.
     * <p/>
     * The function returns a sample size based on the constraints.
     * Both size and minSideLength can be passed in as -1
     * which indicates no care of the corresponding constraint.
     * The functions prefers returning a sample size that
     * generates a smaller bitmap, unless minSideLength = -1.
     * <p/>
     * Also, the function rounds up the sample size to a power of 2 or
     * multiple of 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        // Results of 8 or less round up to a power of two: 3 gives 4, 8 stays 8.
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Larger results round up to a multiple of 8: 9 gives (9+7)/8*8 = 16, and 20 gives 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // outWidth and outHeight must come from a bounds-only decode.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // For 4000x3000 with minSideLength 1920: min(2, 1) = 1, below 3, so 3 is returned and
        // later rounded to 4.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * The stream is read to its end but not closed here.
     */
    public static Bitmap decodeStream(Context context, InputStream is) {
        return decodeBytes(context, readBytes(is));
    }

    public static Bitmap decodeBytes(Context context, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            int density = dm.densityDpi;

            // The longer screen edge is the minimum side and the screen area is the pixel limit.
            options.inSampleSize = calculateInSampleSize(options, widthPixels > heightPixels ? widthPixels : heightPixels,
                    widthPixels * heightPixels);
            options.inTargetDensity = density;

            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;

            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            System.gc();

            return null;
        }
    }

    /**
     * 将原始的Bitmap裁剪成圆形效果；
     */
    public static Bitmap toCircle(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // The output is a square of the shorter side. A 300x200 source gives 200x200 with radius
        // 100.
        int min = Math.min(w, h);
        int radius = min / 2;

        Bitmap output = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        output.setHasAlpha(true);

        // Create the bitmap shader
        BitmapShader shader = new BitmapShader(src,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        if (w > h) {
            // Centres the crop: for 300x200 the shader shifts 50 pixels left.
            matrix.setTranslate(-((w - min) / 2), 0);
        } else {
            matrix.setTranslate(0, -((h - min) / 2));
        }
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Draw the circle
        canvas.drawCircle(radius, radius, radius, paint);

        // Detaches the canvas from the output. src is neither changed nor recycled.
        canvas.setBitmap(null);

        return output;
    }

    private static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        try {
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            int n;
            // read may fill less than the buffer, so only n bytes are written.
            while (-1 != (n = inputStream.read(buffer))) {
                byteBuffer.write(buffer, 0, n);
            }
            byteBuffer.flush();

            return byteBuffer.toByteArray();
        } catch (IOException e) {
            ImageLoaderLog.logError("BitmapUtil", e);
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException e) {
            }
        }

        // After an IOException is logged, an empty array is returned instead of throwing.
        return new byte[]{};
    }
}
