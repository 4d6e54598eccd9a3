/*
 * Event pairing a task id with a ComentConentFolder, passed unchanged to the BaseEvent
 * constructor.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.util.ComentConentFolder;

import org.greenrobot.eventbus.BaseEvent;

public class ContentFolderEvent extends BaseEvent<ComentConentFolder> {

    public ContentFolderEvent(int taskId, ComentConentFolder comentConentFolder) {
        super(taskId, comentConentFolder);
    }
}
