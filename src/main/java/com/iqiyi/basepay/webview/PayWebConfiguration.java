/*
 * Carries the settings for a pay web page: URL, title, a full-screen flag and a back-button flag.
 * The class is Parcelable, so an instance can be written to a Parcel and rebuilt from it. Builder
 * starts from defaults (not full screen, back button shown, empty title and URL), and build passes
 * them to the four-argument constructor. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.iqiyi.basepay.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWebConfiguration implements Parcelable {
    public static final Creator<PayWebConfiguration> CREATOR = new ConfigurationCreator();
    public boolean fullScreen;
    public boolean showBackButton;
    public String title;
    public String url;

    static class ConfigurationCreator implements Creator<PayWebConfiguration> {
        ConfigurationCreator() {
        }

        public PayWebConfiguration createFromParcel(Parcel in) {
            return new PayWebConfiguration(in);
        }

        public PayWebConfiguration[] newArray(int size) {
            return new PayWebConfiguration[size];
        }
    }

    /**
     * Builder has no setter for fullScreen, so every configuration it builds has fullScreen false.
     */
    public static class Builder {
        private boolean fullScreen = false;
        private boolean showBackButton = true;
        private String title = "";
        private String url = "";

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        public PayWebConfiguration build() {
            return new PayWebConfiguration(this.url, this.title, this.fullScreen, this.showBackButton);
        }
    }

    public int describeContents() {
        return 0;
    }

    public PayWebConfiguration(Parcel in) {
        // These empty defaults are overwritten at once; readString returns null for a string that
        // was written as null.
        this.url = "";
        this.title = "";
        this.url = in.readString();
        this.title = in.readString();
        // The flags travel as ints, and any value other than 1 reads back as false.
        this.fullScreen = in.readInt() == 1;
        this.showBackButton = in.readInt() == 1;
    }

    public PayWebConfiguration(String url, String title, boolean fullScreen, boolean showBackButton) {
        this.url = "";
        this.title = "";
        this.url = url;
        this.title = title;
        this.fullScreen = fullScreen;
        this.showBackButton = showBackButton;
    }

    /**
     * Writes url, title, fullScreen and showBackButton in that order; the Parcel constructor reads
     * them back in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeInt(this.fullScreen ? 1 : 0);
        dest.writeInt(this.showBackButton ? 1 : 0);
    }
}
