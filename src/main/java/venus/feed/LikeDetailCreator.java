/*
 * Rebuilds LikeDetail objects from a Parcel, and supplies typed arrays, through its parcel
 * constructor.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class LikeDetailCreator implements Parcelable.Creator<LikeDetail> {

    @Override
    public LikeDetail createFromParcel(Parcel parcel) {
        return new LikeDetail(parcel);
    }

    @Override
    public LikeDetail[] newArray(int size) {
        return new LikeDetail[size];
    }
}
