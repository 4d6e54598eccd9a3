package com.iqiyi.nexus.util.collections;

import com.iqiyi.feeds.BaseReferenceMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A serializable Map implementation whose reference types for keys and
 * values are chosen at construction time.
 */
public class ReferenceMap<K, V> extends BaseReferenceMap<K, V> implements Serializable {

    /**
     * Serialisation version
     */
    private static final long serialVersionUID = 1555089888138299607L;

    /**
     * Constructs a new empty map with default reference types,
     * a load factor of 0.75f and an initial capacity of 16.
     */
    public ReferenceMap() {
        // Every constructor passes capacity 16 and load factor 0.75 unless given others, and
        // passes purgeValues false unless given it. Here the key type is 0 and the value type is
        // 1.
        super(0, 1, 16, 0.75F, false);
    }

    /**
     * Constructs a new empty map with the specified reference types,
     * a load factor of 0.75f and an initial capacity of 16.
     *
     * @param keyType   the type of reference to use for keys
     * @param valueType the type of reference to use for values
     */
    public ReferenceMap(int keyType, int valueType) {
        // Same defaults as the no-argument constructor, but with the caller's reference types and
        // no value purging.
        super(keyType, valueType, 16, 0.75F, false);
    }

    /**
     * Constructs a new empty map with the specified reference types,
     * load factor and initial capacity.
     *
     * @param keyType   the type of reference to use for keys
     * @param valueType the type of reference to use for values
     * @param capacity  the initial capacity for the map
     * @param loadFactor the load factor for the map
     */
    public ReferenceMap(int keyType, int valueType, int capacity, float loadFactor) {
        super(keyType, valueType, capacity, loadFactor, false);
    }

    /**
     * Constructs a new empty map with the specified reference types,
     * load factor and initial capacity.
     *
     * @param keyType         the type of reference to use for keys
     * @param valueType       the type of reference to use for values
     * @param capacity        the initial capacity for the map
     * @param loadFactor      the load factor for the map
     * @param purgeValues     should the value be automatically purged when the
     *                        key is garbage collected
     */
    public ReferenceMap(int keyType, int valueType, int capacity, float loadFactor, boolean purgeValues) {
        // The only constructor that passes every setting through unchanged.
        super(keyType, valueType, capacity, loadFactor, purgeValues);
    }

    /**
     * Constructs a new empty map with the specified reference types and
     * purge value setting.
     *
     * @param keyType         the type of reference to use for keys
     * @param valueType       the type of reference to use for values
     * @param purgeValues     should the value be automatically purged when the
     *                        key is garbage collected
     */
    public ReferenceMap(int keyType, int valueType, boolean purgeValues) {
        // Keeps the default capacity and load factor but lets the caller choose purging.
        super(keyType, valueType, 16, 0.75F, purgeValues);
    }

    /**
     * Write the map out using a custom routine.
     *
     * @param out  the output stream
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Write the default fields first and the map contents after. readObject reads them back in
        // that order, so reordering either method breaks deserialisation of existing data.
        out.defaultWriteObject();
        doWriteObject(out);
    }

    /**
     * Read the map in using a custom routine.
     *
     * @param in  the input stream
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must mirror writeObject: default fields first, then the map contents through
        // doReadObject.
        in.defaultReadObject();
        doReadObject(in);
    }
}
