/*
 * Adds an offline query's count, state and total size to an action result. The parcel layout is
 * code, count, state, totalSize, all ints.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

public class QimoActionOfflineQueryResult extends QimoActionBaseResult implements Parcelable {
    private int count;
    private int state;
    private int totalSize;

    /**
     * super(in) must run first because the base writes code before these three ints. Reading them
     * in another order would swap their values.
     */
    protected QimoActionOfflineQueryResult(Parcel in) {
        super(in);
        count = in.readInt();
        state = in.readInt();
        totalSize = in.readInt();
    }

    public static final Creator<QimoActionOfflineQueryResult> CREATOR = new Creator<QimoActionOfflineQueryResult>() {
        @Override
        public QimoActionOfflineQueryResult createFromParcel(Parcel in) {
            return new QimoActionOfflineQueryResult(in);
        }

        @Override
        public QimoActionOfflineQueryResult[] newArray(int size) {
            return new QimoActionOfflineQueryResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
        dest.writeInt(state);
        dest.writeInt(totalSize);
    }
}
