/*
 * A module message bean for fingerprint requests. An action with no bits above the low 22 gets
 * 0x2c00000 ORed in, and only the inherited ModuleBean fields cross a parcel.
 */
package org.velreren.video.module.fingerprint.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.StringCallback;

import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintExBean extends ModuleBean implements Parcelable {
    /**
     * This field and fingerPrintDetector are never written to the parcel, so a bean rebuilt from
     * one has both set to null. They only carry values within a single process.
     */
    public Context context;
    public StringCallback fingerPrintDetector;

    public FingerPrintExBean(int action) {
        // 未带模块标识时补上本模块的标识位
        this.mAction = hasHighBits(action) ? action : action | 0x2c00000;
    }

    protected FingerPrintExBean(Parcel in) {
        super(in);
    }

    private boolean hasHighBits(int action) {
        return (action & ~0x3fffff) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<FingerPrintExBean> CREATOR = new Creator<FingerPrintExBean>() {
        public FingerPrintExBean createFromParcel(Parcel in) {
            return new FingerPrintExBean(in);
        }

        public FingerPrintExBean[] newArray(int size) {
            return new FingerPrintExBean[size];
        }
    };
}
