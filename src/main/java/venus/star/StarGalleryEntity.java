/*
 * Wraps a response with code and msg strings and a DataBean that holds a news id, a publish time
 * and a list of feed items; @Keep marks both classes to survive code shrinking.
 */
package venus.star;

import android.support.annotation.Keep;

import java.util.List;

import venus.feed.NewsFeedInfo;

@Keep public class StarGalleryEntity {
    public String code;
    public String msg;

    public DataBean data;

    @Keep public static class DataBean {
        public long newsId;
        public long publishTime;
        public List<NewsFeedInfo> feeds;
    }
}
