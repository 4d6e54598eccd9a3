/*
 * List entry holding feed items; its view type is its code field.
 */
package com.iqiyi.feeds;

import java.util.List;

public class PushPayload implements MineListItem {

    public List<FeedItemData> items;

    public int code;

    @Override
    public int getItemViewType() {
        return code;
    }
}
