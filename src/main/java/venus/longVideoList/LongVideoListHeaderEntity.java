/*
 * Plain field holder for a header made of channel tags, two episode lists and a list of filter
 * groups, each filter group carrying its own episodes.
 */
package venus.longVideoList;

import android.support.annotation.Keep;

import java.util.List;

import venus.BaseEntity;
import venus.episode.Episode;

@Keep
public class LongVideoListHeaderEntity extends BaseEntity {

    public List<ChannelTagEntity> channels;

    public List<Episode> watching;

    public List<Episode> hotRank;

    public List<LongVideoListHeaderFilterEntity> filters;

    @Keep
    public static class LongVideoListHeaderFilterEntity {
        public String channelName;
        public String channelId;
        public List<Episode> episodes;
        public String showName;
    }
}
