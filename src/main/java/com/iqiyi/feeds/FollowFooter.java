/*
 * Load-more footer for the follow list that can grow to make room for the follow tips bar. getView
 * inflates the layout and caches its views, setExpanded resizes the content and toggles the hint
 * layout, and the drag limits grow by the bar's height while the hint is visible.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.libraries.utils.ViewUtil;

import org.teldetix.android.widgets.springview.LoadingFooter;

public class FollowFooter extends LoadingFooter {
    View contentView;
    View hintLayout;

    /**
     * Needs getView to have run first, since contentView is dereferenced. Expanded height is
     * footer_height plus hint_new_totast_bar_height; collapsed height is footer_height alone.
     */
    public void setExpanded(boolean expanded) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp != null) {
            if (expanded) {
                lp.height = (int) contentView.getContext().getResources().getDimension(com.iqiyi.feeds.score.R.dimen.footer_height) + (int) contentView.getContext().getResources().getDimension(R.dimen.hint_new_totast_bar_height);
            } else {
                lp.height = (int) contentView.getContext().getResources().getDimension(com.iqiyi.feeds.score.R.dimen.footer_height);
            }
        }
        contentView.setLayoutParams(lp);
        ViewUtil.setVisibility(hintLayout, expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when the hint layout was never found or is not VISIBLE (INVISIBLE or GONE).
     */
    boolean isHintShown() {
        if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public int getDragLimitHeight(View contentView) {
        if (contentView != null && isHintShown()) {
            // While the hint shows, the drag limit grows by the tips bar height, e.g. mLimitHeight
            // 100 plus a 40px bar gives 140.
            return mLimitHeight + (int) contentView.getContext().getResources().getDimension(R.dimen.hint_new_totast_bar_height);
        } else {
            return mLimitHeight;
        }
    }

    @Override
    public int getDragMaxHeight(View contentView) {
        if (contentView != null && isHintShown()) {
            // The maximum drag is five times the limit, plus the bar height while the hint shows;
            // e.g. 100 gives 500, or 540 with a 40px bar.
            return (int) (mLimitHeight * 5.0F) + (int) contentView.getContext().getResources().getDimension(R.dimen.hint_new_totast_bar_height);
        } else {
            return (int) (mLimitHeight * 5.0F);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is true, so inflate returns the container itself, and the lookups below
        // search inside it.
        View view = inflater.inflate(R.layout.f_spring_layout_with_header, container, true);
        contentView = view.findViewById(R.id.fft_rl_container);

        mLoadingV = (LoadingAnimationView) view.findViewById(com.iqiyi.card.R.id.qytt_iv_footer);
        mDivider = view.findViewById(com.iqiyi.card.R.id.qytt_divider_footer);
        // The loading animation starts hidden. initView runs last because it relies on the footer
        // views assigned above.
        ViewUtil.setVisibility(mLoadingV, View.GONE);
        mTvFooter = (TextView) view.findViewById(com.iqiyi.card.R.id.qytt_tv_footer);
        hintLayout = view.findViewById(R.id.header_container);
        initView();

        return view;
    }
}
