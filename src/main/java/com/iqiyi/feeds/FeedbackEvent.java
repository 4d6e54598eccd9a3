package com.iqiyi.feeds;

/**
 * Result of a feedback request: the ticket fetched first, or the status of the sent feedback
 * ("success" when accepted). Both are null on failure.
 */
public class FeedbackEvent {
    public int taskId;
    public String ticket;
    public String status;

    public FeedbackEvent(int taskId, String ticket, String status) {
        this.taskId = taskId;
        this.ticket = ticket;
        this.status = status;
    }
}
