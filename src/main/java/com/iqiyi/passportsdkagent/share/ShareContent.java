/*
 * Holds share data whose share type is fixed at construction while the public fields are filled
 * afterwards. The factories build webpage content with title, text, link, image URL and raw image
 * bytes, and image-only content carrying just an image URL; unset fields stay null.
 */
package com.iqiyi.passportsdkagent.share;

public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String newsId;
    public byte[] imageData;
    public final int shareType;

    public ShareContent(int shareType) {
        this.shareType = shareType;
    }

    public int getShareWay() {
        return shareType;
    }

    public static ShareContent createWebPageShareContent(String title, String content, String url, String imgUrl, byte[] btmImg) {
        ShareContent webpage = new ShareContent(ShareLib.SHARE_WAY_WEBPAGE);
        webpage.title = title;
        webpage.content = content;
        webpage.url = url;
        webpage.imageUrl = imgUrl;
        webpage.imageData = btmImg;
        return webpage;
    }

    public static ShareContent createImageShareContent(String imgUrl) {
        ShareContent imageContent = new ShareContent(ShareLib.SHARE_WAY_PIC);
        imageContent.imageUrl = imgUrl;
        return imageContent;
    }
}
