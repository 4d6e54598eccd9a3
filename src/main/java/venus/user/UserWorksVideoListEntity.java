/*
 * Holds one works-list entry with a type string, a news id, a feed and two DataBean records of the
 * same shape, t and itemInAir.
 */
package venus.user;

import android.support.annotation.Keep;

import venus.feed.NewsFeedInfo;

@Keep
public class UserWorksVideoListEntity extends BaseUserWorksListEntity {
    /**
     * Uses boxed Long and Integer for most fields so that unset values stay null, but id is a
     * primitive long and defaults to 0.
     */
    @Keep
    public static class DataBean {
        public long id;
        public Long userId;
        public String displayName;
        public Long uploadTime;
        public String ugcVideoPanUrl;
        public Integer status;
        public String statusDesc;
        public String imageCdnUrl;
        public String imageDiskUrl;
        public String videoQcId;
        public String imageQcId;
        public Long duration;
        public Long qipuVideoId;
        private Long ugcVideoId;
        public Long feedId;
    }

    public static final int FAILED = 0;
    public static final int PROGRESS = 1;
    public static final int SUCCESS = 2;

    public String type;
    public Long newsId;

    public NewsFeedInfo feed;
    public DataBean t;
    public DataBean itemInAir;



}
