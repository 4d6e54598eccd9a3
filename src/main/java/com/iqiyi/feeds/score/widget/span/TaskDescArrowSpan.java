/*
 * Draws a drawable inline in text as a span that can be rotated in place. The constructors fix the
 * icon bounds and the padding, getSize reserves the icon width plus horizontal padding, and draw
 * rotates the icon around its own center by mDegrees. animateArrows finds every such span in a
 * TextView's text and animates mDegrees through setDegrees. On each frame it also invalidates the
 * view, because changing a span's field does not redraw the text by itself.
 */
package com.iqiyi.feeds.score.widget.span;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TaskDescArrowSpan extends ReplacementSpan {
  private Drawable icon;
  private int[] padding;
  /**
   * Read by draw on every redraw. It is kept together with setDegrees, which ObjectAnimator finds
   * by name from the "Degrees" property.
   */
  @Keep
  private float mDegrees;

  public TaskDescArrowSpan(@NonNull Context ctx, @DrawableRes int iconRes, int... padding) {
    this(ctx.getResources().getDrawable(iconRes), padding);
  }

  /**
   * Bounds start at 0,0 with the intrinsic size. Padding is copied into a fixed array of four:
   * missing entries stay 0 and extra ones are dropped, so (4, 0, 8) gives {4, 0, 8, 0}.
   */
  public TaskDescArrowSpan(@NonNull Drawable icon, int... padding) {
    this.icon = icon;
    this.padding = new int[4];
    this.icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    if (padding != null) {
      System.arraycopy(padding, 0, this.padding, 0, Math.min(padding.length, this.padding.length));
    }
  }

  /**
   * Returns the set already started, or an empty unstarted set when the text is not Spanned.
   * Expanding targets 0 degrees and collapsing targets -180, and each span starts from its current
   * angle, so a reversal partway through turns back from where it is.
   */
  public static AnimatorSet animateArrows(TextView tv, boolean expand) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(300);
    CharSequence charSequence = tv.getText();
    if (charSequence == null || !(charSequence instanceof Spanned)) {
      return animatorSet;
    }
    TaskDescArrowSpan[] arrowSpans = ((Spanned) charSequence).getSpans(0, charSequence.length(), TaskDescArrowSpan.class);
    if (arrowSpans == null) {
      return animatorSet;
    }
    float endDegree = expand ? 0f : -180f;
    List<Animator> animatorList = new ArrayList<>();
    for (TaskDescArrowSpan span : arrowSpans) {
      animatorList.add(ObjectAnimator.ofFloat(span, "Degrees", span.mDegrees, endDegree).setDuration(300));
    }
    // Does no work of its own; its update callback redraws the TextView on every frame for the
    // set's 300 ms.
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        tv.invalidate();
      }
    });
    animatorList.add(valueAnimator);
    animatorSet.playTogether(animatorList);
    animatorSet.start();
    return animatorSet;
  }

  @Keep
  public void setDegrees(float degrees) {
    this.mDegrees = degrees;
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
    // Width is the icon width plus padding[0] and padding[2]; a 24px icon with padding {4, 0, 8,
    // 0} takes 36px.
    return icon.getBounds().right + padding[0] + padding[2];
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    // save and restore keep the translate and rotate from affecting anything drawn after the span.
    canvas.save();
    canvas.translate(x + padding[0], top);
    Rect bounds = icon.getBounds();
    // Rotating about the bounds center keeps the icon turning in place instead of swinging around
    // its top-left corner.
    canvas.rotate(mDegrees, bounds.exactCenterX(), bounds.exactCenterY());
    icon.draw(canvas);
    canvas.restore();
  }
}
