package com.iqiyi.feeds;

/**
 * An image of the article was saved to the gallery; url is the saved image's address.
 */
public class ImageSaveEvent {
    public String url;

    public ImageSaveEvent(String url) {
        this.url = url;
    }
}
