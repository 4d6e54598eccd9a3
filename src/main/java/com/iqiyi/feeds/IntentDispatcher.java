/*
 * Receives a list of intents together with a StateEmitter through which status can be reported
 * back.
 */
package com.iqiyi.feeds;

import android.content.Intent;

import java.util.List;

public interface IntentDispatcher {
    void dispatch(List<Intent> intents, StateEmitter emitter);
}
