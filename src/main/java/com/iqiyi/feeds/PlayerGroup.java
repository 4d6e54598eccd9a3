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

}
