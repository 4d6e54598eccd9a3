/*
 * Feed reference for a message, made of a news id and its cover images.
 */
package venus.msgcenter;

import java.util.List;

public class MsgFeedEntity {

    public long newsId;

    public List<CoverImageEntity> coverImage;

    /**
     * Has the same fields as MsgCoverImageEntity but is a separate nested type, so neither can be
     * assigned to the other.
     */
    public static class CoverImageEntity {
        public int width;
        public String urlHq;
        public String url;
        public int thumbWidth;
        public String type;
        public int order;
        public String text;
        public int height;
        public String urlWebp85;
        public String urlWebp55;
        public int thumbHeight;
        public String urlGif;
        public String urlWebpGif;
    }
}
