/*
 * Handles a tap on the guide banner: it always dismisses the banner first, then, only if a tab
 * listener is set, compares the banner's current text with the discover and follow strings to pick
 * the tab to open and the click pingback to send.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.App;
import com.iqiyi.feeds.R;

class BannerClickListener implements View.OnClickListener {

    final GuideBannerToast toast;

    BannerClickListener(GuideBannerToast toast) {
        this.toast = toast;
    }


    @Override
    public void onClick(View v) {
        toast.cancel();

        // 根据横幅文案决定跳转的tab
        if (toast.mListener != null) {
            // The text was set by GuideBannerToast.show(), so it identifies which guide is on
            // screen; text matching neither string sends no pingback and switches no tab.
            if (toast.bannerTv.getText().toString().equals(toast.mContext.getResources().getString(R.string.guide_banner_discover_text))) {
                App.getActPingback().sendClickPingback("0", toast.mRpage, "back_pop_d", "banner", null);
                // Discover maps to tab index 2 and follow to index 1.
                toast.mListener.onClickTab(2);

            } else if (toast.bannerTv.getText().toString().equals(toast.mContext.getResources().getString(R.string.guide_banner_follow_text))) {
                App.getActPingback().sendClickPingback("0", toast.mRpage, "back_pop_f", "banner", null);
                toast.mListener.onClickTab(1);
            }
        }
    }
}
