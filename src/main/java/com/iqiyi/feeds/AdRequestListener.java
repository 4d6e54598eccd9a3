package com.iqiyi.feeds;

/** An ad request's listener: CallbackTask runs its work off the main thread. */
public interface AdRequestListener {
    void runInBackground();
}
