package com.iqiyi.feeds;

/**
 * One row of the "mine" page: 0 an area title, 1 a card, 3 an entry, 4 a divider. An entry opens
 * its schema URI or its route path; s2, s3 and s4 tell the opened page where it came from.
 */
public class FeedItemData implements MineListItem {
    public final int type;
    public String iconUrl;
    public int iconResId;
    public String title;
    public String desc;
    public String descColor;
    public String schema;
    public String path;
    public boolean needLogin;

    public String ce;
    public String rpage;
    public String block;
    public String rseat;
    public String s2;
    public String s3;
    public String s4;

    // The same values under the names MineItemView reads.
    public String subtitle;
    public String url;
    public String param2;
    public String param3;
    public String param4;

    /** An item with an icon from the network that opens a schema URI. */
    public FeedItemData(int type, String iconUrl, String title, String desc, String descColor, String schema) {
        this.type = type;
        this.iconUrl = iconUrl;
        this.title = title;
        this.desc = desc;
        this.descColor = descColor;
        this.schema = schema;
        this.subtitle = desc;
        this.url = schema;
    }

    /** An item with a local icon that opens a route path. */
    public FeedItemData(int type, int iconResId, String title, String descColor, String path) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
        this.descColor = descColor;
        this.path = path;
    }

    public void setPingbackParams(String ce, String rpage, String block, String from, String source, String category, String rseat) {
        this.ce = ce;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.s2 = this.param2 = rpage;
        this.s3 = this.param3 = block;
        this.s4 = this.param4 = rseat;
    }

    @Override
    public int getItemViewType() {
        return type;
    }
}
