package com.iqiyi.news;

/** The item at position changed and is drawn again. */
public class NotifyAdapterEvent {
    public int position;

    public NotifyAdapterEvent(int position) {
        this.position = position;
    }
}
