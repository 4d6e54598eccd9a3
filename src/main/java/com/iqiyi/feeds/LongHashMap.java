/*
 * A hash map from primitive long keys to values, held as an array of singly linked chains. put
 * adds new entries at the head of their bucket's chain and doubles the table through resize once
 * the entry count passes threshold. get walks the chain for a matching key. The constructor's size
 * must be positive, because every bucket index is taken modulo capacity.
 */
package com.iqiyi.feeds;

/**
 * 代替HashMap&lt;Long,T&gt;
 * Replacement for HashMap<Long,T>
 */
public class LongHashMap<T> {
    public static final class Entry<T> {

        public final long key;
        public T value;
        Entry<T> next;

        Entry(long key, T value, Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    private Entry<T>[] buckets;
    private volatile int size;
    private int capacity;
    private int threshold;

    public LongHashMap() {
        this(16);
    }

    public LongHashMap(int size) {
        capacity = size;
        threshold = (size * 4 / 3);
        buckets = (Entry<T>[]) new Entry[size];
    }

    /**
     * 获取长整型所映射的那个值
     *
     * @param key 作为key的64位整型
     * @return 从map中返回的值
     */
    public T get(long key) {
        // XORs the high 32 bits into the low ones and clears the sign bit so the modulo is never
        // negative. With 16 buckets, key 5 lands in bucket 5 and key 1L<<32 in bucket 1.
        int index = (0x7fffffff & ((int) key ^ (int) (key >>> 32))) % capacity;
        Entry<T> e = buckets[index];

        while (e != null) {
            if (e.key == key) {
                return e.value;
            }
            e = e.next;
        }

        // A missing key and a key stored with a null value both return null.
        return null;
    }

    /**
     * 将kv插入到map中
     *
     * @param key 64位整型作为key
     * @param val 值
     * @return 如果key原本存在值, 返回旧的值, 否则返回null
     */
    public T put(long key, T val) {
        T result = null;
        int index = (0x7fffffff & ((int) key ^ (int) (key >>> 32))) % capacity;
        Entry<T> e, first;
        e = first = buckets[index];

        while (e != null) {
            if (e.key == key) {
                result = e.value;
                e.value = val;
                return result;
            }
            e = e.next;
        }

        Entry<T> entry = new Entry<T>(key, val, first);
        buckets[index] = entry;
        size++;

        // With the default 16 buckets the threshold is 21, so the 22nd distinct key doubles the
        // table to 32 buckets with a threshold of 42.
        if (size > threshold) {
            // 扩容
            resize(capacity * 2);
        }
        return result;
    }

    /**
     * 扩容
     */
    public void resize(int newCap) {
        Entry<T>[] newBuckets = (Entry<T>[]) new Entry[newCap];
        //ReHash
        int oldCap = buckets.length;
        for (int i = 0; i < oldCap; i++) {
            Entry<T> e = buckets[i];
            while (e != null) {
                long key = e.key;
                // Uses the same index formula as get and put, taken modulo the new capacity. Each
                // existing entry object is relinked into the new table rather than copied.
                int index = (0x7fffffff & ((int) (key >>> 32) ^ (int) key)) % newCap;
                Entry<T> temp = e.next;

                e.next = newBuckets[index];
                newBuckets[index] = e;
                e = temp;
            }
        }
        buckets = newBuckets;
        capacity = newCap;
        threshold = (newCap * 4 / 3);
    }

    /**
     * 当前map中的所有keys
     */
    public long[] keys() {
        // todo: 此处存在线程安全问题
        long[] lupKeys = new long[size];
        int realSize = 0;
        for (Entry<T> bucket : buckets) {
            Entry<T> head = bucket;
            while (head != null) {
                long key = head.key;
                lupKeys[realSize++] = key;
                head = head.next;
            }
        }
        return lupKeys;
    }

    public int size() {
        return size;
    }

}
