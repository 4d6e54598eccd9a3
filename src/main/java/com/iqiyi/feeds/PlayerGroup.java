package com.iqiyi.feeds;

/**
 * Looks up PlayerViews by name or index and also receives player events itself.
 */
public interface PlayerGroup extends PlayerEventListener {

    PlayerView findPlayer(String name);

    void clear();

    int indexOfPlayer(PlayerView player);

    int indexOfName(String name);

    void addPlayer(Player player);

    /** The older pages' name for adding a listener: indexOfPlayer puts it on the hub. */
    default void addListener(PlayerView listener) {
        indexOfPlayer(listener);
    }

}
