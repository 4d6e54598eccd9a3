/*
 * Supplies okhttp with a fresh CompositeEventListener per call, holding one listener from each
 * registered factory in registration order; with no factories the composite forwards nothing.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.EventListener;

public class CompositeEventListenerFactory implements EventListener.Factory {
    private ArrayList<EventListener.Factory> factories = new ArrayList<>();

    public void addFactory(EventListener.Factory eventListenerFactory) {
        // Factories must be non-null, because create calls each one.
        this.factories.add(eventListenerFactory);
    }

    @Override
    public EventListener create(Call call) {
        CompositeEventListener compositeEventListener = new CompositeEventListener();
        if (!factories.isEmpty()) {
            for (EventListener.Factory factory : factories) {
                compositeEventListener.addListener(factory.create(call));
            }
        }
        return compositeEventListener;
    }
}
