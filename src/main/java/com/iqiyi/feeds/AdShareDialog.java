/*
 * Share dialog for ad feeds. It hides the share targets and the favorite, attention and like rows,
 * leaving only the no-interest row and the user-control view, and sends clicks on that row through
 * AdShareClickListener. bindFeedInfo pulls the feed's ADInfo, which then picks the share URL and
 * the ad that negative-feedback reports are filed under. Report args also gain an ad flag.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.feeds.ui.view.FilterPopWindowHelper;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.ClickArea;
import com.norvabex.ads.constants.EventProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.ad.ADInfo;

@Route(path = "/app/111000")
public class AdShareDialog extends DetailShareDialogWrapper2 {
    /**
     * Set by bindFeedInfo from the feed's "AD" value, and null when the feed has none; the click
     * listener and reduceSimilarRecommend read it.
     */
    ADInfo adInfo;

    @Override
    public void updateVisibility() {
        rl_share_qq.setVisibility(View.GONE);
        rl_share_wechat.setVisibility(View.GONE);
        rl_share_circle.setVisibility(View.GONE);
        rl_share_qzone.setVisibility(View.GONE);
        rl_share_weibo.setVisibility(View.GONE);
        vFavoriteRl.setVisibility(View.GONE);
        vAttentionRl.setVisibility(View.GONE);
        vLikeRl.setVisibility(View.GONE);
        vNoInterestRl.setVisibility(View.VISIBLE);
        svUserControl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = layoutShareWrapper.getLayoutParams();
        // svUserControl was made visible just above, so the advertisement height dimension is the
        // one chosen.
        layoutParams.height = (int) (svUserControl.getVisibility() == View.VISIBLE ? getResources().getDimension(R.dimen.share_dialog_detail_advertisement_height) :
                (int) getResources().getDimension(R.dimen.share_dialog_detail_height));
        layoutShareWrapper.setLayoutParams(layoutParams);
        layoutAnimator = new HeightAnimatorHelper(layoutShareWrapper, layoutParams.height);
        // A new listener is attached on each call; it reads adInfo and feedsInfo only when
        // clicked, not when attached.
        vNoInterestRl.setOnClickListener(new AdShareClickListener(this));
    }

    @Override
    public void reduceSimilarRecommend(View view, FeedsInfo feedsInfo, int position, List<FilterPopWindowHelper.FilterItem> actions) {
        super.reduceSimilarRecommend(view, feedsInfo, position, actions);
        Map<String, Object> customParams = new HashMap<>();
        // Nothing is reported for a null or empty list. Each pass writes the same three keys, so
        // only the last item's id and display name remain; for actions [A, B] the event carries B.
        if (!CollectionUtils.isNullOrEmpty(actions)) {
            for (FilterPopWindowHelper.FilterItem action : actions) {
                customParams.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), ClickArea.AD_CLICK_AREA_NEGATIVE);
                customParams.put(EventProperty.EVENT_PROP_KEY_NEGATIVE_FEEDBACK_ID.value(), action.getId());
                customParams.put(EventProperty.EVENT_PROP_KEY_NEGATIVE_FEEDBACK_DETAILS.value(), action.getDisplayName());
            }
            // The click event is reported only when the ad manager holds a tracking result for
            // this adInfo.
            AdTrackingInfo adTrackingInfo = FeedsAdManager.getInstance().findAdResult(adInfo);
            if (adTrackingInfo != null) {
                FeedsAdManager.getInstance().getStatsReporter().reportAdEvent(adTrackingInfo.getAdId(), AdEvent.AD_EVENT_CLICK, customParams);
            }
        }
    }

    @Override
    public void bindFeedInfo(FeedsInfo feedsInfo) {
        super.bindFeedInfo(feedsInfo);
        adInfo = feedsInfo._getValue("AD", ADInfo.class);
        if (adInfo != null)
            shareUrl = adInfo._isInnerAD() ? adInfo.innerAD.detailPage : adInfo.outerAD.clickUrl;
    }

    public void openAdDetail(FeedsInfo feedsInfo, String s2) {
        // The feed travels through the static CurrentFeedHolder, not the route extras; only s2 is
        // passed to "/app/111000", the same path this class is routed at.
        CurrentFeedHolder.currentFeed = feedsInfo;
        ServiceLocator.getInstance().route("/app/111000")
                .withString("s2", s2)
                .navigation();
    }

    @Override
    public Bundle buildReportArgs() {
        Bundle extras = super.buildReportArgs();
        extras.putBoolean("key_AD", true);
        return extras;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
