/*
 * Draws three layered wave curves, each a normalized sum of sines sampled at every pixel column
 * and centered vertically. A main-looper runnable advances the phase, rebuilds the paths and
 * invalidates every 16 ms. It starts in init, stops on detach or when hidden, and restarts when
 * visible again. setLevel maps an input level through an ease-out curve to an amplitude capped at
 * half the view height.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
  private static final String TAG = "WaveView";

  /**
   * Level that setLevel maps to the full amplitude.
   */
  private static final int MAX_PROGRESS = 16000;
  private static final int MIN_AMPLITUDE = UiUtils.dpToPx(5);
  private static final int MAX_AMPLITUDE = UiUtils.dpToPx(60);

  private Paint firstPaint;
  private Paint secondPaint;
  private Paint thirdPaint;

  private Path firstPath;
  private Path secondPath;
  private Path thirdPath;
  private int width;
  private int height;

  private float phase;
  private float amplitude = MIN_AMPLITUDE; // 振幅
  private int maxAmplitude = MAX_AMPLITUDE;

  private Handler handler = new Handler(Looper.getMainLooper());
  private float strokeWidth = UiUtils.dpToPx(1.5f);
  private float speed = UiUtils.dpToPx(1);
  /**
   * Factor in [0, 1) that sets the frequency of the extra sine term and scales the phase shifts of
   * the second and third curves; setLevel draws a new one.
   */
  private float randomOffset = (float) Math.random();

  private Runnable frameRunnable = new Runnable() {
    @Override
    public void run() {
      // speed is 1 dp in pixels, so the wave scrolls 3 dp each frame.
      phase += 3 * speed;
      if (phase > Long.MAX_VALUE) {
        phase = 0;
      }
      updatePaths();
      invalidate();
      handler.postDelayed(this, 16);
    }
  };
  private int silentState = 0;

  public WaveView(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  public WaveView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  private float sampleWave(int x, float quarterPeriodPercent,
      float secondarySineWeight, float phaseShift) {
    // Equals 2 / width, so xAxis covers two full sine periods across the view: with width 400, x =
    // 100 gives π.
    float wavelength = (float) 2.0 / width;// wavelength 波长
    x = (int) (x - phase);
    final double xAxis = Math.PI * 2.0f * x * wavelength;// angle

    // The three terms can add up to at most 1 + weight + 1 in magnitude, so dividing by 2 + weight
    // keeps the offset within ±amplitude.
    final float amplitude = this.amplitude
        * (float) (Math.sin(xAxis - phaseShift) +

        secondarySineWeight / 2.0f * (Math.sin(xAxis * (0.95 - quarterPeriodPercent))
            + Math.sin(xAxis * (0.95 + quarterPeriodPercent))) +
        Math.sin((xAxis + phaseShift) * randomOffset)// random component
    ) / (2.0f + secondarySineWeight);
    // Centers the curve on the view's vertical middle.
    return amplitude + (height / 2);
  }


  private Paint createPaint(float strokeWidth, int color) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    return paint;
  }

  private void updatePaths() {
    buildWave(firstPath, 0.25f, 0.5f, 0);
    // The later curves get phase shifts scaled by randomOffset, so the three curves stay apart.
    buildWave(secondPath, (float) 0.17, 0.7f, 10 * speed * randomOffset);
    buildWave(thirdPath, (float) 0.34, 0.9f, 17 * speed * randomOffset);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    firstPaint = createPaint(strokeWidth, 0xff0fc90a);
    // The first curve is stroked at 1.5 dp and the other two at 1 dp.
    secondPaint = createPaint(speed, 0xff7ac6ff);
    thirdPaint = createPaint(speed, 0xffb6fbb5);

    firstPath = new Path();
    secondPath = new Path();
    thirdPath = new Path();

    // Starts the frame loop right away; until onSizeChanged sets the width, each path holds only
    // its starting point.
    handler.post(frameRunnable);
  }

  private void buildWave(Path path, float quarterPeriodPercent,
      float secondarySineWeight, float phaseShift) {
    path.reset();
    path.moveTo(0, sampleWave(0, quarterPeriodPercent, secondarySineWeight, phaseShift));
    // Samples every column from 0 to width inclusive, giving width + 1 points per curve on each
    // frame.
    for (int i = 1; i <= width; i++) {
      path.lineTo(i, sampleWave(i, quarterPeriodPercent, secondarySineWeight, phaseShift));
    }
  }

  public void setLevel(float level) {
    // The first level below 1000 after a loud one picks a new randomOffset once; it is not picked
    // again until the level has returned to 1000 or above.
    if (level < 1000 && silentState == 0) {
      randomOffset = (float) Math.random();
      silentState = 1;
    } else if (level >= 1000) {
      silentState = 0;
    }

    float fLevel = level / MAX_PROGRESS;
    // Ease-out 2f − f²: level 8000 gives f = 0.5, which becomes 0.75. Levels above MAX_PROGRESS
    // fold back down, e.g. 1.5 gives 0.75.
    fLevel = -fLevel * fLevel + 2 * fLevel;

    setAmplitude(MIN_AMPLITUDE + (maxAmplitude - MIN_AMPLITUDE) * fLevel);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the self-reposting runnable so frames end once the view leaves the window.
    handler.removeCallbacks(frameRunnable);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Drawn back to front, so the first curve ends up on top.
    canvas.drawPath(thirdPath, thirdPaint);
    canvas.drawPath(secondPath, secondPaint);
    canvas.drawPath(firstPath, firstPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
    // Caps peaks at half the height: a 100 px tall view allows at most 50 px. The new cap takes
    // effect on the next setLevel.
    maxAmplitude = Math.min(MAX_AMPLITUDE, height / 2);
    updatePaths();
    invalidate();
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE) {
      // Removing before posting keeps a single frame chain; two chains would double the scroll
      // speed.
      handler.removeCallbacks(frameRunnable);
      handler.post(frameRunnable);
    } else {
      handler.removeCallbacks(frameRunnable);
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      handler.removeCallbacks(frameRunnable);
      handler.post(frameRunnable);
    } else {
      handler.removeCallbacks(frameRunnable);
    }
  }

  public void setAmplitude(float amplitude) {
    this.amplitude = amplitude;
    // Rebuilds right away instead of waiting for the next frame.
    updatePaths();
    invalidate();
  }

}
