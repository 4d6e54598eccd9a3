/*
 * Binds the title cell of the follow recommendation list. It shows the item's topTitle and, when a
 * bgImageUrl is present, loads that image through BitmapLoader. On success the image, darkened
 * with a translucent black tint, becomes the whole card's background.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.BitmapLoader;
import com.iqiyi.feeds.R;

import venus.FeedsInfo;

/**
 * 关注 - 推荐 - 分割标题
 */

public class BlockFollowRecommendCategoryTitle extends BaseBlock {

    static final String TAG = "BlockFollowRecommendCategoryTitle";

    @BindView(R.id.follow_card_category_title)
    TextView mCategoryTitle;

    public BlockFollowRecommendCategoryTitle(Context c, ViewGroup parent) {
        super(c, parent, R.layout.cell_follow_recommend_category_layout);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        //设置卡片标题
        if (feedsInfo != null) {
            // With a null item nothing here changes; a missing topTitle sets the text to an empty
            // string.
            String topTitle = feedsInfo._getValue("topTitle", String.class);
            mCategoryTitle.setText(topTitle == null ? "" : topTitle);

            //设置卡片背景
            final String backgroundImageUrl = feedsInfo._getValue("bgImageUrl", String.class);
            // Null or empty URLs skip loading, so the card background stays whatever it was.
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                // Any error from parsing the URL or starting the load is swallowed, leaving the
                // background unchanged.
                try {
                    BitmapLoader.loadBitmap(Uri.parse(backgroundImageUrl), new BitmapLoader.BitmapLoadCallback() {

                        @Override
                        public void onSuccess(Bitmap b) {
                            super.onSuccess(b);
                            try {
                                Drawable d = DrawableCompat.wrap(new BitmapDrawable(b));
                                // The tint is drawn SRC_OVER, so the translucent black layer
                                // covers the bitmap instead of replacing its colors.
                                DrawableCompat.setTint(d, Color.parseColor("#4D000000"));
                                DrawableCompat.setTintMode(d, PorterDuff.Mode.SRC_OVER);
                                // The background goes on the card's itemView, not on this block's
                                // own view.
                                BlockFollowRecommendCategoryTitle.this.getCard().itemView.setBackground(d);
                            } catch (Throwable t) {

                            }
                        }
                    });
                } catch (Throwable t) {

                }

            }

        }
    }

}
