package org.velreren.android.pingback;

/**
 * How a pingback is sent: at once, after its delay, or once enough have gathered.
 */
public enum PbSendPolicy {
    IMMEDIATELY, DELAY, ACCUMULATE
}
