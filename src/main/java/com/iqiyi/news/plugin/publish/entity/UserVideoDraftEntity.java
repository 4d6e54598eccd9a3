package com.iqiyi.news.plugin.publish.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.feed.DataBean;

/**
 * Serializable, so changing fields changes the serialized form carried by the cross-process draft
 * event.
 */
@Keep
public class UserVideoDraftEntity implements Serializable {

    /**
     * Flag whether has user video draft
     */
    public boolean hasUserVideoDraft = false;
    /**
     * UGC feed info which have not been posted to server yet.
     */
    public DataBean ugcHangInAir;
}
