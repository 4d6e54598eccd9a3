package com.iqiyi.news.network.im.data;

/**
 * IM message about a review result or an application to review (shown as "message_review" in the
 * message center); message is its text.
 */
public class VerifyOrApplyMessage extends TTBaseIMMessage {
    public String message = "";
}
