/*
 * The parsed form of a push message's content, which can be passed between components as a
 * Parcelable. Unset strings are null, except showInApp, which defaults to "1", channelId to "69"
 * and businessId to "2"; expiredAt defaults to 0. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. afterClickDetail is neither written nor read, so an
 * instance rebuilt from a Parcel has it null. AfterClickDetail is a separate Parcelable with four
 * string fields.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class MessageContentModel implements Parcelable {

    String type;
    String qipuId;
    String content;
    String v;
    String extraContent;
    String showType;
    String image;
    /**
     * This default holds when a new instance is created, but the Parcel constructor overwrites it
     * with whatever was written, including null.
     */
    String showInApp = "1";
    String subType;
    String msg_type;
    String inte_type;
    /**
     * These public fields have defaults but no getters or setters, so callers use them directly.
     */
    public String channelId = "69";
    public String businessId = "2";
    /**
     * Stays 0 unless set.
     */
    public long expiredAt;

    /**
     * Left out of the Parcel format, unlike every other field.
     */
    public AfterClickDetail afterClickDetail;

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MessageContentModel> CREATOR
            = new Parcelable.Creator<MessageContentModel>() {
        public MessageContentModel createFromParcel(Parcel in) {
            return new MessageContentModel(in);
        }

        public MessageContentModel[] newArray(int size) {
            return new MessageContentModel[size];
        }
    };

    /**
     * Each read must match writeToParcel in position and type. Adding, removing or reordering a
     * field on only one side shifts every later value. For example, skipping subType would put
     * msg_type into subType.
     */
    protected MessageContentModel(Parcel in) {
        type = in.readString();
        qipuId = in.readString();
        content = in.readString();
        v = in.readString();
        extraContent = in.readString();
        showType = in.readString();
        image = in.readString();
        showInApp = in.readString();
        subType = in.readString();
        msg_type = in.readString();
        inte_type = in.readString();
        channelId = in.readString();
        businessId = in.readString();
        expiredAt = in.readLong();
    }

    /**
     * Produces an instance that keeps the field defaults. The Parcel constructor is protected, so
     * outside this package and its subclasses this is the way to create one directly.
     */
    public MessageContentModel() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getQipuId() {
        return qipuId;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getInte_type() {
        return inte_type;
    }

    public void setInte_type(String inte_type) {
        this.inte_type = inte_type;
    }

    public String getShowInApp() {
        return showInApp;
    }

    public void setShowInApp(String showInApp) {
        this.showInApp = showInApp;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here sets the Parcel format, and the protected constructor must read in
        // this same order.
        dest.writeString(type);
        dest.writeString(qipuId);
        dest.writeString(content);
        dest.writeString(v);
        dest.writeString(extraContent);
        dest.writeString(showType);
        dest.writeString(image);
        dest.writeString(showInApp);
        dest.writeString(subType);
        dest.writeString(msg_type);
        dest.writeString(inte_type);
        dest.writeString(channelId);
        dest.writeString(businessId);
        // expiredAt is written last and is the only long, so the reader takes it with readLong
        // after the thirteen strings.
        dest.writeLong(expiredAt);
    }

    /**
     * Declares only the protected Parcel constructor, so it has no no-argument constructor.
     */
    @Keep
        public static class AfterClickDetail implements Parcelable{
        public String column_title;
        public String column_subtitle;
        public String category;
        public String publish_time;

        public static final Parcelable.Creator<AfterClickDetail> CREATOR
                = new Parcelable.Creator<AfterClickDetail>() {
            public AfterClickDetail createFromParcel(Parcel in) {
                return new AfterClickDetail(in);
            }

            public AfterClickDetail[] newArray(int size) {
                return new AfterClickDetail[size];
            }
        };

        protected AfterClickDetail(Parcel in) {
            column_title = in.readString();
            column_subtitle = in.readString();
            category = in.readString();
            publish_time = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order that the Parcel constructor reads, from column_title
            // through publish_time.
            dest.writeString(column_title);
            dest.writeString(column_subtitle);
            dest.writeString(category);
            dest.writeString(publish_time);
        }
    }
}
