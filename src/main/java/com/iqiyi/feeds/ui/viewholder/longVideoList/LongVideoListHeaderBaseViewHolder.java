/*
 * Shows one episode in the long-video list header: the constructor looks up the child views once,
 * and bind(Episode) fills the cover, title, VIP badge and corner-mark text. A null episode, or one
 * without an album, is turned into empty text or a hidden badge instead of failing. Clicking the
 * cover first calls the onEpisodeClick hook and then opens the player through VideoLauncher, with
 * history lookup turned on. The content and footer areas are exposed through getters so that code
 * outside the holder can work on them directly.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.PageNames;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.video.data.VideoPageOption;

import venus.episode.Episode;

/**
 * 长视频列表头部的公共UI
 */
public class LongVideoListHeaderBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root of the item layout, returned by getContentArea.
     */
    View contentArea;

    /**
     * Footer part of the item, returned by getFooterArea.
     */
    View footerArea;

    SimpleDraweeView coverImage;

    TextView playCountText;
    TextView rightMarkText;
    TextView titleText;

    TextView scoreText;
    ImageView vipIcon;

    public LongVideoListHeaderBaseViewHolder(View itemView) {
        super(itemView);
        contentArea = itemView.findViewById(R.id.item_root_area);
        footerArea = itemView.findViewById(R.id.item_footer_area);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.img_cover);
        playCountText = (TextView) itemView.findViewById(R.id.text_play_count);
        rightMarkText = (TextView) itemView.findViewById(R.id.text_right_mark);
        vipIcon = (ImageView) itemView.findViewById(R.id.img_vip_icon);
        titleText = (TextView) itemView.findViewById(R.id.text_title);
        scoreText = (TextView) itemView.findViewById(R.id.text_score);


    }

    public View getFooterArea() {
        return footerArea;
    }

    /**
     * Every sub-binder handles a null episode on its own, so this can be called with null to clear
     * a recycled row.
     */
    public void bind(Episode episode) {
        bindCover(episode);
        bindTitle(episode);
        bindVip(episode);
        bindRightMark(episode);


    }



    public View getContentArea() {
        return contentArea;
    }

    /**
     * Empty hook that runs before the player launches; a subclass in this package can override it
     * to act on cover clicks.
     */
    void onEpisodeClick(Episode episode) {
    }

    void bindCover(final Episode episode) {
        if (episode != null) {
            // The outer null check already holds here, so only a missing album falls back to an
            // empty image URI.
            coverImage.setImageURI(episode != null & episode.album != null ? episode.album.image : "");

            coverImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEpisodeClick(episode);

                            // History lookup is enabled on the page option so the player can find
                            // the episode's saved history.
                            VideoPageOption pageOption = VideoLauncher.createPageOption(StatKeys.longVideoTabKey, PageNames.longVideo, PageNames.history);
                            pageOption.historyGetFlag = true;

                            VideoLauncher.launchSimple(episode, (byte) 4, pageOption);
                        }
                    }
            );
        } else {
            coverImage.setImageURI("");
            // The listener is removed so a recycled row that now shows no episode doesn't keep
            // opening the previous one.
            coverImage.setOnClickListener(null);
        }

    }

    void bindTitle(Episode episode) {

        if (episode == null || episode.album == null) {
            titleText.setText("");
        } else {
            titleText.setText(episode.album.albumTitle);
        }


    }

    void bindVip(Episode episode) {
        // GONE rather than INVISIBLE, so a non-VIP item takes no space for the badge.
        vipIcon.setVisibility((episode != null && episode.vip) ? View.VISIBLE : View.GONE);

    }


    void bindRightMark(Episode episode) {
        rightMarkText.setText(episode == null ? "" : episode.rightMark);

    }

}
