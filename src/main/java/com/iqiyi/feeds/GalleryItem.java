package com.iqiyi.feeds;

/**
 * One picture of the gallery: its addresses (webp 85, high quality, webp 55, plain), its caption
 * and size. category 1 is a gif, 4 a picture already on the device, 0 any other.
 */
public class GalleryItem {
    private final int category;
    private String urlWebp85;
    private String urlHq;
    private String urlWebp55;
    private String url;
    private String text;
    public int width;
    public int height;
    public boolean isFirst;

    public GalleryItem(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public String getUrlWebp85() {
        return urlWebp85;
    }

    public void setUrlWebp85(String urlWebp85) {
        this.urlWebp85 = urlWebp85;
    }

    public String getUrlHq() {
        return urlHq;
    }

    public void setUrlHq(String urlHq) {
        this.urlHq = urlHq;
    }

    public String getUrlWebp55() {
        return urlWebp55;
    }

    public void setUrlWebp55(String urlWebp55) {
        this.urlWebp55 = urlWebp55;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }
}
