/*
 * A RecyclerView row holder for history items, with its views bound by ButterKnife from the item
 * layout. showDeleteCheck slides the root layout sideways by a given length and then fades the
 * delete check in; hideDeleteCheck fades the check out first and then slides the row back. Both
 * methods share the checkShown flag, so a fade-out that ends late does not hide a check that was
 * shown again. Long clicks are listened for but not consumed.
 */
package com.iqiyi.feeds.ui.viewholder.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class BaseHistoryFeedsViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    //图文/视频文章标题
    @BindView(R.id.content_title)
    public TextView contentTitle;

    //图文/视频作者昵称
    @BindView(R.id.write_name)
    public TextView writeName;

    //时间
    @BindView(R.id.time)
    public TextView time;

    //图文配图，视频封面图
    @BindView(R.id.image)
    public SimpleDraweeView image;

    //图文/视频标签
    @BindView(R.id.gallery_type_icon)
    public TextView galleryTypeIcon;

    //视频
    @BindView(R.id.video_type)
    public View videoTypeContainer;
    @BindView(R.id.video_duration)
    public TextView videoTypeContent;

    //删除item
    @BindView(R.id.delete_check)
    public ImageView deleteCheck;

    @BindView(R.id.root)
    public ConstraintLayout mConstraintLayout;

    /**
     * True from showDeleteCheck until the next hideDeleteCheck; the fade-out end listener reads
     * it.
     */
    boolean checkShown;

    public BaseHistoryFeedsViewHolder(final View itemView) {
        super(itemView);
        // Binding must happen before either animation method runs, since both use deleteCheck and
        // mConstraintLayout.
        ButterKnife.bind(this, itemView);
        // onLongClick returns false, so registering here does not consume long presses.
        itemView.setOnLongClickListener(this);
    }

    public void showDeleteCheck(float length) {
        checkShown = true;
        // Made visible before the slide; the alpha of 0 set below keeps it unseen until the fade
        // that follows.
        deleteCheck.setVisibility(View.VISIBLE);
        // Slides the row from 0 to length in pixels at the default duration, so a length of 120
        // moves it 120 px right and a negative value moves it left.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mConstraintLayout, "translationX", 0, length);
        // 隐藏删除按钮
        deleteCheck.setAlpha(0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(deleteCheck, "alpha", 0, 1)
                .setDuration(150);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Played in sequence, so the 150 ms fade starts only after the slide ends.
        mAnimatorSet.playSequentially(animator1, animator2);
        mAnimatorSet.start();
    }

    /**
     * Fades the check out over 150 ms, then slides the row back to 0. The check is hidden when
     * the fade ends, unless it was shown again meanwhile.
     */
    public void hideDeleteCheck() {
        checkShown = false;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(deleteCheck, "alpha", 0)
                .setDuration(150);
        // Animates from the current offset back to 0, starting after the fade ends.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mConstraintLayout, "translationX", 0);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!checkShown) deleteCheck.setVisibility(View.INVISIBLE);
            }
        });
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(animator1, animator2);
        mAnimatorSet.start();
        // Runs at once rather than after the animations, so the activated state is cleared even
        // while the check is still fading.
        deleteCheck.setActivated(false);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
