/*
 * Abstract foreground/background callback that can be passed in a Parcel, as the pingback binder's
 * register methods require. No state is written, so createFromParcel yields a fresh listener whose
 * onAppStateChanged does nothing; the receiver never gets the sender's own callback.
 */
package com.iqiyi.news.pingback;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AppStateChangeListener implements Parcelable {

    public AppStateChangeListener() {
    }

    public abstract void onAppStateChanged(boolean isForeground);

    protected AppStateChangeListener(Parcel in) {
    }

    public static final Creator<AppStateChangeListener> CREATOR = new Creator<AppStateChangeListener>() {
        @Override
        public AppStateChangeListener createFromParcel(Parcel in) {
            return new AppStateChangeListener(in) {
                @Override
                public void onAppStateChanged(boolean isForeground) {

                }
            };
        }

        @Override
        public AppStateChangeListener[] newArray(int size) {
            return new AppStateChangeListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the empty Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
