/*
 * Mutable wrapper around one boolean, so a flag can be shared and changed by reference.
 */
package com.iqiyi.feeds;

public class BoolHolder {
    public boolean enabled = false;

    public BoolHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
