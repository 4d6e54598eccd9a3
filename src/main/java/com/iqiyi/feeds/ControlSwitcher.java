/*
 * Holds at most one player, handed off between PlayerContainerView instances, in the static
 * current state, and the class lock guards it. attach takes the player and any kept SurfaceTexture
 * out of a view, detachFrom gives it to another view, and clear resets the player and drops
 * everything. getControl reports the held player or null.
 */
package com.iqiyi.feeds;

import java.util.concurrent.atomic.AtomicLong;

public class ControlSwitcher {
    static PlayerViewState current;
    static AtomicLong counter = new AtomicLong(0);

    /**
     * Returns null both when nothing is held and after detachFrom, which empties the player but
     * keeps the state object.
     */
    public static synchronized Player getControl() {
        if (current == null || current.player == null)
            return null;
        return current.player;
    }

    /**
     * Restores the held player into the given view, then clears player and viewRef so that view
     * alone owns it. The state object and its surfaceTexture field remain.
     */
    public static synchronized void detachFrom(final PlayerContainerView view) {
        if (current == null || current.player == null)
            return;
        view.restoreControl(current);
        current.viewRef = null;
        current.player = null;
    }

    /**
     * Returns true only when a real player moved from the view into current. It returns false when
     * the view holds an EmptyController, when the view is already the holder, or when the taken
     * player is an EmptyController.
     */
    public static boolean attach(PlayerContainerView view, boolean rely) {
        synchronized (ControlSwitcher.class) {
            if (view.getControl() instanceof EmptyController)
                return false;
            if (current == null) {
                current = view.detachControl(rely);
                if (current.player instanceof EmptyController) {
                    clear();
                    return false;
                } else
                    return true;
            } else {
                // 相同的view
                if (current.viewRef != null && current.viewRef.get() != null) {
                    PlayerContainerView currentView = (PlayerContainerView) current.viewRef.get();
                    if (currentView == view) {
                        // For the same view, the view is detached again without handing over its
                        // texture and keep-alive is forced on. The new player and view reference
                        // are then copied into current.
                        PlayerViewState state = view.detachControl(false);
                        view.getSurfaceControl().setKeepAlive(true);
                        if (state != null) {
                            current.player = state.player;
                            current.viewRef = state.viewRef;
                        }
                        // current 已经是该view播放
                        return false;
                    } else {
                        // 不同view
                        currentView.getSurfaceControl().getCachedSurfaceTexture();
                    }
                }
                // A held texture is kept only when the new view's surface controller already shows
                // that same texture. Otherwise it is released before current is replaced.
                if (current.surfaceTexture != null) {
                    if (view.getSurfaceControl() != null) {
                        if (view.getSurfaceControl().getSurfaceTexture() != current.surfaceTexture) {
                            current.surfaceTexture.release();
                            current.surfaceTexture = null;
                        }
                    } else {
                        current.surfaceTexture.release();
                        current.surfaceTexture = null;
                    }
                }
                current = view.detachControl(rely);

                if (current.player instanceof EmptyController) {
                    clear();
                    return false;
                } else
                    return true;
            }
        }
    }

    /**
     * Resets the held player and releases its kept texture. It also turns keep-alive off on the
     * owning view so that view's texture is released when destroyed, then forgets the state.
     */
    public static synchronized void clear() {
        if (current == null)
            return;
        if (current.player != null) {
            current.player.reset();
        }
        if (current.surfaceTexture != null) {
            current.surfaceTexture.release();
        }
        if (current.viewRef != null && current.viewRef.get() != null) {
            //keep alive就就置为false
            PlayerContainerView playerContainerView = (PlayerContainerView) current.viewRef.get();
            playerContainerView.getSurfaceControl().setKeepAlive(false);
        }
        current = null;
    }
}
