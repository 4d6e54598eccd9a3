package com.iqiyi.news.sharelib.model;

/**
 * A web page to share: title, description, the two address fields and a thumbnail, optionally
 * opened as a mini program (path and version type) whose user name prefixes the title.
 */
public class ShareContentWebpage extends ShareContent {
    public ShareContentWebpage(String title, String description, String url, String pictureUrl, byte[] thumbnail) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.pictureUrl = pictureUrl;
        this.thumbnail = thumbnail;
    }

    public ShareContentWebpage(String title, String description, String url, String pictureUrl, byte[] thumbnail,
                               String miniProgramPath, int miniProgramType) {
        this(title, description, url, pictureUrl, thumbnail);
        this.miniProgramPath = miniProgramPath;
        this.miniProgramType = miniProgramType;
    }

    public ShareContentWebpage(String miniProgramUserName, String title, String description, String url,
                               String pictureUrl, byte[] thumbnail) {
        this(title, description, url, pictureUrl, thumbnail);
        this.miniProgramUserName = miniProgramUserName;
    }

    @Override
    public int getContentType() {
        return 3;
    }
}
