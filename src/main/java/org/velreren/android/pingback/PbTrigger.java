package org.velreren.android.pingback;

/**
 * What made the pingback manager look at its pingbacks: a new one, a retry, a delay that ran out,
 * or the client's start.
 */
public enum PbTrigger {
    ADD, RETRY, DELAY_TIME_UP, CLIENT_START
}
