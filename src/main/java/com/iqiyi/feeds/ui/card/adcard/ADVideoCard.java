/*
 * Video ad card holder that implements CardPlayer. Its callbacks toggle the loading animation,
 * play icon and title, and report play, progress and pause for adInfo to the ad platform's
 * tracker. A tap on the poster hands the holder to the parent if one is still referenced, and
 * sends an adclick event when the holder's tracking params name a block.
 */
package com.iqiyi.feeds.ui.card.adcard;

import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.AdCardViewHolder;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.CardPlayer;
import com.iqiyi.feeds.CardTrigger;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.R;

import venus.FeedsInfo;

public class ADVideoCard extends AdCardViewHolder implements CardPlayer {

    @BindView(R.id.ad_detail)
    public TextView mAdDetail;

    @BindView(R.id.ad_name)
    public TextView mAdName;

    @BindView(R.id.ad_share)
    public ImageView mAdShare;



    public ADVideoCard(Context c, ViewGroup p, int mode, int index) {
        super(c, p, R.layout.ad_card_video_layout, index);

        // mVideoPoster is used right after super, so the views must already be bound by then;
        // otherwise this line throws.
        mVideoPoster.setOnClickListener((obj) ->onVideoClick(obj));

    }

    @BindView(R.id.feed_title_tv)
    public TextView mFeedTitle;

    @BindView(R.id.img_poster)
    public SimpleDraweeView mVideoPoster;

    @BindView(R.id.play_icon)
    public ImageView mPlayIcon;

    @BindView(R.id.loading_indicator)
    public LoopingLottieView mLoadingIndicatorView;


    public FeedsInfo getAdInfo(){
         // Always returns null, so getData2 also returns null.
         return null;
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        hideLoading();
        // Passes the field this.feedsInfo rather than the parameter, so the listener gets whatever
        // the base bind stored.
        cardListener.bindInfo(this,this.feedsInfo);
    }
    public void setVisible(boolean visible) {

    }
    @Override
    public void setData(Object data) {
        hideLoading();
        // Receiving data counts as playback start: the spinner is hidden and onPlay is reported
        // for adInfo.
        adPlatform.getTracker().onPlay(adInfo,null);
    }
    @Override
    public void setProgress(int i) {

    }
    @Override
    public void setRange(long l, long l2) {
        // Forwards both values unchanged to the tracker as play progress for adInfo.
        adPlatform.getTracker().onPlayProgress(adInfo,l,l2,null);
    }
    @Override
    public void onReady() {

    }
    @Override
    public void setListener(CardTrigger c) {

    }
    @Override
    public Object getData2() {
        return getAdInfo();
    }
    @Override
    public View getCardView() {
        return mVideoPoster;
    }
    public FeedsInfo getFeedsInfo() {
        return feedsInfo;
    }
    @Override
    public View getItemView() {
        return itemView;
    }
    @Override
    public boolean isPlaying() {
        return true;
    }
    @Override
    public void show() {
        hideLoading();

        // Restores the title and play icon that reset hid, and makes the poster clickable.
        mVideoPoster.setClickable(true);
        mFeedTitle.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.VISIBLE);
    }
    public void showLoading() {
        // The play icon is hidden first, so it never shows together with the loading animation.
        if (mPlayIcon.getVisibility()!=View.GONE)
            mPlayIcon.setVisibility(View.GONE);
        if (mLoadingIndicatorView!=null) {
            mLoadingIndicatorView.setVisibility(View.VISIBLE);
            mLoadingIndicatorView.playAnimation();
        }
    }
    @Override
    public void hide() {
        // Only reports the pause; the views are left as they are.
        adPlatform.getTracker().onPause(adInfo,null);
    }
    @Override
    public Object getCurrent() {
        return getFeedsInfo();
    }
    @Override
    public void reset() {
        // The spinner is shown only when checkNetworkAsync returns true. Either way the title and
        // play icon are hidden, until show restores them.
        if (NetworkMonitor.checkNetworkAsync()) {
            showLoading();
        }

        mVideoPoster.setClickable(true);

        mFeedTitle.setVisibility(View.GONE);
        mPlayIcon.setVisibility(View.GONE);
    }
    @Override
    public void onStart() {
        hideLoading();
    }

    public void hideLoading() {
        // The animation is cancelled only when it was showing, so repeated calls are harmless.
        if (mLoadingIndicatorView!=null && mLoadingIndicatorView.getVisibility() == View.VISIBLE) {
            mLoadingIndicatorView.setVisibility(View.GONE);
            mLoadingIndicatorView.cancelAnimation();
        }
    }
    @Override
    public void onStop() {
        hideLoading();
        // Unlike hide, stopping also removes the spinner before reporting the pause.
        adPlatform.getTracker().onPause(adInfo,null);
    }






    private void onVideoClick(View cardView) {
        // The parent bind is skipped when parentRef is null or no longer holds a parent.
        if (parentRef!=null && parentRef.get()!=null)
            parentRef.get().bindItem(this,mVideoPoster,feedsInfo);

        ClickInfo pingbackContext = new ClickInfo();
        ClickInfoBuilder.fillHolderParams(itemView, this, pingbackContext);
        // The first ClickInfo only tests whether a block is known. The event itself uses rpage and
        // block from the second ClickInfo, which fillTrackingParams fills.
        if(!TextUtils.isEmpty(pingbackContext.block)) {
            ClickInfo extraPingbackContext = new ClickInfo();
            ClickInfoBuilder.fillTrackingParams(itemView, null, null, null, this, extraPingbackContext, null);
            CardConfig.getCallback().onEvent(extraPingbackContext.rpage, extraPingbackContext.block, "adclick", extraPingbackContext.getParamsWithoutSeat());
        }
    }
}
