/*
 * Holds a page request's number and size, plus a timestamp and id list for callers to fill in.
 */
package com.iqiyi.feeds;

import java.util.List;

public class PageInfo {

    public PageInfo(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int page;
    public int pageSize;
    public long timestamp;
    public List<Long> ids;
}
