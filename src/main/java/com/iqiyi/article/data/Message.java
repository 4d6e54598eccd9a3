/*
 * Payload shapes exchanged with the article web page: CallbackMessage wraps one of them as its
 * typed params next to callback, event and message-type ids, and the other nested classes are the
 * bodies. ImageLoadRequest has no JSONField keys and is built through its constructor, pairing
 * parsed LoadImageParams with a tag and position.
 */
package com.iqiyi.article.data;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import venus.like.LikeDetail;

/**
 * Beans filled from JSON by key. The JSONField names are the keys, so fields can be renamed but
 * names must stay.
 */
@Keep
public class Message {

    @SuppressWarnings("unused")
    public static class TitleData {
        @JSONField(name = "show")
        public boolean show;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "titleHeight")
        public int titleHeight;
    }

    public static class ShowData {
        @JSONField(name = "show")
        public boolean show;

    }


    public static class StatusData {
        @JSONField(name = "followed")
        public boolean followed;
        @JSONField(name = "status")
        public int status;
    }

    /**
     * Both frame and tvid are null when their keys are missing from the JSON.
     */
    public static class FrameData {


        @JSONField(name = "frame")
        public List<Float> frame;
        @JSONField(name = "tvid")
        public String tvid;
    }

    @SuppressWarnings("unused")
    public static class LoadImageParams {
        @JSONField(name = "type")
        public String type;// 回调图片的类型, origin为原图
        /**
         * index and status default to 0 when their keys are absent, so a sent 0 cannot be told
         * apart from a missing key.
         */
        @JSONField(name = "index")
        public int index;
        @JSONField(name = "src")
        public String src;
        @JSONField(name = "srcHq")
        public String srcHq;
        @JSONField(name = "status")
        public int status;

        /**
         * Prints all five fields for logging; null strings appear as "null".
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
     * Ties one parsed image request to the caller's tag and list position; the fields are public
     * and mutable.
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

    public static class NewsIdData {
        /**
         * The JSON key is the lowercase "newsid", unlike the field's camel case.
         */
        @JSONField(name = "newsid")
        public String newsId;
    }

    /**
     * Used where a message's params carry nothing; any keys sent are ignored.
     */
    public static class EmptyData {

    }

    public static class TextData {
        @JSONField(name = "text")
        public String text;
    }

    public static class ArticleWrapper {
        @JSONField(name = "data")
        public ArticleInfo data;

        /**
         * Article and author details, found under the "data" key of the wrapper.
         */
        public static class ArticleInfo {
            @JSONField(name = "id")
            public long articleId;
            @JSONField(name = "date")
            public String date;
            @JSONField(name = "title")
            public String title;

            @JSONField(name = "followed")
            public boolean followed;
            @JSONField(name = "showFollowRecom")
            public boolean showFollowRecom;// 作者详情是否要展示推荐关注
            @JSONField(name = "verified")
            public int verified;
            /**
             * num is read as a String, not a number.
             */
            @JSONField(name = "num")
            public String num;
            /**
             * The JSON keys carry an "is" prefix that the boolean field names drop.
             */
            @JSONField(name = "isAuthorSelf")
            public boolean authorSelf;
            @JSONField(name = "avatar")
            public String avatar;
            @JSONField(name = "description")
            public String description;
            @JSONField(name = "isIqiyiAuthor")
            public boolean iqiyiAuthor;
            @JSONField(name = "moodInfo")
            public LikeDetail moodInfo;
            @JSONField(name = "verifyFlag")
            public int verifyFlag ;
        }
    }

    public static class MediaInfo {
        /**
         * Keys mix snake_case and camelCase, and devicePixelRatio arrives as a String.
         */
        @JSONField(name = "media_id")
        public String mediaId;    //媒体id
        @JSONField(name = "devicePixelRatio")
        public String devicePixelRatio;
        @JSONField(name = "recom_icon_left")
        public String recomIconLeft;
        @JSONField(name = "recom_pop_top")
        public String recomPopTop;
    }

    /**
     * The double-underscore keys keep routing fields apart from the payload. Because generics are
     * erased, params becomes a concrete T only when the parser is given the full generic type.
     */
    public static class CallbackMessage<T> {
        @JSONField(name = "__params")
        public T params;
        @JSONField(name = "__callback_id")
        public String callbackId;
        @JSONField(name = "__event_id")
        public String eventId;
        @JSONField(name = "__msg_type")
        public String msgType;
    }
}
