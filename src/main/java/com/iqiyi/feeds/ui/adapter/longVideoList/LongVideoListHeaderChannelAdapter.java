/*
 * Caps the channel list at six cards. For example, 10 episodes give a count of 6 and 4 episodes
 * give 4.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import com.iqiyi.libraries.utils.CollectionUtils;

/**
 * 长视频列表头,延伸至频道热播视频
 */
public class LongVideoListHeaderChannelAdapter extends LongVideoListHeaderChannelBaseAdapter {


    @Override
    public int getItemCount() {
        if (CollectionUtils.isNullOrEmpty(episodes)) {
            return 0;
        }
            return episodes.size() > 6 ? 6 : episodes.size();
    }




}
