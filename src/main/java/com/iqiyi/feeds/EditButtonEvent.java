/*
 * Event that carries a button name for the page named by its class.
 */
package com.iqiyi.feeds;

public class EditButtonEvent {

    public String name;
    public Class clazz; /*哪个Activity页面*/

    public EditButtonEvent(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }
}
