package com.iqiyi.news;

/**
 * Listens to the player's terminal bar (Terminal).
 */
public interface TerminalListener {
}
