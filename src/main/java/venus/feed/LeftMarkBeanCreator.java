/*
 * Rebuilds LeftMarkBean objects from a Parcel, and supplies typed arrays, through its parcel
 * constructor.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class LeftMarkBeanCreator implements Parcelable.Creator<LeftMarkBean> {

    @Override
    public LeftMarkBean createFromParcel(Parcel parcel) {
        return new LeftMarkBean(parcel);
    }

    @Override
    public LeftMarkBean[] newArray(int size) {
        return new LeftMarkBean[size];
    }
}
