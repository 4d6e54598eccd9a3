/*
 * Parcelable ModuleBean that names a target plugin and carries a Bundle of values and an optional
 * IBinder. The base fields come first, then name, Bundle and binder, in the same order on both
 * sides.
 */
package org.velreren.video.module.plugin.exbean;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 插件管理通用实体类
 *
 *
 */

public class PluginExBean extends ModuleBean implements Parcelable {

    public static final Parcelable.Creator<PluginExBean> CREATOR = new Parcelable.Creator<PluginExBean>() {
        public PluginExBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        public PluginExBean[] newArray(int size) {
            return newArrayOf(size);
        }

        public PluginExBean parseParcel(Parcel in) {
            return new PluginExBean(in);
        }

        public PluginExBean[] newArrayOf(int size) {
            return new PluginExBean[size];
        }
    };

    protected PluginExBean(Parcel in) {
        super(in);
        pluginName = in.readString();
        data = in.readBundle();
        // A strong binder crosses processes as a live reference, so the receiver gets a proxy to
        // the sender's object rather than a copy.
        binder = in.readStrongBinder();
    }

    private IBinder binder;

    @Override
    public int describeContents() {
        return 0;
    }

    /* 插件名字 */
    private String pluginName;
    /* 要携带的值 */
    private Bundle data = new Bundle(getClass().getClassLoader());

    @Override
    public String toString() {
        // Example: pluginName "demo" with action 3 gives "demoactionId:3data:Bundle[...]", with no
        // separator between the parts; an empty or null name adds nothing.
        return (TextUtils.isEmpty(pluginName) ? "" : pluginName) + "actionId:" + getAction()
                + "data:" + data.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pluginName);
        dest.writeBundle(data);
        dest.writeStrongBinder(binder);
    }
}
