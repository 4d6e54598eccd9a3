/*
 * A short-video UI helper that, for feed items carrying an ad, inflates an ad layout in place of
 * the parent's view and hides the toggle button. createGestureListener fills in the ad image and
 * source text and attaches two click listeners that call back into this helper. onDataChanged
 * shows the ad title or clears it. The AdClickListener set through setListener receives each ad
 * detail click.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.libraries.utils.CollectionUtils;

import venus.FeedsInfo;
import venus.ad.ADInfo;

public class FeedAdUiHelper extends VideoPlayerShortUiHelper {
    /**
     * Each setListener call replaces this field; there is only ever one listener.
     */
    private AdClickListener clickListener;

    public FeedAdUiHelper(Player player, Context context) {
        super(player, context);
    }

    /**
     * Gives the click listener in FeedAdClickListener read access to the private listener. It returns
     * null when setListener was never called.
     */
    static AdClickListener getAdClickListener(FeedAdUiHelper helper) {
        return helper.clickListener;
    }

    @Override
    public ViewGroup createGestureListener() {
        // The item and its ad must both be present; otherwise the parent's view is returned.
        if (getFeedsInfo() != null && FeedsInfoAccessor.getAD(getFeedsInfo()) != null) {
            ViewGroup adLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.playerbase_activity_ad_layout, null);
            SimpleDraweeView adImageView = (SimpleDraweeView) adLayout.findViewById(R.id.player_activity_ad_img);
            TextView adShowFrom = (TextView) adLayout.findViewById(R.id.player_activity_ad_from);
            View detailTitle = adLayout.findViewById(R.id.activity_video_player_load_failure_play_error_view);
            ADInfo adInfo = getFeedsInfo()._getValue("AD", ADInfo.class);
            // Without an outer ad, the layout is still returned, but with no image, text or click
            // listeners attached.
            if (adInfo != null && adInfo.outerAD != null) {
                if (!CollectionUtils.isNullOrEmpty(adInfo.outerAD.creatives)) {
                    // Only the first creative's url is shown; a null or empty creatives list
                    // leaves the image unset.
                    adImageView.setImageURI(adInfo.outerAD.creatives.get(0).url);
                }
                adShowFrom.setText(adInfo.outerAD.showFrom);
                // The detail view reports ad clicks, while the close button routes to
                // onRetryClick.
                detailTitle.setOnClickListener(new FeedAdClickListener(this));
                adLayout.findViewById(R.id.player_activity_ad_close).setOnClickListener(new FeedAdCloseClickListener(this));
            }

            return adLayout;
        }
        return super.createGestureListener();
    }

    public void setListener(AdClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The ad check runs on every data change, so the toggle button becomes visible again for
        // non-ad items.
        if (data instanceof FeedsInfo && FeedsInfoAccessor.getAD((FeedsInfo) data) != null) {
            toggleButton.setVisibility(View.GONE);
            ADInfo adInfo = ((FeedsInfo) data)._getValue("AD", ADInfo.class);
            // Setting an empty title when the outer ad is missing keeps an earlier item's title
            // from staying on screen.
            if (adInfo != null && adInfo.outerAD != null)
                videoTitleInfo.setText(adInfo.outerAD.adTitle);
            else
                videoTitleInfo.setText("");
        } else {
            toggleButton.setVisibility(View.VISIBLE);
        }
    }

    public interface AdClickListener {
        void onAdClicked();
    }
}
