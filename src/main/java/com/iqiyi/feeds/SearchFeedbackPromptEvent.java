/*
 * Plain event holding one int type; it does not extend BaseEvent.
 */
package com.iqiyi.feeds;

public class SearchFeedbackPromptEvent {

    public int type;
}
