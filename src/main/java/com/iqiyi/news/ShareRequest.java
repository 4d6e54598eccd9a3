package com.iqiyi.news;

import java.io.Serializable;

import venus.FeedsInfo;

/**
 * What a share, like or favorite panel acts on: its kind (1 share, 9 the "more" panel), the feed,
 * whether it shows the share row and the extra row, the page it opens on and the page's task id;
 * entrance names where it was opened (2 a video list's card).
 */
public class ShareRequest implements Serializable {
    public final int type;
    public final FeedsInfo feedsInfo;
    public final boolean showShare;
    public final boolean showExtra;
    public final String rpage;
    public final int taskId;
    public int entrance;

    public ShareRequest(int type, FeedsInfo feedsInfo, boolean showShare, boolean showExtra, String rpage, int taskId) {
        this.type = type;
        this.feedsInfo = feedsInfo;
        this.showShare = showShare;
        this.showExtra = showExtra;
        this.rpage = rpage;
        this.taskId = taskId;
    }
}
