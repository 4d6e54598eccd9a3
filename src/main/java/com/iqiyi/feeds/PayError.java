package com.iqiyi.feeds;

/**
 * Why a payment did not go through: the pay server's or the channel's code and message. Error
 * code 4 is an order the server refused; 5 one the channel did not take (unpaid).
 */
public class PayError {
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_ORDER = 4;
    public static final int ERROR_UNPAID = 5;

    public String orderNo;
    private final int errorCode;
    private final String code;
    private final String message;

    public PayError(int errorCode, String code, String message) {
        this.errorCode = errorCode;
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }

    public String getResultCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The user closed the channel himself: nothing to show. */
    public boolean shouldShowError() {
        return !"cancel".equals(code);
    }
}
