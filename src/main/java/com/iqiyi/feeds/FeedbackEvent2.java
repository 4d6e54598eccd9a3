package com.iqiyi.feeds;

/**
 * Plain event, not based on BaseEvent; type defaults to 0.
 */
public class FeedbackEvent2 {

    public int type;
}
