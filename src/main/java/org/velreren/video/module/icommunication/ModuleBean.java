package org.velreren.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The message a module receives. mAction holds the module id in its high bits (above bit 22)
 * and the action code in its low 22 bits. Only mAction travels through a Parcel.
 */
public abstract class ModuleBean implements Parcelable {
    private static final int ACTION_MASK = 0x3fffff;

    protected int mAction;

    /** Named arguments of the call ("arg0", "arg1", ...). */
    protected final Map<String, Object> mArguments = new HashMap<>();

    protected ModuleBean() {
    }

    protected ModuleBean(Parcel in) {
        mAction = in.readInt();
    }

    /** The action code without the module bits. */
    public int getAction() {
        return mAction & ACTION_MASK;
    }

    /** The module id: the bits above the action code. */
    public int getModule() {
        return mAction & ~ACTION_MASK;
    }

    public Object getArg(String key) {
        return mArguments.get(key);
    }

    /** Drops the arguments a finished call carried. */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.mArguments.clear();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
    }
}
