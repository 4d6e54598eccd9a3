package com.iqiyi.commom.consts;

/**
 * Constants shared by the push channels.
 */
public class DataConst {

    /**
     * How a vendor delivered a message: shown by the vendor as a notification, or passed through
     * to the app.
     */
    public enum MessageType {
        MESSAGE_TYPE_NOTIFICATION,
        MESSAGE_TYPE_PASS_THROUGH
    }
}
