/*
 * Callback that edits a list of Node in place through the ListIterator it is given.
 */
package com.iqiyi.feeds;

import java.util.ListIterator;

public interface ListModifier {
    void process(ListIterator<Node> iterator);
}
