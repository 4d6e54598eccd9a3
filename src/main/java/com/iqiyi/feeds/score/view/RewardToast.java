/*
 * Shows a custom reward toast when a task-completion event arrives on the event bus.
 * RewardEventListener receives CompleteAndRewardEvent on the main thread, checks the response code
 * and reward data, and builds one of three RewardToast forms. These are an animated toast placed
 * over a slot given by the static SlotProvider, an animated toast in the default position, or a
 * plain text toast. For the two animated forms, show() starts the Lottie animation together with
 * the toast, and the animation's end listener cancels the toast.
 */
package com.iqiyi.feeds.score.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.App;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.event.CompleteAndRewardEvent;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.newslib.ToastUtil;

@Keep
public class RewardToast {
  private FrameLayout container;
  private TextView mScore;
  private TextView mDesc;
  private LottieAnimationView mLottieAnimationView;
  private Toast mToast;

  /**
   * Builds the animated toast without a slot. The score view shows the reward with a forced sign,
   * so 20 becomes "+20金币" and -5 becomes "-5金币", and the description view is hidden.
   */
  private RewardToast(int reward) {
    mToast = new Toast(App.get());
    ToastUtil.fixToast(mToast);
    container = new FrameLayout(App.get());
    LayoutInflater.from(App.get()).inflate(R.layout.lottery_toast_reward, container);
    mScore = (TextView) container.findViewById(R.id.text_lottery_reward_tip);
    mDesc = (TextView) container.findViewById(R.id.text_lottery_reward_desc);
    mLottieAnimationView = (LottieAnimationView) container.findViewById(R.id.text_lottery_reward_img);
    ViewUtil.setVisibility(mScore, View.VISIBLE);
    ViewUtil.setVisibility(mDesc, View.GONE);
    ViewUtil.setVisibility(mLottieAnimationView, View.VISIBLE);
    mScore.setText(String.format(Locale.getDefault(), "%+d金币", reward));
    mLottieAnimationView.setAnimation("reward_no_task_in_out.json");
    mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Ending the animation closes the toast, so it does not stay up for whatever remains of
        // LENGTH_LONG after the animation finishes.
        cancel();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    mToast.setView(container);
    mToast.setDuration(Toast.LENGTH_LONG);
  }

  /**
   * Uses the same layout and text as the one-argument form with a different animation. It then
   * shifts the toast sideways toward the center of slot idx out of nums equal-width slots across
   * the screen.
   */
  private RewardToast(int reward, int idx, int nums){
    mToast = new Toast(App.get());
    ToastUtil.fixToast(mToast);
    container = new FrameLayout(App.get());
    LayoutInflater.from(App.get()).inflate(R.layout.lottery_toast_reward, container);
    mScore = (TextView) container.findViewById(R.id.text_lottery_reward_tip);
    mDesc = (TextView) container.findViewById(R.id.text_lottery_reward_desc);
    mLottieAnimationView = (LottieAnimationView) container.findViewById(R.id.text_lottery_reward_img);
    ViewUtil.setVisibility(mScore, View.VISIBLE);
    ViewUtil.setVisibility(mDesc, View.GONE);
    ViewUtil.setVisibility(mLottieAnimationView, View.VISIBLE);
    mScore.setText(String.format(Locale.getDefault(), "%+d金币", reward));
    mLottieAnimationView.setAnimation("reward_task_in_out.json");
    mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        cancel();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    mToast.setView(container);
    mToast.setDuration(Toast.LENGTH_LONG);
    int gravity = mToast.getGravity();
    int yOffset = mToast.getYOffset();
    int width = ScreenUtils.getScreenWidth();
    // The x offset is the slot center minus half the screen width minus 25dp. With a 1080px
    // screen, nums 4 and idx 1, oneWidth is 270 and finalX is 405, so the offset is -135px minus
    // 25dp; the y offset is always 30dp.
    int dx = width / 2 + SizeUtils.dp2px(25);
    int oneWidth = width / nums;
    int finalX = (int)((idx + 0.5) * oneWidth);
    mToast.setGravity(gravity, finalX - dx, SizeUtils.dp2px(30));
  }

  /**
   * Plain text form: no custom view is inflated, so mLottieAnimationView stays null and show()
   * only shows the toast.
   */
  @SuppressLint("ShowToast")
  private RewardToast(String content) {
    mToast = Toast.makeText(App.get(), content, Toast.LENGTH_SHORT);
    ToastUtil.fixToast(mToast);
  }

  /**
   * Also reached from the animation end listener of the animated forms.
   */
  public void cancel() {
    if (mToast != null) {
      mToast.cancel();
    }
  }

  /**
   * The toast is shown before the animation starts; for the animated forms the animation's end
   * then closes the toast through cancel.
   */
  public void show() {
    if (mToast != null) {
      mToast.show();
      // the plain text toast has no animation view
      if (mLottieAnimationView != null) {
        mLottieAnimationView.playAnimation();
      }
    }
  }

  /**
   * register() must be called before any reward event can produce a toast.
   */
  public static class RewardEventListener {
    /**
     * Static, so one slot source is shared by all listeners. When it is null or its index is
     * negative, the animated toast falls back to the default position.
     */
    public static SlotProvider provider;
    public void register() {
      EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCompleteTask(CompleteAndRewardEvent event) {
      // Failed events and events without data are ignored.
      if (!event.isSuccess() || event.data == null) {
        return;
      }
      // Only code A00000 with flag set and a score above 0 shows a reward, and only for the login
      // and view_video channel codes. Code EC0011 shows a fixed text toast instead, and any other
      // code does nothing.
      if (event.data.code.equals("A00000")) {
        if (event.data.data != null &&
                event.data.data.flag &&
                event.data.data.score > 0) {
          if (provider != null && provider.getIndex() >= 0) {
            if (event.data.data._channelCode.equals("login") ||
                    event.data.data._channelCode.equals("view_video")) {
              // Slot-positioned toast, using the provider's index as idx and its count as nums.
              RewardToast toast = new RewardToast(event.data.data.score, provider.getIndex(), provider.getCount());
              toast.show();
            } else {
              return;
            }
          } else {
            if (event.data.data._channelCode.equals("login") ||
                    event.data.data._channelCode.equals("view_video")) {
              RewardToast toast = new RewardToast(event.data.data.score);
              toast.show();
            } else {
              return;
            }
          }
        }
      } else if (event.data.code.equals("EC0011")) {
        RewardToast toast = new RewardToast("金币奖励已经领过了哦");
        toast.show();
      }
    }
    public interface SlotProvider {
      int getIndex();
      int getCount();
    }
  }

}
