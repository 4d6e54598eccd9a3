/*
 * Carries a keyed list of elements of one type across a Parcel, and records the element class name
 * so the reading side can choose a class loader for the list items. writeToParcel and the Parcel
 * constructor must keep the same order: key, class name, list.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusinessInfoList<T> implements Parcelable {
    private String businessKey;
    private List<T> infoList;
    private String elementClassName;

    public BusinessInfoList() {

    }

    public BusinessInfoList(Parcel in) {
        this.businessKey = in.readString();
        this.elementClassName = in.readString();
        try {
            // A null class name falls back to this class's own loader. A name that cannot be
            // resolved skips the list read, which leaves infoList null.
            ClassLoader loader = elementClassName == null ? BusinessInfoList.class.getClassLoader()
                    : Class.forName(elementClassName).getClassLoader();
            this.infoList = in.readArrayList(loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessKey);
        dest.writeString(elementClassName);
        dest.writeList(infoList);
    }

    public static final Creator<BusinessInfoList> CREATOR = new Creator<BusinessInfoList>() {

        @Override
        public BusinessInfoList createFromParcel(Parcel source) {
            return new BusinessInfoList(source);
        }

        @Override
        public BusinessInfoList[] newArray(int size) {
            return new BusinessInfoList[size];
        }
    };


}
