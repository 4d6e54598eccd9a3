/*
 * Plain pair of an entity id and its data; the no-argument constructor leaves id 0 and data null.
 */
package com.iqiyi.feeds;

import venus.search.SearchMiddleDataEntity;

public class SearchMiddleDataHolder {
    public long entityId;
    public SearchMiddleDataEntity data;

    public SearchMiddleDataHolder() {

    }

    public SearchMiddleDataHolder(long id, SearchMiddleDataEntity data) {
        this.entityId = id;
        this.data = data;
    }
}
