/*
 * Parcelable ModuleBean for plugin-center messages: a type and status code, the plugin's id,
 * version and name, a silent flag and an optional Intent. Base fields go first, and the Parcel
 * constructor reads the rest in the order writeToParcel writes them.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 插件中心通用实体类
 *
 */

public class PluginCenterExBean extends ModuleBean implements Parcelable {

    public static final Parcelable.Creator<PluginCenterExBean> CREATOR = new Parcelable.Creator<PluginCenterExBean>() {
        public PluginCenterExBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        public PluginCenterExBean[] newArray(int size) {
            return newArrayOf(size);
        }

        public PluginCenterExBean parseParcel(Parcel in) {
            return new PluginCenterExBean(in);
        }

        public PluginCenterExBean[] newArrayOf(int size) {
            return new PluginCenterExBean[size];
        }
    };

    /**
     * 申请公共池
     */
    private static final Pools.SynchronizedPool<PluginCenterExBean> sPool = new Pools.SynchronizedPool<PluginCenterExBean>(20);

    protected PluginCenterExBean(Parcel in) {
        super(in);
        type = in.readInt();
        status = in.readInt();
        pluginId = in.readString();
        pluginVersion = in.readString();
        // isSilent travels as an int; the writer sends only 1 or 0, and only 1 reads back as true.
        isSilent = in.readInt() == 1;
        pluginName = in.readString();
        // Intent's class loader lets the Parcel find Intent's CREATOR; a null intent comes back as
        // null.
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(pluginId);
        dest.writeString(pluginVersion);
        dest.writeInt(isSilent ? 1 : 0);
        dest.writeString(pluginName);
        dest.writeParcelable(intent, flags);
    }

    public int type;
    public int status;
    public String pluginId;
    public String pluginVersion;
    public boolean isSilent;
    public String pluginName;
    public Intent intent;
}
