/*
 * Ad card holder that inflates the image-ad layout and binds a feed item in two steps: the base
 * class handles the item first, then the holder and item go to cardListener for the ad-specific
 * binding.
 */
package com.iqiyi.feeds.ui.card.adcard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.AdCardViewHolder;
import com.iqiyi.feeds.R;

import venus.FeedsInfo;

public class ADImageCard extends  AdCardViewHolder {



    @BindView(R.id.ad_detail)
    public TextView mAdDetail;
    @BindView(R.id.ad_name)
    public TextView mAdName;
    @BindView(R.id.ad_share)
    public ImageView mAdShare;
    public ADImageCard(Context c, ViewGroup p, int mode, int index) {
        super(c, p, R.layout.ad_image_card, index);
    }

    @BindView(R.id.feed_title_tv)
    public TextView feed_title_tv;

    @BindView(R.id.img_poster)
    public SimpleDraweeView simpleDraweeView;

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        // Called after super, so the listener receives the holder once the base bind has run.
        cardListener.bindInfo(this,feedsInfo);
    }



}
