/*
 * Inflates a layout holding a progress ring, a red packet icon and a reward count text. Callers
 * move the ring with setProgress and call showReward to play two animations at once. The icon
 * grows to 1.5 times its size while fading out over 500 ms, and the "+score" text pops in with a
 * 3-second bouncing scale. reset cancels both animations, restores the icon, hides the text and
 * sets the ring to zero. The two AnimatorSet fields hold the last started sets, so reset can
 * cancel them.
 */
package com.iqiyi.feeds;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Red packet button with a progress ring and an animated reward count.
 */
public class RedPacketProgressButton extends FrameLayout {
  private Context context;
  private CircleProgressView progressRing;
  private ImageView redPacketIcon;
  private TextView rewardCountView;
  private AnimatorSet iconAnimator;
  private AnimatorSet textAnimator;
  public RedPacketProgressButton(Context context) {
    super(context);
    this.context = context;
    // Every constructor calls initView, so the child lookups happen before any public method runs.
    initView(context);
  }

  public RedPacketProgressButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
  }

  public RedPacketProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView(context);
  }

  /**
   * Enlarges and fades out the red packet icon.
   */
  private void playIconAnimation(){
    if(redPacketIcon == null){
      return;
    }

    ObjectAnimator scaleX = ObjectAnimator.ofFloat(redPacketIcon, "scaleX", 1f, 1.5f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(redPacketIcon, "scaleY", 1f, 1.5f);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(redPacketIcon, "alpha", 1f,  0f);

    // A new set is created on each call, and only the latest one is kept for reset to cancel.
    iconAnimator = new AnimatorSet();
    iconAnimator.playTogether(scaleX, scaleY, alpha);
    iconAnimator.setDuration(500);
    iconAnimator.start();
  }

  private void playCountAnimation(){
    if(rewardCountView == null){
      return;
    }
    textAnimator = new AnimatorSet();
    // The eight values are spread evenly across 3000 ms, about 430 ms per step. The text stays
    // hidden for the first step, overshoots to 1.1, settles at 1, then bounces to 1.2 twice. The
    // decelerate interpolator squeezes the early steps.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(rewardCountView, "scaleX", 0f, 0f, 1.1f, 1f, 1.2f, 1f, 1.2f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(rewardCountView, "scaleY", 0f, 0f, 1.1f, 1f, 1.2f, 1f, 1.2f, 1f);
    textAnimator.setDuration(3000);
    textAnimator.setInterpolator(new DecelerateInterpolator());
    textAnimator.play(scaleX).with(scaleY);
    textAnimator.start();
  }

  public void reset(){
    if(iconAnimator != null){
      iconAnimator.cancel();
    }
    if(textAnimator != null){
      textAnimator.cancel();
    }
    // Cancelling leaves the icon at whatever scale and alpha it had reached, so the start values
    // are restored here by hand.
    redPacketIcon.setAlpha(1f);
    redPacketIcon.setScaleX(1f);
    redPacketIcon.setScaleY(1f);
    rewardCountView.setVisibility(GONE);
    progressRing.setProgress(0);
  }

  public void showReward(int score){
    playIconAnimation();
    rewardCountView.setText("+"+score);
    rewardCountView.setVisibility(VISIBLE);
    playCountAnimation();
  }

  public void initView(Context context){
    // Inflated with this view as root and attached to it, so the layout's views become children of
    // this FrameLayout.
    LayoutInflater.from(context).inflate(com.yubaojian.redpacket.R.layout.layout_red_packet_progress_btn, this);
    progressRing = findViewById(com.yubaojian.redpacket.R.id.circle_progress);
    redPacketIcon = findViewById(com.yubaojian.redpacket.R.id.red_packet);
    rewardCountView = findViewById(com.yubaojian.redpacket.R.id.reward_count);

  }

  public void setProgress(int progress){
    progressRing.setProgress(progress);
  }
}
