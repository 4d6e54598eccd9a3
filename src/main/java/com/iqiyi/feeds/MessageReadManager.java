/*
 * Marks every stored message as read in the background, then announces the change on the event
 * bus. A single lazily created instance is shared through getInstance.
 */
package com.iqiyi.feeds;

import java.util.List;

import venus.msgcenter.DbMessage;
import venus.msgcenter.MessageReadState;

public class MessageReadManager {

    private static MessageReadManager instance;

    public static MessageReadManager getInstance() {
        if (instance == null) {
            synchronized (MessageReadManager.class) {
                if (instance == null) {
                    instance = new MessageReadManager();
                }
            }
        }
        return instance;
    }

    private void runInBackground(Runnable runnable) {
        ObjectBoxHolder.runAsync(runnable);
    }

    /**
     * Returns at once while ObjectBoxHolder.runAsync does the work. All DbMessage rows are loaded,
     * flagged and written back in one put. The MessageReadStateEvent is posted only after that
     * write, so listeners that read the box see the new state. With no rows, an empty list is
     * written and the event is still posted.
     */
    public void markMessagesRead() {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                Box<DbMessage> box = ObjectBoxHolder.boxFor(DbMessage.class);
                List<DbMessage> messages = box.getAll();
                for (DbMessage message : messages) {
                    message.hasRead = true;
                }
                box.put(messages);
                EventBusUtils.post(new MessageReadStateEvent(new MessageReadState()));
            }
        });
    }
}
