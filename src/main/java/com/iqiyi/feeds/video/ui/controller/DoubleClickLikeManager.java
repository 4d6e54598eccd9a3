/*
 * Shows a like icon where the user double-taps a feed video and asks the shared InteractionManager
 * to record the like. onDoubleClickLike wraps the call in a join point and a task and passes it to
 * the login aspect. handleDoubleClickLike takes the same manager, event and join point, checks
 * that context, feed and like detail exist, requests the like, and then places the icon and plays
 * a one-second scale animation. One ImageView and one ValueAnimator are created lazily and reused
 * for every tap. The animating flag is shared between the animator callbacks and
 * showLikeAtPosition. Login parameters come from InteractionManager through delegation.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.feeds.DoubleClickLikeTask;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.NoOpLogger;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import venus.FeedsInfo;

public class DoubleClickLikeManager implements LoginParamProvider {
    public static final String TAG = DoubleClickLikeManager.class.getSimpleName();
    Context context;
    InteractionManager interactionManager;
    LikeListener likeListener;
    FeedsInfo feedsInfo;
    ViewGroup container;
    ImageView likeView;
    /**
     * Set true when the animation starts and false when it ends or is cancelled;
     * showLikeAtPosition reads it to decide whether to cancel first.
     */
    boolean animating = false;
    ValueAnimator likeAnimator = null;
    /**
     * Only mode 1 creates and positions the icon; with any other value no icon is built here, so a
     * tap shows nothing unless likeView already exists.
     */
    byte mode = 1;

    public DoubleClickLikeManager(Context context, ViewGroup container, InteractionManager interactionManager) {
        this.container = container;
        this.context = context;
        this.interactionManager = interactionManager;
    }

    private void onLikeCompleted() {
    }

    @Keep
    @NeedLogin(strTitle = "登录后可喜欢")
    public void onDoubleClickLike(MotionEvent event) {
        // 需要登录
        JoinPoint joinPoint = JoinPointFactory.makeJP(doubleClickLikeJoinPoint, this, this, event);
        // The task carries this manager, the event and the join point, which are the three
        // arguments handleDoubleClickLike takes.
        LoginAspect.aspectOf().handleNeedLogin(new DoubleClickLikeTask(new Object[]{this, event, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart doubleClickLikeJoinPoint = null;

    static {
        JoinPointFactory factory = new JoinPointFactory("DoubleClickLikeManager.java", DoubleClickLikeManager.class);
        // Built once in the static initializer, so the static part exists before any
        // onDoubleClickLike call.
        doubleClickLikeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDoubleClickLike",
                "com.iqiyi.feeds.video.ui.controller.DoubleClickLikeManager", "android.view.MotionEvent", "event", "", "void"), 49);
    }

    public static final void handleDoubleClickLike(DoubleClickLikeManager manager, MotionEvent event, JoinPoint joinPoint) {
        // A missing context, feed or like detail ends the tap silently: nothing is liked and no
        // icon appears.
        if (manager.context == null) {
            return;
        }
        if (manager.feedsInfo == null) {
            return;
        }

        if (FeedsInfoAccessor.getLikeDetail(manager.feedsInfo) == null) {
            return;
        }

        // tryDoubleTapLike records a like only when the interaction manager's feed is not already
        // liked by the user; in that case the icon is shown.
        if (manager.interactionManager.tryDoubleTapLike()) {
            manager.showLikeAtPosition(manager.feedsInfo, event);
            manager.onLikeCompleted();
        } else {
            // When no new like is recorded, for instance because the feed already carries the
            // user's like, a logged-in user still sees the icon, so repeated double taps animate
            // without liking twice.
            if (PassportUtil.isLogin()) {
                manager.showLikeAtPosition(manager.feedsInfo, event);
            }
        }
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    public void showLikeAtPosition(FeedsInfo feedsInfo, MotionEvent event) {
        if (container == null) {
            return;
        }

        // The icon is created once, sized from the 50dp dimension and added to the container, then
        // brought to the front so that it draws above the container's other children.
        if (likeView == null && mode == 1) {
            likeView = new ImageView(context);
            int likeViewSize = context.getResources().getDimensionPixelSize(R.dimen.dimen50dp);
            container.addView(likeView);

            // The layout params come from the container when the view is added; the positioning
            // step below casts them to FrameLayout.LayoutParams, so the container must supply that
            // type.
            ViewGroup.MarginLayoutParams supportLayoutParams = (ViewGroup.MarginLayoutParams) likeView.getLayoutParams();
            supportLayoutParams.width = likeViewSize;
            supportLayoutParams.height = likeViewSize;
            likeView.setLayoutParams(supportLayoutParams);
            likeView.bringToFront();
        }

        if (likeView == null) {
            return;
        }
        if (animating) {
            // cancel runs the cancel callback, which clears animating, so playLikeAnimation below
            // can start a fresh run from the new position.
            likeAnimator.cancel();
        }

        if (mode == 1) {
            FrameLayout.LayoutParams supportLayoutParams = (FrameLayout.LayoutParams) likeView.getLayoutParams();
            int x = 0, y = 0;
            // Raw screen coordinates are converted to container coordinates. The icon is centred
            // horizontally and placed just above the touch. With a 150px icon and the container at
            // the screen origin, a tap at (500, 900) puts it at (425, 750). With no event it goes
            // to (0, 0).
            if (event != null) {
                int[] containerLocation = new int[2];
                container.getLocationOnScreen(containerLocation);
                x = (int) event.getRawX() - containerLocation[0];
                y = (int) event.getRawY() - containerLocation[1];
                x -= supportLayoutParams.width / 2;
                y -= supportLayoutParams.height;
            }

            likeView.setX(x);
            likeView.setY(y);
        }

        if (likeView != null && mode == 1) {
            // In mode 1 the icon's background drawable is set again on every tap.
            likeView.setBackgroundResource(2131231032);
        }
        playLikeAnimation(feedsInfo);
    }

    void playLikeAnimation(FeedsInfo feedsInfo) {
        // The animator is configured once and reused; the same listeners serve every later tap.
        if (likeAnimator == null) {
            likeAnimator = new ValueAnimator();
            // Over 1000 ms the scale runs through the keyframes 1, 0.2, 1, 0.6, 0.7, 1. Both axes
            // receive the same value, so the icon shrinks, bounces back and settles at full size.
            PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", 1f, 0.2f, 1f, 0.6f, 0.7f, 1f);
            likeAnimator.setValues(scale);
            likeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimatorUpdate) {
                    if (likeView == null && animating) {
                        return;
                    }
                    float value = (float) valueAnimatorUpdate.getAnimatedValue();
                    likeView.setScaleX(value);
                    likeView.setScaleY(value);
                }
            });

            likeAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    ViewUtil.setVisibility(likeView, View.VISIBLE);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    ViewUtil.setVisibility(likeView, View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    ViewUtil.setVisibility(likeView, View.GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            likeAnimator.setDuration(1000);
        }
        // A call made while an animation is still running neither restarts it nor notifies
        // likeListener.
        if (!animating) {
            likeAnimator.start();
            NoOpLogger.log(TAG, "mLikeAnimator.start() ");
            if (likeListener != null) {
                likeListener.onLike(feedsInfo);
            }
        }
    }

    public interface LikeListener {
        void onLike(FeedsInfo feedsInfo);
    }


    @Override
    public String getCe() {
        // Login parameters are read from the interaction manager's Setting, so both classes report
        // the same values.
        return interactionManager.getCe();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getRpage() {
        return interactionManager.getRpage();
    }

}
