/*
 * A flat message model whose content string becomes a MessageContentModel through getContentObj,
 * with the result cached in mContent. It has the same numeric and string fields as
 * IQiyiMessageModel.MessageEntity plus sound, each with a plain getter and setter.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;

@Keep
public class MiMessageModel {

    /**
     * Stays 0 when not set.
     */
    int sound;
    long id;
    String content;
    String title;
    String fc;
    String ext;
    int type;
    long t;
    int source;
    int s_t;
    int s_s;
    int s_lc;
    int g;
    String url;
    /**
     * Only getContentObj writes this field, and it has no setter of its own.
     */
    MessageContentModel mContent;

    /**
     * Parses with fastjson's JSON, whereas IQiyiMessageModel uses FastJsonUtils. A failure returns null
     * and leaves the cache empty, so the next call parses again. A later change to content does
     * not refresh a cached result.
     */
    @Keep
    public MessageContentModel getContentObj() {
        if (mContent == null) {
            try {
                // fastjson builds the result from the current content string and maps its keys
                // onto MessageContentModel's fields.
                mContent = JSON.parseObject(content, MessageContentModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.mContent;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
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

    public int getS_s() {
        return s_s;
    }

    public void setS_s(int s_s) {
        this.s_s = s_s;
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

}
