/*
 * Event that tells the page named by its class to enter or leave editing mode.
 */
package com.iqiyi.feeds;

public class ChangeEditStateEvent {
    public boolean isEditing;
    public Class clazz; /*哪个Activity页面*/

    public ChangeEditStateEvent(boolean isEditing, Class clazz) {
        this.isEditing = isEditing;
        this.clazz = clazz;
    }
}
