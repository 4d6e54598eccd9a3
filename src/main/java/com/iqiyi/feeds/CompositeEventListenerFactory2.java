/*
 * Creates one CompositeEventListener2 per okhttp call, attaches a listener from each registered
 * factory, and records it in a static map so other code can fetch the call's metrics by Call.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

public class CompositeEventListenerFactory2 implements EventListener.Factory {

    private ArrayList<EventListener.Factory> factories;

    /**
     * Shared across all factory instances; an entry stays until removeListener is called with the
     * same Call.
     */
    public static ConcurrentHashMap<Call, CompositeEventListener2> listenersByCall = new ConcurrentHashMap<>(8);

    public static CompositeEventListener2 getListener(Call call) {
        return listenersByCall.get(call);
    }

    public static void removeListener(Call call) {
        listenersByCall.remove(call);
    }

    public CompositeEventListenerFactory2() {
        factories = new ArrayList<>();
    }

    public void addFactory(EventListener.Factory factory) {
        factories.add(factory);
    }

    @Override
    public EventListener create(Call call) {
        CompositeEventListener2 listener = new CompositeEventListener2(call);
        if (!factories.isEmpty()) {
            for (EventListener.Factory factory : factories) {
                // A factory returning null adds nothing, since addListener skips null.
                listener.addListener(factory.create(call));
            }
        }

        listenersByCall.put(call, listener);
        return listener;
    }

}
