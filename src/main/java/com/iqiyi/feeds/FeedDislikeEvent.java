package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.feedback.FeedbackBean;

public class FeedDislikeEvent extends BaseEvent<FeedbackBean> {
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    /**
     * The feed was shielded through the negative-feedback panel.
     */
    public static int TYPE_FEEDBACK_SHIELD = TYPE_FIRST;
    public int type;
    public int reasonType = 0;
    public int feedType = 0;
    public long feedId = 0;

    /**
     * For the feedback requests' answers, which are read into this type.
     */
    public FeedDislikeEvent() {
    }

    /**
     * The constructor of the app's own events: reason type, feed type and feed id.
     */
    public FeedDislikeEvent(int reasonType, int feedType, long feedId) {
        this.reasonType = reasonType;
        this.feedType = feedType;
        this.feedId = feedId;
        // Senders pass their task id first and the dislike type second.
        this.taskId = reasonType;
        this.type = feedType;
    }

}
