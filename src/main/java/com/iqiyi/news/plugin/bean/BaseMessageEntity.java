/*
 * A Parcelable holding a message body and a push-switch string. Its CREATOR rebuilds instances
 * through the protected parcel constructor, which must read body then pushSwitch in the same order
 * writeToParcel writes them. The body-only constructor turns the switch "on", while the no-arg one
 * leaves both fields null. Both setters return this so calls can be chained.
 */
package com.iqiyi.news.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class BaseMessageEntity implements Parcelable {

    /**
     * createEntity and newEntityArray are plain helpers that the two Creator callbacks delegate
     * to.
     */
    public static final transient Parcelable.Creator<BaseMessageEntity> CREATOR = new Parcelable.Creator<BaseMessageEntity>() {
        public BaseMessageEntity createEntity(Parcel in) {
            return new BaseMessageEntity(in);
        }

        public BaseMessageEntity[] newEntityArray(int size) {
            return new BaseMessageEntity[size];
        }

        @Override
        public BaseMessageEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public BaseMessageEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
    protected String body;
    protected String pushSwitch;

    public BaseMessageEntity() {

    }

    public BaseMessageEntity(String body) {
        this.body = body;
        // A message built from a body alone starts with the switch on.
        this.pushSwitch = "on";
    }

    /**
     * Field order must mirror writeToParcel; swapping the two reads would put the switch into
     * body.
     */
    protected BaseMessageEntity(Parcel in) {
        this.body = in.readString();
        this.pushSwitch = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return body;
    }

    public BaseMessageEntity setBody(String body) {
        this.body = body;
        return this;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public BaseMessageEntity setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    @Override
    public String toString() {
        return "BaseMessageEntity{" +
                "body='" + body + '\'' +
                ", pushSwitch='" + pushSwitch +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        dest.writeString(this.pushSwitch);
    }
}
