/*
 * Listener a CardPlayer is given through setListener, with an enabled check.
 */
package com.iqiyi.feeds;

public interface CardTrigger {
    boolean isEnabled();
    void onTrigger();
}
