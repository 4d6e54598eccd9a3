package com.iqiyi.feeds;

import io.objectbox.BoxStore;

/**
 * Holds the BoxStore given to the constructor; getStore returns that same instance.
 */
public class BoxRepository {

    private BoxStore boxStore;

    public BoxRepository(BoxStore boxStore) {
        this.boxStore = boxStore;
        RxStream.just(boxStore).c(new ItemConsumer<Class>() {

            @Override
            public void accept(Class c)
                    throws Exception {

            }
        }).f();
    }

    public <T> Box<T> query(Class<T> modelType) {
        return new Box<>(boxStore.boxFor(modelType));
    }

    public BoxStore getStore() {
        return boxStore;
    }
}
