package com.iqiyi.feeds;

import venus.wemedia.Followable;

/**
 * Event for a follow action on an item, with its type, action code, id, position on the page and
 * followable.
 */
public class SubscribeEvent {

    public int type;
    public int action;
    public long id;
    //页面中的位置
    public int position;

    public Followable followable;

    public SubscribeEvent(int type, int action, long id, Followable followable) {
        // Position defaults to 0; the longer constructor takes position before id.
        this(type, action, 0, id, followable);
    }

    public SubscribeEvent(int type, int action, int position, long id, Followable followable) {
        this.type = type;
        this.action = action;
        this.id = id;
        this.position = position;
        this.followable = followable;
    }
}
