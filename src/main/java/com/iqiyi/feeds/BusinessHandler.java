package com.iqiyi.feeds;

import com.iqiyi.hcim.entity.BaseNotice;

/**
 * Handles the IM notices of one business (see ImManager.getBusinessHandler).
 */
public class BusinessHandler {
    private NoticeListener noticeListener;

    public NoticeListener getNoticeListener() {
        return noticeListener;
    }

    public interface NoticeListener {
        void onNoticeReceive(BaseNotice notice);
    }
}
