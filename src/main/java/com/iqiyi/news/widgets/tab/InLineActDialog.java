/*
 * A full-screen dialog that lists activity tabs in a panel sliding up over a fading backdrop. show
 * runs the opening animation. dismiss, which is also reached from the close icon, the backdrop and
 * a row tap, runs the same slide in reverse and closes the window only when that ends, unless show
 * was called again in the meantime. Each new animation starts from the running one's current
 * values, so interrupting an open or a close does not jump. The slide distance counts rows only
 * after setData has created the adapter. destroy skips the animation and closes at once.
 */
package com.iqiyi.news.widgets.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.iqiyi.feeds.R;
import com.iqiyi.news.DpConverter;
import com.iqiyi.news.NavBarUtils;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.utils.FlymeStatusbarColorUtils;

import java.util.List;

import venus.bottomtab.TabBean;

public class InLineActDialog extends Dialog {

    /**
     * AnimatorSet.setDuration applies this to each child animator, so a sequential close takes
     * 1000 ms while an open takes 500 ms.
     */
    private static final int DURATION = 500;
    @BindView(R.id.ll__activity_dialog_layout)
    LinearLayout mLlGroup;

    @BindView(R.id.view_tab_activity_dialog_background)
    View mDialogBack;

    /**
     * The current animators, kept so that the next show or dismiss can read their values and
     * cancel them.
     */
    ObjectAnimator mTranslateAnimator;
    ObjectAnimator mAlphaAnimator;
    AnimatorSet mAnimatorSet;

    @BindView(R.id.recycler_tab_activity_dialog_activity)
    RecyclerView mRecyclerView;

    InLineActDialog$TabAdapter mAdapter;

    int _3dp = DpConverter.dp2px(3);
    int _10dp = DpConverter.dp2px(10);
    int _28dp = DpConverter.dp2px(28);
    int _30dp = DpConverter.dp2px(30);
    /**
     * Height of one row in pixels, read by getGroupHeight.
     */
    @BindDimen(R.dimen.fz)
    int sVhItemHeight;
    @BindView(R.id.iv_tab_activity_dialog_close)
    View mIvClose;

    /**
     * Set by show and cleared by dismiss; the end of the closing animation performs the real
     * dismiss only while this is false.
     */
    boolean shouldShow = false;

    /**
     * Page name that rows send with their pingbacks and pass to opened screens.
     */
    String rPage;

    /**
     * Read by each row holder as the notice's left margin when the dot shows.
     */
    final int _6dp = DpConverter.dp2px(6);

    public InLineActDialog(@NonNull Context context) {
        super(context, R.style.jm);
        initView();
        // The window fills the screen and lays out behind the status and navigation bars; the
        // bottom margin set in initView lifts the panel above the navigation bar.
        Window window = getWindow();
        if (window != null && window.getDecorView() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.jm);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            FlymeStatusbarColorUtils.setStatusBarDarkIcon(window, true);
        }
        setCancelable(true);
    }

    /**
     * For example, 3 rows give 3*row + 2*10dp + 30dp for the list plus 28dp + 30dp, while no
     * adapter or no rows gives 58dp; this value is the panel's off-screen translation.
     */
    private int getGroupHeight() {
        int height = 0;
        if (mAdapter != null) {
            int num = mAdapter.getItemCount();
            if (num > 0) {
                height += sVhItemHeight * num + _10dp * (num - 1) + _30dp;
            }
        }
        height += _28dp + _30dp;
        return height;
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.hn, null);
        ButterKnife.bind(this, view);

        setContentView(view);

        // A height of 0 leaves the layout's own margin in place.
        int height = NavBarUtils.getNavBarHeight(getContext());
        if (height != 0 && mLlGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mLlGroup.getLayoutParams();
            if (p != null) {
                p.bottomMargin = height;
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new InLineActDialog$DividerItemDecoration());
        // The panel and backdrop start invisible and are revealed in onAnimationStart, so they
        // never appear before the slide begins.
        toggleView(false);
    }

    /**
     * fraction1 is the panel's translationY and fraction2 the backdrop alpha taken from an
     * interrupted animation; both are 0 when none was running.
     */
    private void playAnimation(float fraction1, float fraction2, boolean reverse) {
        float height = getGroupHeight();

        // A close always slides out to the full height, while an open resumes from the interrupted
        // position; exactly 0 is taken to mean there was no earlier animation.
        if (reverse) {
            fraction1 = height;
        } else if (fraction1 == 0) {
            fraction1 = height;
        }

        // Keyframes overshoot 10dp up, dip 3dp down and settle at 0. An open with a height of
        // 200px runs 200, -10dp, +3dp, 0, and a close runs 0, +3dp, -10dp, 200.
        float[] ts = new float[] {fraction1, 0-_10dp, 0+_3dp, 0};
        if (reverse) {
            reverse(ts);
        }

        mTranslateAnimator = ObjectAnimator.ofFloat(mLlGroup, "translationY", ts);

        // An open fades from fraction2 to 1. A close interrupting an open at alpha 0.4 builds {0,
        // 0.4} and reverses it to 0.4→0, while a close with nothing running reverses {0, 1} to
        // 1→0.
        float[] fs2 = new float[] {fraction2,1};
        if (reverse && fraction2 != 0) {
            fs2[0] = 0;
            fs2[1] = fraction2;
        }

        if (reverse) {
            reverse(fs2);
        }
        mAlphaAnimator = ObjectAnimator.ofFloat(mDialogBack, "alpha", fs2);

        mAnimatorSet = new AnimatorSet();
        // A close slides the panel out first and then fades the backdrop, while an open does both
        // at once.
        if (reverse) {
            mAnimatorSet.playSequentially(mTranslateAnimator, mAlphaAnimator);
        } else {
            mAnimatorSet.playTogether(mTranslateAnimator, mAlphaAnimator);
        }


        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet.cancel also calls onAnimationEnd, so a cancelled close dismisses at
                // once while shouldShow is false.
                if (reverse) {
                    if (!shouldShow) {
                        // Calling super bypasses the overridden dismiss, which would otherwise
                        // start another closing animation.
                        InLineActDialog.super.dismiss();

                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                toggleView(true);
            }
        });
        mAnimatorSet.start();
    }

    /**
     * Reads the running animators' current values before cancelling them, so the next animation
     * continues from that point.
     */
    private void playAnimation(boolean reverse) {
        float fraction1 = 0;
        float fraction2 = 0;
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            if (mTranslateAnimator != null) {
                fraction1 = ((Float) mTranslateAnimator.getAnimatedValue()).floatValue();
            }
            if (mAlphaAnimator != null) {
                fraction2 = ((Float) mAlphaAnimator.getAnimatedValue()).floatValue();
            }
            mAnimatorSet.cancel();
        }

        playAnimation(fraction1, fraction2, reverse);
    }

    /**
     * Swaps the array in place from both ends; with an odd length, the middle element stays where
     * it is.
     */
    private void reverse(float[] fs) {
        if (fs != null) {
            int length = fs.length;
            for (int i = 0; i < length / 2; i++) {
                float temp = fs[i];
                fs[i] = fs[length - i - 1];
                fs[length-i-1] = temp;
            }
        }
    }

    final void toggleView(boolean visible) {
        if (visible) {
            ViewDisplayUtils.setVisibility(mLlGroup, View.VISIBLE);
            ViewDisplayUtils.setVisibility(mDialogBack, View.VISIBLE);
        } else {
            ViewDisplayUtils.setVisibility(mLlGroup, View.INVISIBLE);
            ViewDisplayUtils.setVisibility(mDialogBack, View.INVISIBLE);
        }
    }

    @OnSingleClick({R.id.iv_tab_activity_dialog_close,
            R.id.view_tab_activity_dialog_background})
    public void close(View view) {
        dismiss();
    }

    /**
     * If an animation is running, cancelling it may already close the window through
     * onAnimationEnd, and the isShowing check then skips the second dismiss.
     */
    public void destroy() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }

        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cleared before the animation starts, so the end listener will perform the real dismiss.
        shouldShow = false;
        playAnimation(true);
    }

    public void setData(List<TabBean> list) {
        if (mAdapter == null) {
            // The first call creates and attaches the adapter, and later calls swap the list and
            // refresh every row.
            mAdapter = new InLineActDialog$TabAdapter(this, list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setRpage(String rPage) {
        this.rPage = rPage;
    }

    @Override
    public void show() {
        // super.show runs first so the window exists before the panel starts animating.
        super.show();
        shouldShow = true;

        playAnimation(false);
    }
}
