/*
 * Wraps one MessageEntity whose content string holds a nested JSON document. getContentObj parses
 * that document into a MessageContentModel with FastJsonUtils on first use and keeps the result.
 * The fields are package-private and reached through getters and setters.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.support.annotation.Keep;

import com.iqiyi.feeds.FastJsonUtils;

@Keep
public class IQiyiMessageModel {

    @Keep
    public static class MessageEntity {
        long id;
        String content;
        String title;
        String fc;
        String ext;
        int type;
        long t;
        int source;
        int s_t;
        int s_lc;
        int g;
        String url;
        /**
         * A cache written only by getContentObj. setContent leaves it untouched, so changing
         * content after the first parse has no effect on getContentObj.
         */
        MessageContentModel mContent;

        /**
         * Parses lazily. If parsing throws, the stack trace is printed, null is returned and the
         * cache stays empty, so the next call tries again. If two threads call this at once, both
         * may parse.
         */
        public MessageContentModel getContentObj() {
            if (mContent == null) {
                try {
                    mContent = FastJsonUtils.parseAs(content, MessageContentModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this.mContent;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFc() {
            return fc;
        }

        public void setFc(String fc) {
            this.fc = fc;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getT() {
            return t;
        }

        public void setT(long t) {
            this.t = t;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getS_t() {
            return s_t;
        }

        public void setS_t(int s_t) {
            this.s_t = s_t;
        }

        public int getS_lc() {
            return s_lc;
        }

        public void setS_lc(int s_lc) {
            this.s_lc = s_lc;
        }

        public int getG() {
            return g;
        }

        public void setG(int g) {
            this.g = g;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getS_s() {
            return s_s;
        }

        public void setS_s(int s_s) {
            this.s_s = s_s;
        }

        /**
         * Declared after its accessors; where it sits has no effect on behaviour.
         */
        int s_s;

    }

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Null until set, so getMessage can return null.
     */
    MessageEntity message;

}
