/*
 * Holds one ObjectBox store, subscribes an observer to its entity-class change notifications at
 * construction, and hands out per-type boxes wrapped in the package's Box type.
 */
package com.iqiyi.feeds;

import io.objectbox.BoxStore;
import io.objectbox.reactive.DataObserver;

public class BoxRepository {

    private BoxStore boxStore;

    public BoxRepository(BoxStore boxStore) {
        this.boxStore = boxStore;
        // Observes the entity types whose data changes.
        boxStore.subscribe().observer(new DataObserver<Class>() {

            @Override
            public void onData(Class c) {

            }
        });
    }

    /**
     * Each call builds a new Box wrapper around the store's box for modelType; nothing is cached
     * here.
     */
    public <T> Box<T> query(Class<T> modelType) {
        return new Box<>(boxStore.boxFor(modelType));
    }

    public BoxStore getStore() {
        return boxStore;
    }
}
