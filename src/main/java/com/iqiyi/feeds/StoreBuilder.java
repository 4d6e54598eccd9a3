package com.iqiyi.feeds;

import java.io.File;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.EntityInfo;

/**
 * Builds the object store from the serialised model and the registered entity types.
 */
public class StoreBuilder {
    private final BoxStoreBuilder builder;

    public StoreBuilder(byte[] model) {
        builder = new BoxStoreBuilder(model);
    }

    public void entity(EntityInfo<?> entityInfo) {
        builder.entity(entityInfo);
    }

    /** The store keeps its files in this directory. */
    public StoreBuilder databaseFile(File directory) {
        builder.directory(directory);
        return this;
    }

    public StoreBuilder androidContext(Object context) {
        builder.androidContext(context);
        return this;
    }

    public BoxStore build() {
        return builder.build();
    }
}
