package com.iqiyi.feeds;

/**
 * Request callback operation to handle Login/Auth related
 * action result response.
 */
public interface RequestCallback {
    /**
     * The verify paths in VerifyRequest pass an empty string here.
     */
    void onSuccess(String token);
    /**
     * Both values are empty strings when the request was cancelled or returned no token.
     */
    void onFailure(String code, String msg);
}
