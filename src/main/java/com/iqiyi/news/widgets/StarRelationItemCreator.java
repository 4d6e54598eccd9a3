/*
 * Parcelable creator for relation items. It rebuilds each item through the item's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.iqiyi.news.widgets;

import android.os.Parcel;
import android.os.Parcelable;

// Creator
final class StarRelationItemCreator implements Parcelable.Creator<StarRelationView$Item> {


    public StarRelationItemCreator() {
    }

    @Override
    public StarRelationView$Item createFromParcel(Parcel in) {
        // The field read order lives in the item's Parcel constructor, which must match
        // writeToParcel.
        return new StarRelationView$Item(in);
    }

    @Override
    public StarRelationView$Item[] newArray(int size) {
        return new StarRelationView$Item[size];
    }

}
