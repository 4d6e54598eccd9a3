// Stand-in for the OPPO push SDK's alias/tag result item (not served by any registry).
package com.iqiyi.feeds;

public class PushTag {
    private final String tagId;
    private final String tagName;

    public PushTag(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "PushTag{id=" + tagId + ", name=" + tagName + "}";
    }
}
