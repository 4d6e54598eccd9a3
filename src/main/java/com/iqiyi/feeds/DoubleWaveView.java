/*
 * Draws two animated waves side by side as chains of quadratic curves, each stroked with a
 * horizontal gradient. onLayout sizes the shaders and lays out each WaveLayer's curve points from
 * the view width and half-height. Each onDraw shifts every layer, eases its amplitude toward the
 * target set by setLevel, rebuilds its path, and then posts another invalidate 16 ms later. As a
 * result the animation keeps running for as long as the view keeps being drawn.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DoubleWaveView extends View {
  /**
   * Level at which the target amplitude reaches the full half-height; setLevel treats anything
   * above it as that maximum.
   */
  private static final int MAX_LEVEL = 5000;
  private Paint primaryPaint;
  private Paint secondaryPaint;

  private Path primaryPath;
  private Path secondaryPath;

  private WaveLayer primaryWave;
  private WaveLayer secondaryWave;

  private static final int MIN_AMPLITUDE = UiUtils.dpToPx(4);

  private static final int FIRST_WIDTH = UiUtils.dpToPx(11);
  private static final int SECOND_WIDTH = UiUtils.dpToPx(7);

  /**
   * The first and last colors have zero alpha, so with stops from 0.1 to 0.9 each stroke fades out
   * toward the left and right edges.
   */
  private int[] primaryColors = {0x0066D9FA, 0xFF55E6F9, 0xFF4CEDF9, 0x003AFAF7};
  private int[] secondaryColors = {0x00A0FF24, 0xFF6FFD22, 0xFF57FD22, 0x0025FA1F};
  private float[] gradientStops = {0.1f, 0.4f, 0.6f, 0.9f};

  private Runnable invalidateRunnable = new Runnable() {
    @Override
    public void run() {
      invalidate();
    }
  };

  public DoubleWaveView(Context context) {
    super(context);
    init();
  }

  public DoubleWaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DoubleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    primaryPaint.setStyle(Paint.Style.STROKE);
    primaryPaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
    primaryPath = new Path();

    secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    secondaryPaint.setStyle(Paint.Style.STROKE);
    secondaryPaint.setStrokeWidth(UiUtils.dpToPx(2f));
    secondaryPath = new Path();

    // Arguments are the pixel shift per frame, the curve count and a control-point scale, so the
    // primary wave scrolls faster and swings 1.8 times as far.
    primaryWave = new WaveLayer(FIRST_WIDTH, 10, 1.8f);
    secondaryWave = new WaveLayer(SECOND_WIDTH, 9, 1f);
  }

  public void setLevel(float level) {
    if (primaryWave != null) {
      primaryWave.setLevel(level);
    }
    if (secondaryWave != null) {
      secondaryWave.setLevel(level);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    primaryWave.updatePath(primaryPath);
    secondaryWave.updatePath(secondaryPath);

    canvas.drawPath(primaryPath, primaryPaint);
    canvas.drawPath(secondaryPath, secondaryPaint);

    // Removing first keeps only one pending invalidate even when other invalidations cause extra
    // draws, so frames do not pile up into parallel chains.
    removeCallbacks(invalidateRunnable);
    postDelayed(invalidateRunnable, 16);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int width = getWidth();
    int baseY = getHeight() / 2;
    // Shaders are rebuilt here because each gradient spans the laid-out width.
    primaryPaint.setShader(new LinearGradient(0, baseY, width, baseY, primaryColors, gradientStops,
        Shader.TileMode.CLAMP));
    secondaryPaint.setShader(new LinearGradient(0, baseY, width, baseY, secondaryColors, gradientStops,
        Shader.TileMode.CLAMP));
    primaryWave.layout(width, baseY);
    secondaryWave.layout(width, baseY);
  }

  /**
   * One curve of a wave: it ends on the baseline at endX and bends toward a control point at
   * startX, half a segment earlier, pushed off the baseline by amplitudeFactor times the
   * amplitude.
   */
  class WavePoint {

    int segmentWidth;
    int baseY;
    float startX;
    float peakY;
    float endX;
    float amplitudeFactor;

    private WavePoint() {}

    void configure(int segmentWidth, int baseY, int startX, float amplitudeFactor) {
      this.segmentWidth = segmentWidth;
      this.baseY = baseY;
      this.startX = startX;
      this.amplitudeFactor = amplitudeFactor;
      endX = this.startX + this.segmentWidth / 2;
      peakY = this.baseY;
    }

    void appendCurve(Path path, int currentAmplitude, int offset) {
      // A quadratic curve with both ends on the baseline only reaches half of its control offset,
      // so the visible peak is amplitudeFactor × amplitude / 2, e.g. 1.8 × 40 / 2 = 36 px.
      int controlY = (int) (baseY + amplitudeFactor * currentAmplitude);
      path.quadTo(startX + offset, controlY, endX + offset, peakY);
    }
  }

  class WaveLayer {

    private float amplitudeFactor;
    private List<WavePoint> points;
    private int width;
    private int segmentWidth;
    private int baseY;
    private int offsetX;
    private int currentAmplitude = MIN_AMPLITUDE;
    private int targetAmplitude = MIN_AMPLITUDE;

    WaveLayer(int width, int pointCount, float amplitudeFactor) {
      this.width = width;
      this.amplitudeFactor = amplitudeFactor;
      points = new ArrayList<>();
      for (int i = 0; i < pointCount; i++) {
        WavePoint point = new WavePoint();
        points.add(point);
      }
    }

    /**
     * Scales the target linearly between MIN_AMPLITUDE and baseY. For example, baseY 100, MIN 12
     * and level 2500 give 12 + 88 × 0.5 = 56. Before layout baseY is 0, so the target shrinks
     * below MIN instead.
     */
    void setLevel(float currentLevel) {
      // 确定振幅
      if (currentLevel > MAX_LEVEL) {
        targetAmplitude = baseY;
      } else {
        int rawMaxAmplitude2Pak = MIN_AMPLITUDE + (int) ((baseY - MIN_AMPLITUDE) * currentLevel / MAX_LEVEL);
        targetAmplitude = rawMaxAmplitude2Pak;
      }
    }

    void layout(int width, int midY) {
      baseY = midY;
      // With 10 points and a 600 px view, segmentWidth is 100 and offsetX starts at -200.
      segmentWidth = width / (points.size() - 4);// points.size() - 4 segments span the view, the rest lie off screen
      offsetX = -2 * segmentWidth;
      int left = offsetX;
      for (int i = 0; i < points.size(); i++) {
        left += segmentWidth;
        WavePoint point = points.get(i);
        // Point i gets control x (i − 1.5)·s and end x (i − 1)·s, e.g. −150/−100, −50/0, 50/100
        // for s = 100. Consecutive curves therefore join end to end, and the alternating sign
        // makes them bulge up and down in turn.
        point.configure(segmentWidth, baseY, left - segmentWidth / 2, i % 2 == 0 ? -amplitudeFactor : amplitudeFactor);
      }
    }

    void updatePath(Path path) {
      path.reset();
      // offsetX stays within (−2s, 0]. Subtracting exactly two segments, one full up-and-down
      // period, makes the jump invisible. With s = 100 and a step of 11: −200, −189, …, −2, 9 →
      // −191.
      offsetX += width;
      if (offsetX > 0) {
        offsetX -= segmentWidth * 2;// 重绘时始终有一个屏幕外的波形包
      }
      if (width == 6) {
        Log.d("####", "deltaX" + offsetX);
      }

      if (currentAmplitude != targetAmplitude) {
        if (currentAmplitude < targetAmplitude) {
          // Moves a third of the gap plus one, so integer division cannot stall the last few
          // pixels. The clamp stops overshoot. From 12 toward 60: 29, 40, 47, 52, 55, 57, 59, 60.
          currentAmplitude += (targetAmplitude - currentAmplitude) / 3 + 1;
          if (currentAmplitude > targetAmplitude) {
            currentAmplitude = targetAmplitude;
          }
        } else {
          currentAmplitude -= (currentAmplitude - targetAmplitude) / 3 + 1;
          if (currentAmplitude < targetAmplitude) {
            currentAmplitude = targetAmplitude;
          }
        }
      }

      for (WavePoint point : points) {
        point.appendCurve(path, currentAmplitude, offsetX);
      }
    }
  }

}
