package com.iqiyi.feeds;

import android.os.Bundle;

/** The account info another installed app hands over for an interflow login. */
public interface InterflowInfoCallback {
    void onSuccess(Bundle info);

    void onFailure();
}
