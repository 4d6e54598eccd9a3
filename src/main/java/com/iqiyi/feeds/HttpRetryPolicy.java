/*
 * Tracks retries and timeouts for one HTTP request. Each handleError call either returns, which
 * lets the caller retry, or rethrows the error to stop. SSL errors get one retry through a flag
 * that is pending from construction. Socket timeouts are retried only while
 * socketTimeoutRetryAllowed is set. Other errors raise the retry count and grow all three timeouts
 * by the backoff multiplier, rethrowing once the count exceeds maxRetries unless retryAllowed
 * grants one more. Timeouts start from the static defaultTimeout when it is positive and 6000 ms
 * otherwise.
 */
package com.iqiyi.feeds;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.velreren.net.exception.HttpException;

public class HttpRetryPolicy {
    private int retryCount;
    private float backoffMultiplier;
    private int readTimeout;
    private int connectTimeout;
    private int writeTimeout;
    private int maxRetries;
    private boolean retried;
    private boolean sslErrorSeen;
    private boolean sslRetryPending;
    private boolean sslRetryArmed;
    private boolean sslRetried;
    private boolean socketTimeoutRetryAllowed;
    private boolean socketTimeoutRetried;
    private boolean retryAllowed = false;

    public HttpRetryPolicy() {
        retried = false;
        sslRetryPending = true;
        sslErrorSeen = false;
        sslRetryArmed = false;
        sslRetried = false;
        socketTimeoutRetried = false;
        socketTimeoutRetryAllowed = false;

        // With maxRetries 0, the first generic error makes retryCount 1, which exceeds 0, so that
        // error is rethrown unless retryAllowed is set.
        maxRetries = 0;

        // A multiplier of 0.5 raises each timeout by half per generic error: 6000 becomes 9000,
        // then 13500.
        backoffMultiplier = 0.5f; // 退避乘数
        readTimeout = HttpRetryPolicy.defaultTimeout > 0 ? defaultTimeout : 6000; // 6
        // s
        connectTimeout = HttpRetryPolicy.defaultTimeout > 0 ? defaultTimeout : 6000;// 6
        // s
        writeTimeout = HttpRetryPolicy.defaultTimeout > 0 ? defaultTimeout : 6000;// 6
        // s
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void handleError(HttpException error) throws HttpException {
        Throwable cause = error.getCause();
        if (cause != null) {
            if (cause instanceof SSLException) {
                // Only retry once
                if (sslRetryPending) {
                    // The first SSL error only clears the pending flag and marks the error seen,
                    // then returns so the caller retries. A second SSL error rethrows unless
                    // sslRetryArmed is set.
                    sslRetryPending = false;
                    sslErrorSeen = true;
                    return;
                }
                if (sslErrorSeen) {
                    if (sslRetryArmed) {
                        // Error has been seen and allowed, resent request for only once
                        sslErrorSeen = false;
                        sslRetryArmed = false;
                        sslRetried = true;
                    } else {// Error has been seen, but not allowed to retry
                        throw error;
                    }
                } else {
                    throw error;
                }
            }
            else if (cause instanceof SocketTimeoutException) {
                if (socketTimeoutRetryAllowed == true) {
                    socketTimeoutRetryAllowed = false;
                    socketTimeoutRetried = true;
                } else {
                    throw error;
                }
            } else {
                retryCount++;
                // The compound assignment adds the float product and truncates the sum back to
                // int.
                readTimeout += readTimeout * backoffMultiplier;
                connectTimeout += connectTimeout * backoffMultiplier;
                writeTimeout += writeTimeout * backoffMultiplier;
                if (!hasRetriesLeft()) {
                    if (retryAllowed == true) {
                        retryAllowed = false;
                        retried = true;
                    } else {
                        throw error;
                    }
                }
            }
        } else {
            retryCount++;
            readTimeout += readTimeout * backoffMultiplier;
            connectTimeout += connectTimeout * backoffMultiplier;
            writeTimeout += writeTimeout * backoffMultiplier;
            if (!hasRetriesLeft()) {
                if (retryAllowed == true) {
                    retryAllowed = false;
                    retried = true;
                } else {
                    throw error;
                }
            }
        }
    }

    public void setSslRetryPending(boolean sslRetryPending) {
        this.sslRetryPending = sslRetryPending;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean hasDefaultConfig() {
        // A timeout still counts as default when it equals either defaultTimeout or 6000, and no
        // retry or SSL flag may be set.
        return (readTimeout == defaultTimeout || readTimeout == 6000)
                && (connectTimeout == defaultTimeout || connectTimeout == 6000)
                && (writeTimeout == defaultTimeout || writeTimeout == 6000) && !retried && !sslErrorSeen
                && !sslRetried && !socketTimeoutRetried;
    }

    public boolean isRetried() {
        return retried;
    }

    public boolean isSslErrorSeen() {
        return sslErrorSeen;
    }

    /**
     * The check comes after the increment, so maxRetries n allows n retries. With n = 2, errors
     * one and two return and the third rethrows unless retryAllowed is set.
     */
    protected boolean hasRetriesLeft() {
        return (retryCount <= maxRetries);
    }

    public boolean isSslRetried() {
        return sslRetried;
    }

    public boolean isSocketTimeoutRetried() {
        return socketTimeoutRetried;
    }

    /**
     * The constructor reads this once, and values of 0 or below fall back to 6000 ms, so a change
     * affects only policies built afterwards.
     */
    public static int defaultTimeout;
}
