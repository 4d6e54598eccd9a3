package com.iqiyi.feeds;

import android.os.Bundle;

/** A host activity that opens the account page itself for a third-party login's next step. */
public interface ActivityCallback {
    void startPhoneAccount(int actionId, Bundle params);
}
