/*
 * Response event carrying a list of Episode history items; it is built either empty or from an
 * event code plus the result list, both passed unchanged to BaseResponseEvent.
 */
package com.iqiyi.datasource.events.history;

import android.support.annotation.Keep;

import com.iqiyi.feeds.BaseResponseEvent;

import java.util.List;

import venus.episode.Episode;

@Keep
public class NewsLongVideoHistoryEvent extends BaseResponseEvent<List<Episode>> {

    public NewsLongVideoHistoryEvent() {
        super();
    }

    public NewsLongVideoHistoryEvent(int event, List<Episode> result) {
        super(event, result);
    }
}
