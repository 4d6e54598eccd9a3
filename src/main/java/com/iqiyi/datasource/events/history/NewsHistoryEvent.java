/*
 * Response event carrying a list of SimpleFeedEntity history items; it is built either empty or
 * from an event code plus the result list, both handed straight to BaseResponseEvent.
 */
package com.iqiyi.datasource.events.history;

import android.support.annotation.Keep;

import com.iqiyi.feeds.BaseResponseEvent;

import java.util.List;

import venus.history.SimpleFeedEntity;

@Keep
public class NewsHistoryEvent extends BaseResponseEvent<List<SimpleFeedEntity>> {

    public NewsHistoryEvent() {
        super();
    }

    public NewsHistoryEvent(int event, List<SimpleFeedEntity> result) {
        super(event, result);
    }
}
