package com.iqiyi.feeds;

import android.support.v4.util.Pools;

import java.util.ArrayList;

/**
 * Base for graphs that draw their per-node lists from a shared pool of at most five.
 */
public abstract class Graph<T> {

    /**
     * 节点List的对象池。
     */
    protected final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(5);

    /**
     * 清空图，有两层含义，即：
     * <ul>
     * <li>从所有的节点的子节点列表中去除掉子节点</li>
     * <li>释放所有节点</li>
     * </ul>
     */
    public abstract void clear();

    public abstract void addNode(T node);

    public abstract void addEdge(T sourceNode, T targetNode);

    /**
     * Recycles a {@code ArrayList<T>}
     *
     * @param node The {@code ArrayList<T>} to be recycled.
     */
    protected final void recycleList(ArrayList<T> node) {
        // Cleared before pooling so obtainList always hands out an empty list. Once the pool holds
        // five, further lists are not kept.
        node.clear();
        pool.release(node);
    }

    /**
     * Obtains an {@code ArrayList<T>} instance from the pool, or a new one if the pool is empty.
     *
     * @return The obtained instance.
     */
    protected final ArrayList<T> obtainList() {
        ArrayList<T> instance = pool.acquire();
        return (instance != null) ? instance : new ArrayList<T>();
    }

    public abstract ArrayList<T> getEdges(T node);

    public abstract ArrayList<T> getPredecessors(T node);

    /**
     * Checks whether the given {@code node} is in this graph.
     *
     * @param node The node to check.
     * @return {@code true} if the node is in this graph, {@code false} otherwise.
     */
    public abstract boolean containsNode(T node);
}
