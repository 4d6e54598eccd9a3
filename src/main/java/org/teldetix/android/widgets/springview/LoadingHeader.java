/*
 * Implements a pull-to-refresh header built on a single image: a pulling arrow that flips when the
 * drag crosses the spring height, a spinning icon while loading, and a fade when finished. The
 * current state code is kept in the image's tag, which setHeaderState writes and onDropAnim reads
 * to decide whether arrow flips apply. getView stores the parent first, then builds the animations
 * and registers a scroll listener on the parent SpringView. That listener shows the header layout,
 * reset to the down arrow, on positive scroll and hides it otherwise. onFinishAnim also asks the
 * parent to reset its position.
 */
package org.teldetix.android.widgets.springview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.iqiyi.libraries.utils.SizeUtils;

import org.teldetix.android.widgets.R;

public class LoadingHeader extends BaseHeader {

    ViewGroup parentView;

    RotateAnimation loadingAnimation;
    RotateAnimation arrowRotateAnimation;
    AlphaAnimation hideAnimation;
    ImageView arrowImage;
    View headerLayout;
    /**
     * Drop distance from the previous onDropAnim call, used to tell pulling further apart from
     * easing back.
     */
    int lastOffset;

    final String className = getClass().getSimpleName();

    public final static int LOADING_BAR_TYPE_DOWN_ARROW = 1;
    public final static int LOADING_BAR_TYPE_UP_ARROW = 2;
    public final static int LOADING_BAR_TYPE_LOADING = 3;

    /**
     * Returned as the spring height, which FollowWrapper's layout adopts as the trigger distance;
     * it is also the threshold for flipping the arrow.
     */
    int headerLimitHeight = BaseSpringViewWrapper.DEFAULT_HEADER_LIMIT_HEIGHT;

    @Override
    public int getDragSpringHeight(View rootView) {
        return headerLimitHeight;
    }

    @Override
    public int getDragMaxHeight(View rootView) {
        // A fixed 100 dp converted to pixels, independent of the layout.
        return SizeUtils.dp2px(100);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Must be stored before addScrollListener2 and onStartAnim run, since both rely on it.
        this.parentView = viewGroup;
        View rootView = inflater.inflate(R.layout.vc_pull_to_refresh_header_r, viewGroup, true);
        headerLayout = rootView.findViewById(R.id.ll_header);
        ImageView mLoadingV = (ImageView) rootView.findViewById(R.id.iv_loading);
        this.arrowImage = mLoadingV;
        initAnimations();
        addScrollListener2();
        initParams();
        return rootView;
    }

    public void initParams() {
        // TODO 如果需要增加新的参数，请实现这个类，并传入到SpringView的类里面啊
    }

    @Override
    public void onDropAnim(View view, int dy) {
        if (loadingAnimation != null) {
            // Flips apply only in the two arrow states; before the first setHeaderState the tag is
            // null and nothing rotates.
            if (arrowImage.getTag() != null
                    && (((Integer) arrowImage.getTag()) == LOADING_BAR_TYPE_DOWN_ARROW
                    || ((Integer) arrowImage.getTag()) == LOADING_BAR_TYPE_UP_ARROW)) {
                // For example, with a limit of 100, lastOffset 95, dy 105 and rotation 0, the
                // arrow animates and rests at 180. A later dy of 98 after 105, with rotation 180,
                // turns it back to 0. Checking the rotation keeps each crossing from firing twice.
                if (dy > headerLimitHeight) {
                    if (dy > lastOffset && arrowImage.getRotation() == 0) {
                        startRotateArrowAnimation(this.arrowImage);
                        this.arrowImage.setRotation(180);
                    }
                } else {
                    if (dy < lastOffset && arrowImage.getRotation() == 180) {
                        startRotateArrowAnimation(this.arrowImage);
                        this.arrowImage.setRotation(0);
                    }
                }
            }
        }
        // Updated on every call, even when no arrow state is active.
        lastOffset = dy;
    }

    @Override
    public void onFinishAnim() {
        startHideAnimation(arrowImage);
        // The instanceof check skips the reset for a parent that is not an ISpringView.
        if (parentView != null && parentView instanceof ISpringView) {
            ((ISpringView) parentView).resetPosition();
        }
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onStartAnim(boolean isImmediately) {
        // The delayed path posts to parentView, so getView must have run; after 200 ms it switches
        // to the spinning state.
        if (isImmediately) {
            setHeaderState(LOADING_BAR_TYPE_LOADING);
        } else {
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHeaderState(LOADING_BAR_TYPE_LOADING);
                }
            }, 200);
        }
    }

    void initAnimations() {
        // Each animation is created once and reused on later calls.
        if (loadingAnimation == null) {
            // One full turn around the image center every 500 ms, linear and repeating forever.
            loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            arrowImage.setAnimation(loadingAnimation);
            // 每次完成动画后，图片保持在最后的位置。
            loadingAnimation.setDuration(500L);
            loadingAnimation.setFillAfter(true);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            // 动画重复的模式,RESTART：重复 REVERSE：倒序
            loadingAnimation.setRepeatMode(Animation.RESTART);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
        }

        if (arrowRotateAnimation == null) {
            // Half turn from 180 to 360 degrees in 200 ms; fillAfter keeps the final angle.
            arrowRotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            arrowImage.setAnimation(loadingAnimation);
            // 每次完成动画后，图片保持在最后的位置。
            arrowRotateAnimation.setDuration(200);
            arrowRotateAnimation.setFillAfter(true);
        }

        if (hideAnimation == null) {
            // Fades from opaque to transparent over 200 ms and stays transparent.
            hideAnimation = new AlphaAnimation(1, 0);
            hideAnimation.setDuration(200);
            hideAnimation.setFillAfter(true);
            arrowImage.setAnimation(loadingAnimation);
        }
    }

    public void startLoadingAnimation(View mLoadingV) {
        if (loadingAnimation != null) {
            mLoadingV.startAnimation(loadingAnimation);
        }
    }

    public void startHideAnimation(View mLoadingV) {
        if (hideAnimation != null) {
            mLoadingV.startAnimation(hideAnimation);
        }
    }

    public void startRotateArrowAnimation(View mLoadingV) {
        if (arrowRotateAnimation != null) {
            mLoadingV.startAnimation(arrowRotateAnimation);
        }
    }

    public void stopAllAnimation() {
        if (arrowImage != null) {
            arrowImage.clearAnimation();
        }
    }

    void setHeaderState(int stateCode) {
        if (arrowImage == null) {
            return;
        }
        // Every branch clears running animations before applying the new look, and the code is
        // saved as the tag afterwards.
        switch (stateCode) {
            case LOADING_BAR_TYPE_UP_ARROW:
                // This is the same rotation onDropAnim sets once the drag passes the spring
                // height.
                arrowImage.setRotation(180);
                stopAllAnimation();
                arrowImage.setImageResource(R.drawable.loading_header_pulling);
                break;

            case LOADING_BAR_TYPE_LOADING:
                arrowImage.setRotation(0);
                stopAllAnimation();
                arrowImage.setImageResource(R.drawable.loading_header_loading);
                startLoadingAnimation(arrowImage);
                break;
            // 箭头向下，这里直接复位
            case LOADING_BAR_TYPE_DOWN_ARROW:
            // Any unknown code is treated like the down arrow.
            default:
                stopAllAnimation();
                arrowImage.setRotation(0);
                arrowImage.setImageResource(R.drawable.loading_header_pulling);
                break;
        }
        arrowImage.setTag(stateCode);
    }

    void addScrollListener2() {
        // Only a SpringView parent gets the scroll listener; other parents get none.
        if (parentView != null && parentView instanceof SpringView) {
            SpringView springView = (SpringView) parentView;
            springView.addScrollListener(new ISpringView.ScrollerListener() {
                @Override
                public void scroll(int x, int y) {
                    if (y > 0) {
                        // Acts only on visibility changes, so the arrow resets once per reveal
                        // rather than on every scroll event.
                        if (headerLayout.getVisibility() != View.VISIBLE) {
                            headerLayout.setVisibility(View.VISIBLE);
                            setHeaderState(LOADING_BAR_TYPE_DOWN_ARROW);
                        }
                    } else {
                        // Hiding also stops the spin, so no animation keeps running on a gone
                        // layout.
                        if (headerLayout.getVisibility() == View.VISIBLE) {
                            stopAllAnimation();
                            headerLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void scrollBottom(float rate) {
                }

                @Override
                public void scrollTop(float rate) {
                }
            });
        }
    }
}
