package com.iqiyi.news;

/**
 * The music picker's host: shows another page (by name) in place of the current one, or on top
 * of it when addToBackStack.
 */
public interface MusicInteractionListener {
    void switchPage(boolean addToBackStack, String pageName);
}
