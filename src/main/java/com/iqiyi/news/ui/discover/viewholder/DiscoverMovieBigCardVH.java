/*
 * Binds the large first-movie card of a discover movie feed. It reads element 0 of the entity's
 * mcollection to fill the poster, title, join count and viewpoint, while the three-card row shows
 * the elements after it. Top padding switches between 10dp for second-page entries and the
 * layout's own value captured at construction.
 */
package com.iqiyi.news.ui.discover.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnSingleClick;
import butterknife.Optional;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ImagePlaceholderDrawable;
import com.iqiyi.news.CountFormatter;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.DpConverter;

import venus.FeedsInfo;
import venus.discover.DiscoverMovieFeedListEntity;

public class DiscoverMovieBigCardVH extends BaseViewHolder {
    @BindView(R.id.discover_feed_img)
    public SimpleDraweeView image;
    @BindView(R.id.discover_feed_title)
    public TextView title;
    @BindView(R.id.discover_feed_extra_tv)
    public TextView extraText;
    @BindView(R.id.discover_feed_title_v2)
    public TextView titleV2;

    /**
     * Read from the layout before any bind changes it, so a recycled holder can go back to it
     * after showing a second-page entry.
     */
    private final int defaultTopPadding;

    public DiscoverMovieBigCardVH(View itemView) {
        super(itemView);
        defaultTopPadding = itemView.getPaddingTop();
    }

    /**
     * Splits the CountFormatter text at the first 人: everything before it, the count and line
     * break, is bold, and everything from it to the end is white. The inclusive ends let text
     * appended at the end stay white and text inserted at the start stay bold.
     */
    SpannableStringBuilder buildHotText(int hotCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        builder.append(CountFormatter.format(hotCount, "\n人热议"));
        int index = builder.toString().indexOf("人");
        builder.setSpan(colorSpan, index, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(boldStyle, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;

    }

    @OnSingleClick({R.id.discover_feed_img})
    @Optional
    public void onImageClick(View v) {

        // Forwards a poster click to onItemClick; the poster is the only case.
        switch (v.getId()) {
            case R.id.discover_feed_img:
                onItemClick(v);
        }

    }

    @Override
    public void onBindViewData(FeedsInfo feed) {
        super.onBindViewData(feed);


        // Placeholder and background are set again on each bind, so the recycled hierarchy does
        // not keep the previous feed's settings.
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        hierarchy.setPlaceholderImage(new ImagePlaceholderDrawable(image));
        hierarchy.setBackgroundImage(null);

        // Feeds whose extra data is not a DiscoverMovieEntity leave every view, padding included,
        // as the previous bind left it.
        if (feed.mExtraData instanceof DiscoverMovieFeedListEntity.DiscoverMovieEntity) {
            DiscoverMovieFeedListEntity.DiscoverMovieEntity entity = (DiscoverMovieFeedListEntity.DiscoverMovieEntity) feed.mExtraData;
            // Second-page entries get a 10dp top padding. Otherwise the layout's original top
            // padding is restored.
            int topPadding = entity.localFromSecondPage ? DpConverter.dp2px(10.0F) : defaultTopPadding;
            itemView.setPadding(itemView.getPaddingLeft(), topPadding, itemView.getPaddingRight(), itemView.getPaddingBottom());

            if (entity.mcollection != null && entity.mcollection.size() > 0) {
                DiscoverMovieFeedListEntity.DiscoverMovieFeed movieFeed = entity.mcollection.get(0);

                if (movieFeed != null) {
                    image.setImageURI(movieFeed.poster);

                    title.setText(movieFeed.title);

                    // Here the count is concatenated raw, without CountFormatter: joinCount 1234
                    // with type 3 shows 1234人热议. A zero count or type 9 makes the label INVISIBLE,
                    // which keeps its space in the layout.
                    if (movieFeed.joinCount > 0 && movieFeed.type != 9) {
                        ViewDisplayUtils.setVisibility(extraText, View.VISIBLE);
                        extraText.setText(movieFeed.joinCount + "人热议");
                    } else {

                        ViewDisplayUtils.setVisibility(extraText, View.INVISIBLE);
                    }

                    // Cleared explicitly when absent, so a recycled holder does not keep the
                    // previous movie's viewpoint.
                    if (movieFeed.viewpoint==null||movieFeed.viewpoint.equals("")) {
                        titleV2.setText("");
                    } else {
                        titleV2.setText(movieFeed.viewpoint);
                    }


                }

            }
        }


    }

}
