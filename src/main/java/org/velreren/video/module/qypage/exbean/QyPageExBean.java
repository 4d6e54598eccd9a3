/*
 * Carries a Bundle alongside the state inherited from ModuleBean, and writes both to and reads
 * both from a Parcel so the bean can cross Android parceling boundaries.
 */
package org.velreren.video.module.qypage.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class QyPageExBean extends ModuleBean implements Parcelable {

    public Bundle bundle;

    protected QyPageExBean(Parcel in) {
        super(in);
        // Reads must follow the order used in writeToParcel, with the superclass fields first and
        // then the Bundle, or the fields desynchronize.
        bundle = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest , flags);
        dest.writeBundle(bundle);
    }

    public static final Creator<QyPageExBean> CREATOR = new Creator<QyPageExBean>() {

        @Override
        public QyPageExBean createFromParcel(Parcel in) {
            return new QyPageExBean(in);
        }

        public QyPageExBean[] newArray(int size) {
            return new QyPageExBean[size];
        }
    };
}
