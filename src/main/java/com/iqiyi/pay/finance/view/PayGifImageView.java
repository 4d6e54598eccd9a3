/*
 * Plays an animated image resource named in XML by drawing frames of an android.graphics.Movie
 * rather than an ImageView drawable. The two-argument constructor decodes the resource twice: once
 * as a Movie for frames, and once as a Bitmap only to read its pixel size, which onMeasure and the
 * placeholder centering use. With auto_play set, onDraw draws the current frame and invalidates
 * itself, so the animation loops. Otherwise it shows the first frame under a loading bitmap until
 * a click plays one cycle. drawAnimatedFrame and onDraw share the startTimeMillis clock and the
 * clicked flag.
 */
package com.iqiyi.pay.finance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.pay.finance.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

@SuppressLint("AppCompatCustomView")
public class PayGifImageView extends ImageView implements View.OnClickListener {
    private Context context;
    /**
     * Null when no resource id was read or decoding failed; onDraw and onMeasure then fall back to
     * plain ImageView behaviour.
     */
    private Movie movie;
    /**
     * Zero means no cycle is running; drawAnimatedFrame sets it on the first frame and clears it
     * when a cycle ends.
     */
    private long startTimeMillis;
    private boolean autoPlay;
    private Bitmap placeholderBitmap;
    private boolean clicked;
    /**
     * Pixel size of the decoded bitmap; onMeasure halves it and treats the result as dp.
     */
    private int movieWidth;
    private int movieHeight;

    public PayGifImageView(Context context) {
        super(context);
    }

    public PayGifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayGifImageView);
        autoPlay = typedArray.getBoolean(R.styleable.PayGifImageView_auto_play, false);
        int reslutId = readMovieResourceId(typedArray, context, attrs);
        if (reslutId != 0) {
            InputStream movieStream = getResources().openRawResource(reslutId);
            try {
                movie = Movie.decodeStream(movieStream);
            } finally {
                closeQuietly(movieStream);
            }
            if (movie != null) {
                // The first stream was consumed by Movie.decodeStream, so a fresh one is opened
                // for the size read.
                InputStream sizeStream = getResources().openRawResource(reslutId);
                Bitmap int_data_bitmap;
                try {
                    int_data_bitmap = BitmapFactory.decodeStream(sizeStream);
                } finally {
                    closeQuietly(sizeStream);
                }
                movieWidth = int_data_bitmap.getWidth();
                movieHeight = int_data_bitmap.getHeight();
                // The bitmap was only needed for its size, so its pixels are freed right away.
                int_data_bitmap.recycle();
                if (!autoPlay) {
                    placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p_w_loading);
                    setOnClickListener(this);
                }
            }
        }
    }

    // Reads the resource id held in the TypedArray's internal value via reflection, then recycles the array.
    private int readMovieResourceId(TypedArray array, Context context, AttributeSet attrs) {
        int resourceId = 0;
        try {
            Field typedValueField = TypedArray.class.getDeclaredField("mValue");
            typedValueField.setAccessible(true);
            TypedValue typedValue = (TypedValue) typedValueField.get(array);
            resourceId = typedValue.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        return resourceId;
    }

    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once a full cycle has elapsed. For example, with duration 1200 started at 5000,
     * at 6500 relTime is 1500 % 1200 = 300; since 1500 >= 1200 the start is cleared, so the next
     * call restarts at time 0.
     */
    private boolean drawAnimatedFrame(Canvas canvas) {
        long nowTime = SystemClock.uptimeMillis();
        if (startTimeMillis == 0) {
            startTimeMillis = nowTime;
        }
        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }
        int relTime = (int) ((nowTime - startTimeMillis) % duration);
        movie.setTime(relTime);
        // Scales by density/2 so drawn size matches onMeasure. At density 3.0 the ratio is 1.5,
        // and a 200 px movie becomes 300 px, the same as 100 dp.
        float ratio = context.getResources().getDisplayMetrics().density / 2;
        canvas.scale(ratio, ratio);
        movie.draw(canvas, 0, 0);
        if (nowTime - startTimeMillis >= duration) {
            startTimeMillis = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId()) {
            clicked = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        if (autoPlay) {
            drawAnimatedFrame(canvas);
        } else {
            if (clicked) {
                if (drawAnimatedFrame(canvas)) {
                    clicked = false;
                }
            } else {
                movie.setTime(0);
                float ratio = context.getResources().getDisplayMetrics().density / 2;
                canvas.scale(ratio, ratio);
                movie.draw(canvas, 0, 0);
                // Centering uses unscaled movie coordinates because the canvas is already scaled.
                // A 200x100 movie and a 40x40 placeholder give (80, 30).
                int x = (movieWidth - placeholderBitmap.getWidth()) / 2;
                int y = (movieHeight - placeholderBitmap.getHeight()) / 2;
                canvas.drawBitmap(placeholderBitmap, x, y, null);
                return;
            }
        }
        // Reached while auto-playing or playing after a click; asks for the next frame. After a
        // click cycle ends, this last invalidate redraws the static preview.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            // A 300 px wide movie gives 150 dp, which is 300 px at density 2.
            setMeasuredDimension(FinanceStringUtils.dipToPx(context, movieWidth / 2),
                    FinanceStringUtils.dipToPx(context, movieHeight / 2));
        }
    }
}
