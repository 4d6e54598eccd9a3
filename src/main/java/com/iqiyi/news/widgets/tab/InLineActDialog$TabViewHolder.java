/*
 * Binds one TabBean to a row that shows an icon, a title and an optional notice. For type-2
 * entries in status 4, 5 or 6 that have a notice, it also shows a corner dot that fades in and out
 * without end. Tapping the row sends a click pingback tagged with the dialog's rPage and a block
 * name taken from the tab type. It then either opens the entry's jump URL or shows a toast, and it
 * dismisses the dialog in both cases. The blink animator is kept in a field so that each new bind
 * or detach can cancel the previous one.
 */
package com.iqiyi.news.widgets.tab;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.widgets.TextToast;

import venus.bottomtab.TabBean;

public class InLineActDialog$TabViewHolder extends RecyclerView.ViewHolder {

    /**
     * Last non-null entry bound; clickNav reads it, so taps before the first bind do nothing.
     */
    TabBean mEntity;

    @BindView(R.id.iv_item_tab_activity_dialog_icon)
    SimpleDraweeView mIvIcon;

    @BindView(R.id.tv_item_tab_activity_dialog_title)
    TextView mTvTitle;

    @BindView(R.id.tv_item_tab_activity_dialog_content)
    TextView mTvContent;

    @BindView(R.id.view_item_tab_activity_dialog_point)
    View mCornerPoint;

    @BindString(R.string.sp)
    String toast;

    ObjectAnimator mAlphaAnimator;
    final InLineActDialog dialog;


    public InLineActDialog$TabViewHolder(InLineActDialog dialog, View itemView) {
        super(itemView);

        this.dialog = dialog;

        ButterKnife.bind(this, itemView);
    }

    public void bindData(TabBean entity) {
        // A null entry leaves the views and mEntity as they were.
        if (entity != null) {
            mEntity = entity;

            mIvIcon.setImageURI(entity.tabIconUrl);

            mTvTitle.setText(entity.tabTitle);

            String tabNotify = entity.tabNotify;
            boolean emptyNotify = TextUtils.isEmpty(tabNotify);
            // With both a dot and a notice, the notice moves 6dp right to clear the dot. A notice
            // without a dot resets the margin to 0, because a recycled row may still carry 6dp.
            // With no notice, the dot is hidden here and the text is hidden below.
            if (showPoint(entity) && !emptyNotify) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mTvContent.getLayoutParams();
                p.leftMargin = dialog._6dp;

                ViewDisplayUtils.setVisibility(mCornerPoint, View.VISIBLE);

                startBlinkAnimator(mCornerPoint);
            } else if (!emptyNotify) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mTvContent.getLayoutParams();
                p.leftMargin = 0;

                ViewDisplayUtils.setVisibility(mCornerPoint, View.GONE);
                cancelBlinkAnimator();
            } else {
                ViewDisplayUtils.setVisibility(mCornerPoint, View.GONE);
                cancelBlinkAnimator();
            }

            if (emptyNotify) {
                ViewDisplayUtils.setVisibility(mTvContent, View.GONE);
            } else {
                ViewDisplayUtils.setVisibility(mTvContent, View.VISIBLE);
                mTvContent.setText(tabNotify);
            }
        }

    }

    /**
     * True only for tabType 2 with tabStatus 4, 5 or 6; for example, type 2 with status 5 gives
     * true, while type 1 with status 5 gives false.
     */
    private boolean showPoint(TabBean entity) {
        boolean point = false;
        if (entity != null) {
            int tabType = entity.tabType;
            int tabStatus = entity.tabStatus;

            if (tabType == 2 && (tabStatus == 4 ||
                    tabStatus == 5 || tabStatus == 6)) {
                point = true;
            }
        }
        return point;
    }

    private void startBlinkAnimator(View view) {
        // Cancelling first keeps at most one animator per holder when a row is rebound.
        cancelBlinkAnimator();

        // Alpha runs from 0 to 1 over 500 ms, and REVERSE with INFINITE repeats plays it back from
        // 1 to 0, so one full blink takes 1000 ms and never ends on its own.
        mAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        mAlphaAnimator.setDuration(500);
        mAlphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAlphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAlphaAnimator.start();
    }

    private void cancelBlinkAnimator() {
        // A null field means no blink was ever started on this holder.
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
    }

    @OnSingleClick(R.id.constraint_item_tab_activity_dialog_layout)
    public void clickNav(View view) {
        if (mEntity != null) {
            // The pingback is sent before the allowVersion check, so taps on entries that are not
            // allowed are counted too.
            App.getActPingback().sendClickPingback("", dialog.rPage, getBlock(), "", null);

            if (mEntity.allowVersion) {
                Intent intent = IntentRouter.createIntent(dialog.getContext(),
                        mEntity.tabJumpUrl);

                // checkPlugin accepts a null intent, so it can run before the null check.
                checkPlugin(intent);
                if (intent != null) {
                    // Passes the dialog's rPage to the opened screen under the extra key s2.
                    intent.putExtra("s2", dialog.rPage);
                    dialog.getContext().startActivity(intent);
                }
            } else {
                TextToast.makeText(view.getContext(), toast, Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not navigation happened, starting the dialog's closing animation.
            dialog.dismiss();
        }
    }

    public void detachFromRecyclerView() {
        cancelBlinkAnimator();
    }

    /**
     * Maps tabType 1 to invite and 2 to gambling; any other type, or no bound entry, gives an
     * empty string.
     */
    private String getBlock() {
        String block = "";
        if (mEntity != null) {
            int tabType = mEntity.tabType;
            if (tabType == 1) {
                block = "invite";
            } else if (tabType == 2) {
                block = "gambling";
            }
        }
        return block;
    }

    private void checkPlugin(Intent intent) {
        // Intents with no action, or with an action that does not contain the plugin prefix, keep
        // their data.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().contains("com.iqiyi.news.plugin.score")) {
            // 避免路由参数带给插件
            intent.setData(null);
        }
    }
}
