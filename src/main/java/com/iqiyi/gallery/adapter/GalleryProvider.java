package com.iqiyi.gallery.adapter;

import com.iqiyi.feeds.IndexedDataSource;

import java.util.ArrayList;

/** The gallery's items in page order; the pager adapter reads them as its data source. */
public class GalleryProvider<T> extends ArrayList<T> implements IndexedDataSource<T> {

    public GalleryProvider() {
    }

    public GalleryProvider(int capacity) {
        super(capacity);
    }
}
