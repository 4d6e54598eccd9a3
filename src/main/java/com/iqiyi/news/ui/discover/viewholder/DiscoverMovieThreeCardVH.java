/*
 * Binds the row of up to three small movie cards in a discover movie feed from elements 1 to 3 of
 * the entity's mcollection; element 0 is shown by the big card. The constructor sizes the three
 * cards once from the screen width. Each bind fills the cards that have an element through
 * bindFeedCard and hides the rest. Clicks on any card container go to onItemClick.
 */
package com.iqiyi.news.ui.discover.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnSingleClick;
import butterknife.Optional;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.TextureImagePlaceholder;
import com.iqiyi.news.CountFormatter;
import com.iqiyi.news.DensityUtil;
import com.iqiyi.news.widgets.TTDraweeView;

import venus.FeedsInfo;
import venus.discover.DiscoverMovieFeedListEntity;

public class DiscoverMovieThreeCardVH extends BaseViewHolder {
    /**
     * Poster aspect ratio, width 196 to height 260. Only the ratio matters; it turns the computed
     * width into a height.
     */
    public static final int cardWidth = 196;
    public static final int cardHeight = 260;

    @BindView(R.id.discover_layout_one)
    public View layoutOne;
    @BindView(R.id.discover_movie_img_one)
    public TTDraweeView imageOne;
    @BindView(R.id.discover_copyright_tv_one)
    public TextView copyrightOne;
    @BindView(R.id.discover_type_tv_one)
    public TextView typeOne;
    @BindView(R.id.discover_movie_title_one)
    public TextView titleOne;
    @BindView(R.id.discover_fans_num_one)
    public TextView fansOne;
    @BindView(R.id.force_discover_movie_img_one)
    public View forceImageOne;

    @BindView(R.id.discover_layout_two)
    public View layoutTwo;
    @BindView(R.id.discover_movie_img_two)
    public TTDraweeView imageTwo;
    @BindView(R.id.discover_copyright_tv_two)
    public TextView copyrightTwo;
    @BindView(R.id.discover_type_tv_two)
    public TextView typeTwo;
    @BindView(R.id.discover_movie_title_two)
    public TextView titleTwo;
    @BindView(R.id.discover_fans_num_two)
    public TextView fansTwo;
    @BindView(R.id.force_discover_movie_img_two)
    public View forceImageTwo;

    @BindView(R.id.discover_layout_three)
    public View layoutThree;
    @BindView(R.id.discover_movie_img_three)
    public TTDraweeView imageThree;
    @BindView(R.id.discover_copyright_tv_three)
    public TextView copyrightThree;
    @BindView(R.id.discover_type_tv_three)
    public TextView typeThree;
    @BindView(R.id.discover_movie_title_three)
    public TextView titleThree;
    @BindView(R.id.discover_fans_num_three)
    public TextView fansThree;
    @BindView(R.id.force_discover_movie_img_three)
    public View forceImageThree;

    @BindView(R.id.bottom_divider)
    public View dividerBottom;


    public DiscoverMovieThreeCardVH(View itemView) {
        super(itemView);
        adjustCardSizes();
    }

    /**
     * Splits the screen width minus 26dp into three equal widths and scales each height by
     * 260/196. On a 1080px screen at density 3, 26dp is 78px, so the width is (1080 - 78) / 3 =
     * 334 and the height 334 * 260 / 196 = 443 after integer division. Multiplying before dividing
     * keeps the truncation to one step.
     */
    void adjustCardSizes() {
        int imgWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(13*2)) / 3;
        int imgHeight = imgWidth * cardHeight / cardWidth;

        // The existing LayoutParams objects are changed in place without setLayoutParams; this
        // runs from the constructor, before the item is first measured.
        ViewGroup.LayoutParams imgLp0 = imageOne.getLayoutParams();
        ViewGroup.LayoutParams imgLp1 = imageTwo.getLayoutParams();
        ViewGroup.LayoutParams imgLp2 = imageThree.getLayoutParams();
        imgLp0.width = imgWidth;
        imgLp1.width = imgWidth;
        imgLp2.width = imgWidth;

        imgLp0.height = imgHeight;
        imgLp1.height = imgHeight;
        imgLp2.height = imgHeight;

        // Overlay views and card containers take only the width; their heights stay as the layout
        // sets them.
        ViewGroup.LayoutParams overImgLp0 = forceImageOne.getLayoutParams();
        ViewGroup.LayoutParams overImgLp1 = forceImageTwo.getLayoutParams();
        ViewGroup.LayoutParams overImgLp2 = forceImageThree.getLayoutParams();
        overImgLp0.width = imgWidth;
        overImgLp1.width = imgWidth;
        overImgLp2.width = imgWidth;

        ViewGroup.LayoutParams layoutLp0 = layoutOne.getLayoutParams();
        ViewGroup.LayoutParams layoutLp1 = layoutTwo.getLayoutParams();
        ViewGroup.LayoutParams layoutLp2 = layoutThree.getLayoutParams();
        layoutLp0.width = imgWidth;
        layoutLp1.width = imgWidth;
        layoutLp2.width = imgWidth;


    }

    @OnSingleClick({R.id.discover_layout_one, R.id.discover_layout_two, R.id.discover_layout_three})
    @Optional
    public void onCardClick(View v) {

        switch (v.getId()) {
            case R.id.discover_layout_one:
            case R.id.discover_layout_two:
            case R.id.discover_layout_three:
                onItemClick(v);

        }

    }

    /**
     * Fills one card's views from one movie entry. Everything runs inside one try block, so an
     * exception, for example from a null entry, is printed and the card's remaining views keep
     * what the previous bind set.
     */
    public void bindFeedCard(DiscoverMovieFeedListEntity.DiscoverMovieFeed feed, TTDraweeView imageView, TextView titleText,
                             TextView fansText, TextView copyrightText, TextView typeText) {
        try {
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setPlaceholderImage(new TextureImagePlaceholder(imageView));
            hierarchy.setBackgroundImage(null);
            imageView.setImageURI(feed.poster);
            titleText.setText(feed.title);

            // Type 9 hides the hot count; any other type shows it through CountFormatter with the
            // 人热议 suffix.
            if (feed.type == 9) {
                fansText.setVisibility(View.GONE);
            } else {
                fansText.setVisibility(View.VISIBLE);
                fansText.setText(CountFormatter.format(feed.joinCount, "人热议"));
            }
            switch (feed.copyrightType) {
                case 1:
                    copyrightText.setVisibility(View.VISIBLE);
                    copyrightText.setText("自制");
                    copyrightText.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.co));
                    break;
                case 2:
                    copyrightText.setVisibility(View.VISIBLE);
                    copyrightText.setText("独播");
                    copyrightText.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.cp));
                    break;
                default:
                    copyrightText.setVisibility(View.GONE);
                    break;
            }
            typeText.setText(feed.text);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBindViewData(FeedsInfo feed) {
        super.onBindViewData(feed);

        if (feed.mExtraData instanceof DiscoverMovieFeedListEntity.DiscoverMovieEntity) {

            DiscoverMovieFeedListEntity.DiscoverMovieEntity entity = (DiscoverMovieFeedListEntity.DiscoverMovieEntity) feed.mExtraData;

            // A null mcollection leaves the divider and all three cards as the previous bind left
            // them.
            if (entity.mcollection != null) {
                // The divider is transparent (color 0) for second-page entries and #dddddd
                // otherwise.
                dividerBottom.setBackgroundColor(entity.localFromSecondPage? 0 : Color.parseColor("#dddddd"));
                int size = entity.mcollection.size();
                // Card slots take elements 1, 2 and 3. Size 4 or more fills all three and ignores
                // anything past index 3. Size 3 fills two and hides the third. Size 2 fills one.
                // Size 1 or 0 hides all three, since a single element belongs to the big card.
                if (size >= 4) {
                    bindFeedCard(entity.mcollection.get(1), imageOne, titleOne, fansOne, copyrightOne, typeOne);

                    bindFeedCard(entity.mcollection.get(2), imageTwo, titleTwo, fansTwo, copyrightTwo, typeTwo);
                    bindFeedCard(entity.mcollection.get(3), imageThree, titleThree, fansThree, copyrightThree, typeThree);
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                } else if (size == 3) {
                    bindFeedCard(entity.mcollection.get(1), imageOne, titleOne, fansOne, copyrightOne, typeOne);

                    bindFeedCard(entity.mcollection.get(2), imageTwo, titleTwo, fansTwo, copyrightTwo, typeTwo);

                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.GONE);
                } else if (size == 2) {
                    bindFeedCard(entity.mcollection.get(1), imageOne, titleOne, fansOne, copyrightOne, typeOne);
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    layoutThree.setVisibility(View.GONE);

                } else {
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.GONE);
                    layoutThree.setVisibility(View.GONE);
                }
            }

        }


    }


}
