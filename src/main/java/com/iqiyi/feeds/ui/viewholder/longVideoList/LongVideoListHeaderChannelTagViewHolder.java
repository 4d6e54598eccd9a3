/*
 * Shows one channel tag (icon and name) in the long-video header. The caller passes the cell width
 * to bind, which applies it to the tag container and sets a click listener. On click, onTagClick
 * first sends a click pingback tagged with the channel id, and then CategoryDetailActivity opens
 * for that channel.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.ui.activity.CategoryDetailActivity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.longVideoList.ChannelTagEntity;

/**
 * 头部，频道标签
 */
public class LongVideoListHeaderChannelTagViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView iconImage;

    TextView nameText;


    View tagContainer;

    public LongVideoListHeaderChannelTagViewHolder(View itemView) {
        super(itemView);
        iconImage = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);
        nameText = (TextView) itemView.findViewById(R.id.text_name);
        tagContainer = itemView.findViewById(R.id.tag_container);

    }

    /**
     * The width comes from the caller, so this holder never measures itself.
     */
    void applyWidthAndListener(int width, final ChannelTagEntity entity) {
        ViewGroup.LayoutParams params = tagContainer.getLayoutParams();

        params.width = width;
        tagContainer.setLayoutParams(params);
        tagContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onTagClick(entity);

                        // The context is taken from a child view. A null entity still opens the
                        // activity, using channel id 0.
                        CategoryDetailActivity.start(iconImage.getContext(), StatKeys.longVideoTabKey, StatKeys.headKey, StatKeys.channelKey, entity == null ? 0 : entity.channelId);

                    }
                }
        );

    }

    /**
     * The listener is rebound on every call, so a recycled holder always refers to the entity it
     * currently shows.
     */
    public void bind(ChannelTagEntity entity, int width) {
        applyWidthAndListener(width, entity);
        bindIcon(entity);
        nameText.setText(entity == null ? "" : entity.name);
    }

    void bindIcon(ChannelTagEntity entity) {

        iconImage.setImageURI(entity == null ? "" : entity.icon);
    }

    void onTagClick(ChannelTagEntity entity) {

        if (entity == null) {
            // No pingback is sent for a null entity, but the click handler still starts the
            // category screen afterwards.
            return;
        }


        // The channel id is sent as the position field, so the statistics can tell which tag was
        // clicked.
        new ClickPbParam(StatKeys.longVideoTabKey)
                .setBlock(StatKeys.headKey)
                .setRseat(StatKeys.channelKey)
                .setCe(PingbackHelper.getInstance().getCe(iconImage))
                .setPosition(String.valueOf(entity.channelId))
                .send();

    }
}
