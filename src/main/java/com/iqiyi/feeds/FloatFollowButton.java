package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;

import venus.wemedia.FollowEntity;

/**
 * The follow button of a user page, in its header and in its toolbar.
 */
public class FloatFollowButton extends SubscribeTextView {
    String rpage = "";
    String ce = "";

    public FloatFollowButton(Context context) {
        super(context);
    }

    public FloatFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRPage(String rpage) {
        this.rpage = rpage;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    /** Shows user with the follow state the page reported. */
    public void bindFollowEntity(FollowEntity user, boolean isFollow, String s2, String s3, String s4, long position) {
        FollowCache.setFollowed(user, isFollow);
        setFollowable(user, getContext(), false, rpage, "follow", "follow", position);
    }
}
