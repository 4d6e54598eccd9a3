/*
 * Base holder for one episode cell in a three-column channel grid in the long-video header. The
 * constructor sizes the cell from the screen width, and bindEpisode applies that width, sets the
 * cover height and margin, and fills the corner mark, title and VIP badge. Subclasses implement
 * onBindEpisode, which the cover's click listener calls before it opens the player.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.PageNames;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;

import venus.episode.Episode;

/**
 * 头部频道展示
 */
public abstract class LongVideoListHeaderChannelBaseViewHolder extends RecyclerView.ViewHolder {

    protected View container;
    protected SimpleDraweeView coverImage;
    protected TextView rightMarkText;

    protected ImageView vipIcon;
    protected TextView titleText;
    protected int itemWidth;
    protected int itemHeight;
    /**
     * This field is initialised before the constructor body runs, so the width calculation below
     * always divides by 3; changing it later does not resize cells that already exist.
     */
    protected int columnCount = 3;


    public LongVideoListHeaderChannelBaseViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.img_cover);
        rightMarkText = (TextView) itemView.findViewById(R.id.text_corner_mark);
        vipIcon = (ImageView) itemView.findViewById(R.id.img_vip_icon);
        titleText = (TextView) itemView.findViewById(R.id.text_title);

        // Example: a 1080 px wide screen gives cells 360 px wide and 480 px high, a 3:4 portrait
        // ratio.
        itemWidth = ScreenUtils.getScreenWidth() / columnCount;
        itemHeight = itemWidth * 4 / 3;


    }


    /**
     * Cell widths are fixed in code from the screen size rather than set by the layout file.
     */
    void adjustWidth() {
        // 调整容器宽度
        ViewGroup.LayoutParams containerParams;

        containerParams = container.getLayoutParams();

        containerParams.width = itemWidth;

        container.setLayoutParams(containerParams);

    }


    /**
     * Called on every cover click, even when the episode is null, so implementations must handle
     * null.
     */
    public abstract void onBindEpisode(Episode episode);

    /**
     * adjustWidth runs first so the container has its final width before the cover is sized inside
     * it.
     */
    public void bindEpisode(Episode episode) {
        adjustWidth();
        bindCover(episode);
        bindRightMark(episode);
        bindTitle(episode);
        vipIcon.setVisibility((episode != null && episode.vip) ? View.VISIBLE : View.GONE);


    }


    void bindTitle(Episode episode) {

        titleText.setText(episode == null || episode.album == null ? "" : episode.album.albumTitle);

    }

    void bindCover(final Episode episode) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        params.height = itemHeight;
        // 每行最后一列不留右边距
        params.rightMargin = ((getAdapterPosition() % columnCount) == (columnCount - 1)) ? 0 : SizeUtils.dp2px(1.0F);
        coverImage.setLayoutParams(params);
        // Uses the album's vertical image to match the portrait cell shape.
        coverImage.setImageURI(episode == null || episode.album == null ? "" : episode.album.verticalImage);

        coverImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBindEpisode(episode);

                        // The click hook above has already run, even for a null episode; only the
                        // launch needs the episode.
                        if (episode != null) {
                            VideoPageOption pageOption = VideoLauncher.createPageOption("", PageNames.longVideo, PageNames.history);
                            pageOption.historyGetFlag = true;
                            // The album id is also passed so the player can find the album this
                            // episode belongs to.
                            pageOption.albumId = episode.getAlbumId();
                            VideoLauncher.launchSimple(episode, (byte) 4, pageOption);
                        }
                    }
                }
        );

    }

    void bindRightMark(Episode episode) {

        // The mark is hidden when it is missing or empty, so no blank badge is drawn.
        if (episode != null && !TextUtils.isEmpty(episode.rightMark)) {
            rightMarkText.setVisibility(View.VISIBLE);
            rightMarkText.setText(episode.rightMark);
        } else {
            rightMarkText.setVisibility(View.GONE);
        }


    }
}
