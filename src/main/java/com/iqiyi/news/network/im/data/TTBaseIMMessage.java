/*
 * Root of the IM message types, holding the common timing, read and type fields. Its createEvent
 * returns null here, and subclasses override it to wrap themselves in an event.
 */
package com.iqiyi.news.network.im.data;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

@Keep
public class TTBaseIMMessage<T, EVENT extends BaseEvent<T>> {
    public long expiredAt;
    public boolean hasRead;
    public String itype;
    public int ntf_type;
    public long sendTime;
    public long ts;
    public long vid;

    public TTBaseIMMessage() {
    }

    public TTBaseIMMessage(long sendTime) {
        this.sendTime = sendTime;
    }

    public EVENT createEvent(int n) {
        // Callers get null for any subclass that does not override this.
        return null;
    }
}
