/*
 * Fills a search-result video card from a feed: the title, highlighted with the feed's search
 * terms when it has any, the first cover image, the uploader's nickname and the formatted
 * duration. Subclasses can pass their own layout through the protected constructor.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.DurationFormatter;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.HighlightTextHelper;

import java.util.List;

import butterknife.BindView;
import venus.FeedsInfo;
import venus.ImageEntity;
import venus.VideoEntity;
import venus.wemedia.WeMediaEntity;

/**
 * A video of the search results: cover, title with the searched terms highlighted, uploader and
 * duration.
 */
public class BlockSearchVideo extends BaseBlock {
    @BindView(R.id.cover)
    SimpleDraweeView mCover;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.announcer)
    TextView mAnnouncer;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.upload_time)
    TextView mUploadTime;

    public BlockSearchVideo(Context context, ViewGroup parent, int viewType) {
        this(context, parent, viewType, R.layout.block_search_video);
    }

    protected BlockSearchVideo(Context context, ViewGroup parent, int viewType, @LayoutRes int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        if (feedsInfo == null) {
            return;
        }
        // A feed without base data gets an empty title, while base data with a null displayName
        // leaves title null.
        String title = FeedsInfoAccessor.getBase(feedsInfo) == null ? "" : FeedsInfoAccessor.getBase(feedsInfo).displayName;
        List<String> terms = feedsInfo._getListValue("SEARCH_HIGH_LIGHT_LIST", String.class);
        // Highlighting needs both a non-empty term list and a non-null title; for example, an
        // empty list or a null title sets the title as it is.
        mTitle.setText(terms == null || terms.isEmpty() || title == null ? title : HighlightTextHelper.highlightText(title, terms));
        List<ImageEntity> covers = FeedsInfoAccessor.getCoverImage(feedsInfo);
        // When the first cover image is missing, the cover keeps its previous image.
        if (covers != null && !covers.isEmpty() && covers.get(0) != null) {
            mCover.setImageURI(covers.get(0).url);
        }
        WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(feedsInfo);
        mAnnouncer.setText(weMedia == null ? "" : weMedia.nickName);
        VideoEntity video = FeedsInfoAccessor.getVideo(feedsInfo);
        // Without video data the duration is cleared to an empty string rather than left as
        // before.
        mTime.setText(video == null ? "" : DurationFormatter.format(video.duration));
    }
}
