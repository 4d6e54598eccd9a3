package com.iqiyi.article.data;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;

import java.util.List;

import venus.like.LikeDetail;

/**
 * Beans filled from JSON by key. The JsonField names are the keys, so fields can be renamed but
 * names must stay.
 */
@Keep
public class Message {

    /**
     * titleHeight is read as an int.
     */
    @SuppressWarnings("unused")
    public static class TitleData {
        @JsonField(name = "show")
        public boolean show;
        @JsonField(name = "title")
        public String title;
        @JsonField(name = "titleHeight")
        public int titleHeight;
    }

    public static class ShowData {
        @JsonField(name = "show")
        public boolean show;

    }


    public static class StatusData {
        @JsonField(name = "followed")
        public boolean followed;
        @JsonField(name = "status")
        public int status;
    }

    /**
     * frame is a JSON array of numbers, read as Float objects.
     */
    public static class FrameData {


        @JsonField(name = "frame")
        public List<Float> frame;
        @JsonField(name = "tvid")
        public String tvid;
    }

    /**
     * type "origin" asks for the original image.
     */
    @SuppressWarnings("unused")
    public static class LoadImageParams {
        @JsonField(name = "type")
        public String type;// 回调图片的类型, origin为原图
        @JsonField(name = "index")
        public int index;
        @JsonField(name = "src")
        public String src;
        @JsonField(name = "srcHq")
        public String srcHq;
        @JsonField(name = "status")
        public int status;

        /**
         * For logging; null fields print as "null".
         */
        @Override
        public String toString() {
            return "LoadImageParams()  " +
                    "src = [" + src + "]" +
                    ", srcHq = [" + srcHq + "]" +
                    ", type = [" + type + "]" +
                    ", index = [" + index + "]" +
                    ", status = [" + status + "]" +
                    "";
        }
    }

    /**
     * Not annotated, so it is never read from JSON. It is built in code around the parsed params.
     */
    public static class ImageLoadRequest {
        public LoadImageParams params;
        public String tag;
        public int position;

        public ImageLoadRequest(LoadImageParams params, String tag, int position) {
            this.params = params;
            this.tag = tag;
            this.position = position;
        }
    }

    /**
     * The key is lowercase "newsid".
     */
    public static class NewsIdData {
        @JsonField(name = "newsid")
        public String newsId;
    }

    /**
     * Used where a message carries no fields.
     */
    public static class EmptyData {

    }

    public static class TextData {
        @JsonField(name = "text")
        public String text;
    }

    /**
     * The article sits under the "data" key.
     */
    public static class ArticleWrapper {
        @JsonField(name = "data")
        public ArticleInfo data;

        public static class ArticleInfo {
            /**
             * Keys "id", "isAuthorSelf" and "isIqiyiAuthor" map to differently named fields.
             */
            @JsonField(name = "id")
            public long articleId;
            @JsonField(name = "date")
            public String date;
            @JsonField(name = "title")
            public String title;

            @JsonField(name = "followed")
            public boolean followed;
            @JsonField(name = "showFollowRecom")
            public boolean showFollowRecom;// 作者详情是否要展示推荐关注
            @JsonField(name = "verified")
            public int verified;
            /**
             * num is kept as text, not parsed as a number.
             */
            @JsonField(name = "num")
            public String num;
            @JsonField(name = "isAuthorSelf")
            public boolean authorSelf;
            @JsonField(name = "avatar")
            public String avatar;
            @JsonField(name = "description")
            public String description;
            @JsonField(name = "isIqiyiAuthor")
            public boolean iqiyiAuthor;
            @JsonField(name = "moodInfo")
            public LikeDetail moodInfo;
            @JsonField(name = "verifyFlag")
            public int verifyFlag ;
        }
    }

    public static class MediaInfo {
        @JsonField(name = "media_id")
        public String mediaId;    //媒体id
        @JsonField(name = "devicePixelRatio")
        public String devicePixelRatio;
        @JsonField(name = "recom_icon_left")
        public String recomIconLeft;
        @JsonField(name = "recom_pop_top")
        public String recomPopTop;
    }

    /**
     * The envelope keys carry a double-underscore prefix. params holds a payload of whatever type
     * T the caller picks.
     */
    public static class CallbackMessage<T> {
        @JsonField(name = "__params")
        public T params;
        @JsonField(name = "__callback_id")
        public String callbackId;
        @JsonField(name = "__event_id")
        public String eventId;
        @JsonField(name = "__msg_type")
        public String msgType;
    }
}
