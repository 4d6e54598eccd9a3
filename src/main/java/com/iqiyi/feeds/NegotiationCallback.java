package com.iqiyi.feeds;

import android.content.Context;

/**
 * Result of the push channel negotiation: the push app to start and whether a second channel runs
 * beside it.
 */
public interface NegotiationCallback {
    void onNegotiated(Context context, String pushApp, boolean dualChannel);
}
