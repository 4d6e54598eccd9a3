package venus.episode;

import android.support.annotation.Keep;

/**
 * Extra data of a video feed, fetched after its detail page opens: the episode it belongs to and
 * its basic counts and summary.
 */
@Keep
public class FeedExtraInfo {
    public Episode episodeInfo;
    public BasicInfo basicInfo;

    @Keep
    public static class BasicInfo {
        public String publishTime;
        public String displayViewCount;
        public String summary;
    }
}
