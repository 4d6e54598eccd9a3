package org.velreren.android.pingback;

/**
 * Whether a pingback may be sent together with others in one request.
 */
public enum PbBatchSupport {
    BATCH, NO_BATCH
}
