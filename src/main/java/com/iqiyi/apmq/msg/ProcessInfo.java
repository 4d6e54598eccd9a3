/*
 * Identifies a process by name and is parcelled as that single string. Equality and hashing go by
 * name only, so instances can be compared and found in lists such as ProcessFilter's include and
 * exclude.
 */
package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProcessInfo implements Parcelable {

    /**
     * May be null, since the no-arg constructor leaves it unset before readFromParcel.
     */
    public String name;

    public ProcessInfo() {

    }

    /**
     * new instance of {@link ProcessInfo}
     *
     * @param name the process name
     */
    public ProcessInfo(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object target) {
        // TextUtils.equals treats two null names as equal, so two unnamed instances are equal.
        return target != null
                && target instanceof ProcessInfo
                && TextUtils.equals(name, ((ProcessInfo) target).name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Null names hash to 0, keeping hashCode consistent with equals.
        return name != null ? name.hashCode() : 0;
    }

    /**
     * {@inheritDoc}
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {

        public ProcessInfo createFromParcel(Parcel source) {
            ProcessInfo obj = new ProcessInfo();
            obj.readFromParcel(source);
            return obj;
        }

        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

}
