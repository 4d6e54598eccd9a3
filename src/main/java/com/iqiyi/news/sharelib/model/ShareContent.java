/*
 * Holds the fields shared by every share payload and carries them across processes as a
 * Parcelable. Each concrete kind sets its content type through getContentType, which the
 * no-argument constructor copies into contentType, and the static factory methods choose the
 * subclass. writeToParcel and the Parcel constructor must keep the same field order. CREATOR
 * rebuilds an anonymous subclass that reports the parcelled contentType instead of the original
 * class.
 */
package com.iqiyi.news.sharelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容的抽象实体
 */
public abstract class ShareContent implements Parcelable {

    public String title;

    public String description;

    public String url;

    public String pictureUrl;

    public byte[] thumbnail;

    //内容类型
    public int contentType;
    //小程序path
    public String miniProgramPath;
    //小程序来源appid
    public String miniProgramAppId;

    //小程序版本类型
    public int miniProgramType = 0;

    public String miniProgramUserName;

    /**
     * Calls the subclass's getContentType before the subclass constructor body runs, so an
     * implementation must not rely on subclass fields; the shown ones return constants (2 for
     * images, 3 for mini programs).
     */
    public ShareContent(){
        contentType = getContentType();
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both, or every later field is misread.
     */
    protected ShareContent(Parcel in){
        title = in.readString();
        description = in.readString();
        url = in.readString();
        pictureUrl = in.readString();
        thumbnail = in.createByteArray();
        contentType = in.readInt();
        miniProgramPath = in.readString();
        miniProgramAppId = in.readString();
        miniProgramType = in.readInt();
        miniProgramUserName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(pictureUrl);
        dest.writeByteArray(thumbnail);
        dest.writeInt(contentType);
        dest.writeString(miniProgramPath);
        dest.writeString(miniProgramAppId);
        dest.writeInt(miniProgramType);
        dest.writeString(miniProgramUserName);
    }

    public static ShareContent ofImage(String imageUrl){
        return new ShareContentImage(imageUrl);
    }

    public static ShareContent ofWebpage(String title, String desciption, String url, String pictureUrl, byte[] thumbnail) {
        return new ShareContentWebpage(title, desciption, url, pictureUrl, thumbnail);
    }

    public static ShareContent ofWebpage(String title, String desciption, String url, String pictureUrl, byte[] thumbnail, String miniProgramPath, int miniProgramType) {
        return new ShareContentWebpage(title, desciption, url, pictureUrl, thumbnail, miniProgramPath, miniProgramType);
    }

    public abstract int getContentType();

    /**
     * A parcel does not record the concrete subclass, so the result is an anonymous ShareContent
     * whose getContentType returns the contentType read from the parcel. An image share comes back
     * reporting 2 but is not a ShareContentImage.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        public ShareContent createContent(Parcel in){
            return new ShareContent(in) {
                @Override
                public int getContentType() {
                    return contentType;
                }
            };
        }

        public ShareContent[] newContentArray(int size){
            return new ShareContent[size];
        }

        @Override
        public ShareContent createFromParcel(Parcel source) {
            return createContent(source);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return newContentArray(size);
        }
    };
}
