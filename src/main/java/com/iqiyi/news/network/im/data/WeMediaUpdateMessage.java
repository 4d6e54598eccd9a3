/*
 * Update notice for a followed media account, typed so that createEvent returns its own event
 * class.
 */
package com.iqiyi.news.network.im.data;

import android.support.annotation.Keep;

@Keep
public class WeMediaUpdateMessage
        extends TTBaseIMMessage<WeMediaUpdateMessage, WeMediaUpdateMessage$WeMediaUpdateMessageEvent> {
    public String latestArticleTitle;
    public boolean listHasRead;
    public String nickname;
    /**
     * This ts hides the inherited TTBaseIMMessage.ts, so code holding a base-type reference reads
     * the other field.
     */
    public long ts;
    public String url;

    @Override
    public WeMediaUpdateMessage$WeMediaUpdateMessageEvent createEvent(int n) {
        return new WeMediaUpdateMessage$WeMediaUpdateMessageEvent(n, this);
    }
}
