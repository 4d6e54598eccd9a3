package com.iqiyi.feeds;

/**
 * What the short-video player overlay tells its page: the page's lifecycle as the overlay sees it
 * (start, pause, resume, stop, release) and its events (1: a follow click, with the entity and
 * where it came from). PlayerOverlayBase.PlayerEventListener is this callback.
 */
public interface ShortVideoContract {
    interface PlayerCallback {
        void onStart();
        void onEvent(int event, Object info, Object params);
        void onPause();
        void onResume();
        void onStop();
        void onRelease();
    }
}
