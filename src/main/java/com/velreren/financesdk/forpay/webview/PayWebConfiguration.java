/*
 * Carries a web page's title, URL and a show-default-title flag between components as a
 * Parcelable, with a Builder for building one in code. writeToParcel and the Parcel constructor
 * must keep the same field order, because CREATOR rebuilds instances by reading the fields back in
 * sequence.
 */
package com.velreren.financesdk.forpay.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWebConfiguration implements Parcelable {

    public String title = "";
    public String url = "";
    public boolean showDefaultTitle;

    public static final Creator<PayWebConfiguration> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public PayWebConfiguration parseParcel(Parcel parcel) {
            return new PayWebConfiguration(parcel);
        }

        @Override
        public PayWebConfiguration[] newArray(int size) {
            return createArray(size);
        }

        public PayWebConfiguration[] createArray(int size) {
            return new PayWebConfiguration[size];
        }
    };

    /**
     * Fields are read in write order: title, then url, then the flag stored as 1 for true and 0
     * for false.
     */
    public PayWebConfiguration(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readString();
        showDefaultTitle = parcel.readInt() == 1;
    }

    public PayWebConfiguration(String title, String url, boolean defaultTitle) {
        this.title = title;
        this.url = url;
        this.showDefaultTitle = defaultTitle;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(showDefaultTitle ? 1 : 0);
    }

    public static class Builder {

        private String title = "";

        private String url = "";

        /**
         * No setter changes this, so every configuration built here has showDefaultTitle set to
         * true.
         */
        private boolean showDefaultTitle = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public PayWebConfiguration build() {
            return new PayWebConfiguration(title, url, showDefaultTitle);
        }
    }
}
