/*
 * A module message bean that also carries an Android Bundle across processes, on top of the fields
 * ModuleBean parcels for itself.
 */
package org.velreren.video.module.client.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class ClientExBean extends ModuleBean implements Parcelable {
    public Bundle bundle;

    /**
     * Example: action 5 becomes 0x2400005, while 0x2400005 is kept as it is, because it already
     * has bits set above 0x3fffff.
     */
    public ClientExBean(int action) {
        // 未带模块标识时补上本模块的标识位
        this.mAction = hasHighBits(action) ? action : action | 0x2400000;
    }

    protected ClientExBean(Parcel in) {
        super(in);
        // The Bundle is read after the ModuleBean fields, in the same order writeToParcel writes
        // them.
        bundle = in.readBundle(getClass().getClassLoader());
    }

    private boolean hasHighBits(int action) {
        return (action & ~0x3fffff) > 0;
    }

    public static final Creator<ClientExBean> CREATOR = new Creator<ClientExBean>() {
        @Override
        public ClientExBean createFromParcel(Parcel in) {
            return new ClientExBean(in);
        }

        @Override
        public ClientExBean[] newArray(int size) {
            return new ClientExBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(bundle);
    }
}
