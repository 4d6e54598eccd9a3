/*
 * Declares the operations a page's growth-popup controller must provide, plus default methods that
 * let pages call it by lifecycle and visibility names. The defaults only forward calls. attach and
 * start register, and detach unregisters. The resume, visible, shown, refresh and check names all
 * rerun onResumePopups, while invisible and pause remove the icon floating. The full-screen and
 * floating-view aliases go to their counterparts. The boolean setters funnel setEnabled into
 * setFullScreenBlocked; setVisible, setActive and setInteractive into setPingbackEnabled; and
 * setDismissOnTouch into setAutoRseat. An implementation therefore needs only the abstract
 * methods.
 */
package com.iqiyi.feeds;

import android.view.View;

import venus.usergrowth.GrowthPopupsEntity;

/**
 * Shows the user-growth popups and floating icons of one page (GrowthPopupsController). The pages
 * call it by lifecycle names, which the default methods map onto the controller's operations.
 */
public interface GrowthUIController {
    void register();

    void unregister();

    void onResumePopups();

    View createFloatingView(GrowthPopupsEntity entity, String ce);

    void showFloatingView();

    void removeFloatingView();

    void removeIconFloating();

    void enterFullScreen();

    void exitFullScreen();

    boolean isVideoFullScreen();

    boolean isFullScreenBlocked();

    /** Lays the popup out as a feed page's popup. */
    void setFullScreenBlocked(boolean blocked);

    /** Removes the cached popup once the user acts on it. */
    void setAutoRseat(boolean enabled);

    void setPingbackEnabled(boolean enabled);

    default void attach() {
        register();
    }

    default void start() {
        register();
    }

    default void detach() {
        unregister();
    }

    default void onPageResume() {
        onResumePopups();
    }

    default void onPageVisible() {
        onResumePopups();
    }

    default void onPageShown() {
        onResumePopups();
    }

    default void resume() {
        onResumePopups();
    }

    default void refresh() {
        onResumePopups();
    }

    default void checkPopups() {
        onResumePopups();
    }

    default void onPageInvisible() {
        removeIconFloating();
    }

    default void pause() {
        removeIconFloating();
    }

    /**
     * This creates the view through createFloatingView and returns it, and the rpage argument is
     * passed on as that method's ce.
     */
    default View showFloatingView(GrowthPopupsEntity entity, String rpage) {
        return createFloatingView(entity, rpage);
    }

    default void hideFloatingView() {
        removeFloatingView();
    }

    default void onEnterFullScreen() {
        enterFullScreen();
    }

    default void onFullScreenEnter() {
        enterFullScreen();
    }

    default void onExitFullScreen() {
        exitFullScreen();
    }

    default void onFullScreenExit() {
        exitFullScreen();
    }

    default void setEnabled(boolean feedPopup) {
        setFullScreenBlocked(feedPopup);
    }

    default void setVisible(boolean pingback) {
        setPingbackEnabled(pingback);
    }

    default void setActive(boolean pingback) {
        setPingbackEnabled(pingback);
    }

    default void setInteractive(boolean pingback) {
        setPingbackEnabled(pingback);
    }

    default void setDismissOnTouch(boolean dismiss) {
        setAutoRseat(dismiss);
    }
}
