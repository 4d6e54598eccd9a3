/*
 * Deduplicates push messages by id. filterMessage checks the id against a list kept in preferences
 * through QiyiPrefUtils and records ids it has not seen. The list is one string of ids joined by
 * SPLIT_MESSAGE_TAG_STR and holds at most 20 ids, with the oldest dropped first.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

public class MessageFilterManager {

    private static MessageFilterManager INSTANCE = new MessageFilterManager();
    private static final String SPLIT_MESSAGE_TAG_STR = "&@&@&@";

    private MessageFilterManager() {

    }

    public static MessageFilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when either side is empty, so an empty id never counts as a duplicate.
     */
    private boolean containsMessageId(String messageId, String saveMessageId) {
        if (TextUtils.isEmpty(saveMessageId)) {
            return false;
        }
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        // split takes a regex, but the separator has no regex metacharacters, so it matches
        // literally.
        String[] split = saveMessageId.split(SPLIT_MESSAGE_TAG_STR);
        for (String m : split) {
            if (TextUtils.equals(messageId, m)) {
                return true;
            }
        }
        return false;
    }

    private String appendMessageId(String messageId, String saveMessageId) {
        if (TextUtils.isEmpty(messageId)) {
            return saveMessageId;
        }
        if (TextUtils.isEmpty(saveMessageId)) {
            return messageId;
        }
        String[] split = saveMessageId.split(SPLIT_MESSAGE_TAG_STR);
        // Under 20 ids the new one is appended. At 20 or more, the first and oldest id is dropped
        // before appending. With 20 stored ids the result is ids 2 to 20 plus the new one, so the
        // count stays at 20.
        if (split.length < 20) {
            return saveMessageId + SPLIT_MESSAGE_TAG_STR + messageId;
        }
        // The 6 added to indexOf is the separator's length, so the substring starts right after
        // the first separator.
        String substring = saveMessageId.substring(saveMessageId.indexOf(SPLIT_MESSAGE_TAG_STR) + 6);
        return substring + SPLIT_MESSAGE_TAG_STR + messageId;
    }

    /**
     * 过滤一遍推送消息
     *
     * @return 如果需要过滤掉则返回true
     */
    public boolean filterMessage(Context context, String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            ImPushLog.logWithTag("MessageFilterManager", "filterMessage messageId empty");
            return false;
        }
        String saveMessageId = QiyiPrefUtils.getSaveMessageId(context);
        boolean containsMessageId = containsMessageId(messageId, saveMessageId);
        String newSaveMessageId = null;
        // The result reflects the state before this call: a first-seen id returns false and is
        // stored, so the same id returns true the next time.
        if (!containsMessageId) {
            newSaveMessageId = appendMessageId(messageId, saveMessageId);
            QiyiPrefUtils.setSaveMessageId(context, newSaveMessageId);
        }
        ImPushLog.logWithTag("MessageFilterManager", "filterMessage messageId = " + messageId + " result = " + containsMessageId + " saveMessageId = " + saveMessageId + " newSaveMessageId = " + newSaveMessageId);
        return containsMessageId;
    }

}
