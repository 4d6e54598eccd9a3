/*
 * Parcelable base whose parcel form carries no fields, so only its type crosses a process
 * boundary. Subclasses supply the callback through onAppStateChanged.
 */
package com.iqiyi.qiyipingback.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册一个观察者，观察app 在前台与后台的转变。
 *
 */

public abstract class AppStateChangeListener implements Parcelable {
    public AppStateChangeListener() {
    }

    protected AppStateChangeListener(Parcel in) {
    }

    public abstract void onAppStateChanged(boolean inForeground);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<AppStateChangeListener> CREATOR = new Creator<AppStateChangeListener>() {
        @Override
        public AppStateChangeListener createFromParcel(Parcel in) {
            // Unparcelling always builds a new anonymous listener whose onAppStateChanged does
            // nothing. The sender's callback code never travels with the parcel.
            return new AppStateChangeListener(in) {
                @Override
                public void onAppStateChanged(boolean inForeground) {

                }
            };
        }

        @Override
        public AppStateChangeListener[] newArray(int size) {
            return new AppStateChangeListener[size];
        }
    };
}
