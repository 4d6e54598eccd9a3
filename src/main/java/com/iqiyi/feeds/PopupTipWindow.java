/*
 * Wraps a PopupWindow around an inflated tip layout of a container, text, logo, close, back and
 * guide views, shown relative to an anchor view's window. Setters toggle those child views, hiding
 * the logo or text when given null or empty input. showGuide slides the guide in, darkens the
 * container, and two seconds after the slide ends hideGuide slides it out and restores the
 * translucent tint. showAt only opens a hidden popup; updatePosition only moves one that is
 * showing.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.widget.R;

public class PopupTipWindow {
  private Context context;
  private PopupWindow popupWindow;
  private ImageView logoView;
  private LinearLayout container;
  private TextView contentText;

  private View contentView;
  private View anchor;
  private LinearLayout guideView;

  public PopupTipWindow(View anchor) {
    context = anchor.getContext();
    this.anchor = anchor;
    initViews();
    // Width wraps the content and height is fixed at 28 dp. The popup takes no focus but still
    // receives touches on itself.
    popupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        UiUtils.dpToPx(28));
    popupWindow.setFocusable(false);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(false);
  }

  /**
   * Only GradientDrawable and ColorDrawable backgrounds are recolored; any other background type
   * is left unchanged.
   */
  private void tintBackground(int color) {
    Drawable drawable = container.getBackground();
    if (drawable instanceof GradientDrawable) {
      ((GradientDrawable) drawable).setColor(color);
    } else if (drawable instanceof ColorDrawable) {
      ((ColorDrawable) drawable).setColor(color);
    }
  }

  private void initViews() {
    Context wrapper = ContextUtils.getThemedContext(context);
    LayoutInflater inflater = LayoutInflater.from(wrapper);
    // Inflated without a parent, so the root's layout params are not applied and the PopupWindow's
    // own size takes over.
    contentView = inflater.inflate(R.layout.back_popupwindow_content, null);
    container = (LinearLayout) contentView.findViewById(R.id.popup_container);
    contentText = (TextView) contentView.findViewById(R.id.popup_content);
    logoView = (ImageView) contentView.findViewById(R.id.popup_logo);
    guideView = (LinearLayout) contentView.findViewById(R.id.popup_guide);
    // The guide stays hidden until showGuide slides it in.
    guideView.setVisibility(View.GONE);
  }

  private void hideGuide() {
    // Slides the guide 500 px to the left over 400 ms before hiding it.
    final ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, "translationX", 0, -500);
    animator.setDuration(400);
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        guideView.setVisibility(View.GONE);
        // Restores the lighter translucent tint only after the guide is gone, replacing the opaque
        // gray set by showGuide.
        tintBackground(0xCC000000);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animator.start();
  }

  public void showAt(int x, int y) {
    // A call while already showing is ignored; use updatePosition to move it. With BOTTOM gravity,
    // y is measured up from the bottom edge.
    if (popupWindow != null && !popupWindow.isShowing()) {
      popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, x, y);
    }
  }

  public void setLogo(Drawable drawable) {
    if (drawable == null) {
      logoView.setVisibility(View.GONE);
    } else {
      logoView.setVisibility(View.VISIBLE);
      logoView.setImageDrawable(drawable);
    }
  }

  public void setCloseListener(View.OnClickListener listener) {
    contentView.findViewById(R.id.popup_close).setOnClickListener(listener);
  }

  public void setTouchListener(View.OnTouchListener onTouchListener) {
    // The interceptor receives every touch dispatched to the popup window.
    if (popupWindow != null)
      popupWindow.setTouchInterceptor(onTouchListener);
  }

  public void setContentText(String text) {
    if (TextUtils.isEmpty(text)) {
      contentText.setVisibility(View.GONE);
    } else {
      contentText.setVisibility(View.VISIBLE);
      contentText.setText(text);
    }
  }

  public void setCloseVisible(boolean visible) {
    contentView.findViewById(R.id.popup_close).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean isShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  public void showGuide() {
    // Slides the guide in from 500 px left over 400 ms.
    final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(guideView, "translationX", -500, 0);
    objectAnimator.setDuration(400);
    objectAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Each finished slide-in schedules its own hide, so repeated showGuide calls queue
        // repeated hides.
        guideView.postDelayed(new Runnable() {
          @Override
          public void run() {
            hideGuide();
          }
        }, 2000);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    objectAnimator.start();
    // Made visible right after start, so the guide first appears at its offset position.
    guideView.setVisibility(View.VISIBLE);
    tintBackground(0xff333333);
  }

  public void updatePosition(int x, int y) {
    if (isShowing()) {
      // Passing -1 keeps the current width and height, and true forces the update even if nothing
      // changed. The content is also translated by x inside the popup.
      popupWindow.update(x, y, -1, -1, true);
      View v = popupWindow.getContentView();
      v.setTranslationX(x);
    }
  }

  public void setBackground(Drawable drawable) {
    if (drawable != null) {
      // This sets the root content view's background, while tintBackground recolors the inner
      // container. A null drawable keeps the current background.
      contentView.setBackgroundDrawable(drawable);
    }
  }

  public void setBackListener(View.OnClickListener listener) {
    contentView.findViewById(R.id.popup_back).setOnClickListener(listener);
  }

  public void setLogoUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      logoView.setVisibility(View.GONE);
    } else {
      logoView.setVisibility(View.VISIBLE);
      // The URL is passed along only as the view's tag before the view is handed to ImageLoader.
      logoView.setTag(url);
      ImageLoader.loadImage(logoView);
    }
  }

  public View getAnchor() {
    return anchor;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Dismiss failures are swallowed unless ModuleDebugLog.isDebugEnabled() is true, in which case they are
   * rethrown.
   */
  public void dismiss() {
    // Dismissal runs only while showing, so a second call does nothing.
    if (popupWindow != null && popupWindow.isShowing()) {
      try {
        popupWindow.dismiss();
      } catch (Throwable e) {
        if (com.iqiyi.feeds.ModuleDebugLog.isDebugEnabled()) {
          throw e;
        }
      }
    }
  }

}
