/*
 * Plain data holder pairing an image entity with a title and timestamp; the no-argument
 * constructor leaves them null, null and 0.
 */
package com.iqiyi.feeds;

import venus.ImageItemEntity;

public class ImageEntry {

    public ImageItemEntity image;
    public String title;
    public long timestamp;

    public ImageEntry() {
    }

    public ImageEntry(String title, ImageItemEntity image, long timestamp) {
        this.image = image;
        this.title = title;
        this.timestamp = timestamp;
    }
}
