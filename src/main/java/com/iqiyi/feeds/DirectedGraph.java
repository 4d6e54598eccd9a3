/*
 * Stores a directed graph as a map from each node to the list of nodes it points to. Edge lists
 * come from the pool in Graph and are returned to it by clear.
 */
package com.iqiyi.feeds;

import android.support.v4.util.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 有向图
 */
public class DirectedGraph<T> extends Graph<T> {

    /**
     * A node maps to null until its first outgoing edge is added.
     */
    private final SimpleArrayMap<T, ArrayList<T>> adjacencyMap = new SimpleArrayMap<>();
    private final ArrayList<T> nodeList = new ArrayList<>();
    private final HashSet<T> nodeSet = new HashSet<>();

    @Override
    public void clear() {
        // Edge lists are returned to the pool, which holds up to five, before the map is emptied.
        for (int i = 0, z = adjacencyMap.size(); i < z; i++) {
            ArrayList<T> targetNodeList = adjacencyMap.valueAt(i);
            if (targetNodeList != null){
                recycleList(targetNodeList);
            }
        }
        adjacencyMap.clear();
    }

    @Override
    public void addNode(T node) {
        // Adding a node that is already present does not change it, so its existing edges are
        // kept.
        if (!adjacencyMap.containsKey(node)) {
            adjacencyMap.put(node, null);
        }
    }

    @Override
    public void addEdge(T sourceNode, T targetNode) {
        if (!adjacencyMap.containsKey(sourceNode) || !adjacencyMap.containsKey(targetNode)) {
            // Both ends must have been added with addNode first.
            throw new IllegalArgumentException("All node must be present in the Graph before" + " addEdge");
        } else {
            ArrayList<T> targetNodeList = adjacencyMap.get(sourceNode);
            if (targetNodeList == null) {
                targetNodeList = obtainList();
                adjacencyMap.put(sourceNode, targetNodeList);
            }
            // The edge is appended even if it is already present, so duplicate edges can be
            // stored.
            targetNodeList.add(targetNode);
        }
    }

    @Override
    public ArrayList<T> getEdges(T node) {
        // Returns the internal list, or null for a node with no outgoing edges or not in the
        // graph.
        return adjacencyMap.get(node);
    }

    @Override
    public ArrayList<T> getPredecessors(T node) {
        // Scans the edge list of every node, so the cost grows with the total number of edges. The
        // result list is taken from the pool.
        final ArrayList<T> nodeList = obtainList();
        for (int i = 0, z = adjacencyMap.size(); i < z; i++) {
            final ArrayList<T> targetNodeList = adjacencyMap.valueAt(i);
            if (targetNodeList != null && targetNodeList.contains(node)) {
                nodeList.add(adjacencyMap.keyAt(i));
            }
        }

        return nodeList;
    }

    @Override
    public boolean containsNode(T node) {
        return adjacencyMap.containsKey(node);
    }
}
