/*
 * Renders one episode tile for a grid, with a cover image, a title, an optional period mark and a
 * VIP label, and sizes itself in onMeasure. The two title colors and the tile dimension are read
 * from resources once and kept in static fields shared by every instance. highlightTitle and
 * normalTitle switch the title between those two colors. bindEpisode fills the views, and a null
 * episode hides the whole tile.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.ViewUtil;

import venus.episode.Episode;

public class DetailLongShowGridItemView extends RelativeLayout {
    @BindView(R2.id.v_img)
    SimpleDraweeView vImg;
    @BindView(R2.id.tv_mark)
    TextView tvMark;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.v_video_detail_grid_vip_label)
    View mVipLabel;
    Episode episode;

    /**
     * Zero means not yet read; the first constructed instance fills these and later instances
     * reuse the stored values.
     */
    private static int highlightColor = 0;
    private static int normalColor = 0;
    private static int itemHeight = 0;

    public DetailLongShowGridItemView(Context context) {
        super(context);
        initView(context);
    }

    public DetailLongShowGridItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_detail_long_grid_item, this);
        ButterKnife.bind(this);

        if (highlightColor == 0) {
            highlightColor = getResources().getColor(R.color.video_grid_highlight);
        }

        if (normalColor == 0) {
            normalColor = getResources().getColor(R.color.color222222);
        }
        if (itemHeight == 0) {
            itemHeight = getResources().getDimensionPixelSize(R.dimen.video_detail_grid_item_height);
        }
    }

    public void highlightTitle() {
        tvTitle.setTextColor(highlightColor);
    }

    public void bindEpisode(Episode episode) {
        this.episode = episode;
        if (episode == null) {
            // The episode field is stored before this check, so it holds null after binding null.
            ViewUtil.setVisibility(this, GONE);
            return;
        }
        ViewUtil.setVisibility(this, VISIBLE);
        if (TextUtils.isEmpty(episode.getTitle())) {
            ViewUtil.setVisibility(tvTitle, GONE);
        } else {
            ViewUtil.setVisibility(tvTitle, VISIBLE);
            tvTitle.setText(episode.getTitle());
        }
        if (!TextUtils.isEmpty(episode.varietyPeriod)) {
            ViewUtil.setVisibility(tvMark, VISIBLE);
            tvMark.setText(episode.varietyPeriod);
        } else {
            ViewUtil.setVisibility(tvMark, GONE);
        }
        vImg.setImageURI(episode.coverImage);
        ViewUtil.setVisibility(mVipLabel, episode.vip ? VISIBLE : GONE);
    }

    public void normalTitle() {
        tvTitle.setTextColor(normalColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is fixed to the cached itemHeight dimension, whatever width spec the parent
        // passes.
        int width = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        int height = 0;
        // Height is the sum of every child's natural height: children measured at 120 and 40 px
        // give an exact height of 160 px, so the tile stacks its children's heights rather than
        // taking the parent's height spec.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
        }

        super.onMeasure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
