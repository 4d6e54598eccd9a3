/*
 * Holds the fields shared by IM messages: timing, ids, type markers and read state. createEvent
 * always returns null here.
 */
package datasource;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

@Keep
public class TTBaseIMMessage<T, EVENT extends BaseEvent<T>> {
    public long sendTime;
    public long expiredAt;
    public long vid;
    public long id;
    public String itype;
    public long ts;
    public int ntf_type;

    public boolean hasRead;

    public TTBaseIMMessage() {

    }

    public TTBaseIMMessage(long sendTime) {
        this.sendTime = sendTime;
    }


    /**
     * Ignores eventType and returns null.
     */
    public EVENT createEvent(int eventType) {
        return null;
    }

}
