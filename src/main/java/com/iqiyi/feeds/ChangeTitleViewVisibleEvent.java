/*
 * Event that asks the page named by its class to show or hide its title view.
 */
package com.iqiyi.feeds;

public class ChangeTitleViewVisibleEvent {
    public boolean isVisible;
    public Class clazz; /*哪个Activity页面*/

    public ChangeTitleViewVisibleEvent(boolean isVisible, Class clazz) {
        this.isVisible = isVisible;
        this.clazz = clazz;
    }
}
