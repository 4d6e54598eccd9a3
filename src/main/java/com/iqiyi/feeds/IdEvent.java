/*
 * Event that carries one Long id; the id constructor passes BaseEvent 0 along with it.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class IdEvent extends BaseEvent<Long> {
    public IdEvent() {

    }

    public IdEvent(Long id) {
        super(0, id);
    }
}
