/*
 * A two-slot pair whose values are replaced in place through set, and which compares equal to
 * another MutablePair or a support-library Pair holding equal values in the same order.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

public class MutablePair<T> {
    @Nullable
    T first;
    @Nullable
    T second;

    private static boolean objectsEqual(Object o1, Object o2) {
        // Null-safe: two nulls are equal, null against non-null is not.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    public void set(T f, T s){
        first = f;
        second = s;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof MutablePair) {
            MutablePair pair = (MutablePair)other;
            return objectsEqual(pair.first, this.first) && objectsEqual(pair.second, this.second);
        } else if (!(other instanceof Pair)) {
            return false;
        } else {
            Pair pair = (Pair)other;
            return objectsEqual(pair.first, this.first) && objectsEqual(pair.second, this.second);
        }
    }

    /**
     * XOR of the element hashes with 0 for null, so swapped pairs collide and equal elements hash
     * to 0; set changes the hash, so an instance must not be mutated while used as a hash key.
     */
    @Override
    public int hashCode() {
        int firstHash = this.first == null?0:this.first.hashCode();
        int secondHash = this.second == null?0:this.second.hashCode();
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
