/*
 * Single-method action run by popups, for example as a chain step's fallback.
 */
package com.iqiyi.feeds;

public interface PopupAction {

    void execute();

}
