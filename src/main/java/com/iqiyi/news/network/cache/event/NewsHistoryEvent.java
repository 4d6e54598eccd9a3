/*
 * Event type that carries a list of history feed entries through DataEvent. @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.iqiyi.news.network.cache.event;

import android.support.annotation.Keep;

import com.iqiyi.news.DataEvent;

import java.util.List;

import venus.history.SimpleFeedEntity;

@Keep
public class NewsHistoryEvent
        extends DataEvent<List<SimpleFeedEntity>> {
    public NewsHistoryEvent() {
    }

    public NewsHistoryEvent(List<SimpleFeedEntity> list) {
        super(list);
    }
}
