/*
 * A node with a key that gathers dependencies and leaf nodes into caller-supplied lists.
 */
package com.iqiyi.feeds;

import java.util.List;

public interface Node {

    void collectNodes(List<Node> dependencies, List<Node> leafNodes);

    String getKey();

}
