/*
 * Builds a mini-program share (content type 3) by filling every ShareContent field directly from
 * its constructor arguments.
 */
package com.iqiyi.news.sharelib.model;

public class ShareContentMiniProgram extends ShareContent {
    /**
     * appVersion is stored as miniProgramType and userName as miniProgramUserName. The base
     * constructor has already set contentType, so assigning it again yields the same 3.
     */
    public ShareContentMiniProgram(String userName, String title, String desciption, String url, String pictureUrl, byte[] thumbnail, String path, String appid, int appVersion){
        this.title = title;
        this.description = desciption;
        this.url = url;
        this.pictureUrl = pictureUrl;
        this.thumbnail = thumbnail;
        this.contentType = getContentType();
        this.miniProgramPath = path;
        this.miniProgramAppId = appid;
        this.miniProgramType = appVersion;
        this.miniProgramUserName = userName;
    }

    @Override
    public int getContentType() {
        return 3;
    }
}
