/*
 * Maps each key to a collection of values, with the collection type supplied by a subclass through
 * createCollection and the backing map passed in by the subclass constructor. Every operation is
 * forwarded to that map. The raw Map methods get, put and remove route through getCollection,
 * putCollection and removeCollection, so they take the same lock. All locking is on this object,
 * so add's check for a collection and its put of a new one happen as one step with respect to
 * other calls here.
 */
package com.iqiyi.feeds;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 抽象的Multimap，使用者可给K、V传递任意
 * 想要的key和value类型，使自己的方法更准确
 * （返回值不需要在强制转化）。
 */
public abstract class AbstractMultiMap<K, V, C extends Collection<V>> implements Map {

    protected Map<K, C> map;

    protected AbstractMultiMap(Map<K, C> map) {
        this.map = map;
    }

    /**
     * Returns the number of values under the key after adding. The first add to a new key creates
     * its collection, so it returns 1 when that collection starts empty.
     */
    public synchronized int add(K key, V value) {
        C collection = map.get(key);
        if (collection == null) {
            collection = createCollection();
            map.put(key, collection);
        }
        collection.add(value);
        return collection.size();
    }

    protected abstract C createCollection();

    public synchronized C getCollection(Object key) {
        return map.get(key);
    }

    public synchronized C putCollection(K key, C value) {
        return map.put(key, value);
    }

    public synchronized C removeCollection(Object key) {
        return map.remove(key);
    }


    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    /**
     * The returned set belongs to the wrapped map, so iterating it after this call happens outside
     * this object's lock.
     */
    @Override
    public synchronized Set<Entry<K, C>> entrySet() {
        return map.entrySet();
    }

    @Override
    public synchronized boolean equals(Object o) {
        return map.equals(o);
    }

    @Override
    public Object get(Object key) {
        return getCollection(key);
    }

    @Override
    public synchronized int hashCode() {
        return map.hashCode();
    }

    @Override
    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public synchronized Set<K> keySet() {
        return map.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        return putCollection((K) key, (C) value);
    }

    @Override
    public synchronized void putAll(Map map) {
        this.map.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        return removeCollection(key);
    }

    @Override
    public synchronized int size() {
        return map.size();
    }

    @Override
    public synchronized Collection<C> values() {
        return map.values();
    }
}
