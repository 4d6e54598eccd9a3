package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ProcessFilter implements Parcelable {

    /**
     * flag for send to the target process only
     */
    public static final int FLAG_SEND_TO_TARGET = 1 << 0;

    /**
     * flag for send to all processes
     */
    public static final int FLAG_SEND_TO_ALL = 1 << 1;

    /**
     * flag for excluding the current process
     */
    public static final int FLAG_EXCLUDE_SELF = 1 << 2;

    /**
     * flag for excluding the host process
     */
    public static final int FLAG_EXCLUDE_HOST = 1 << 3;

    /**
     * flag for send to other processes
     */
    public static final int FLAG_SEND_TO_OTHERS = FLAG_SEND_TO_ALL | FLAG_EXCLUDE_SELF | FLAG_EXCLUDE_HOST;

    public int flag;

    /**
     * The include list (effective when {@link #FLAG_SEND_TO_ALL} is not set).
     */
    public final List<ProcessInfo> include;

    /**
     * The exclude list (effective with any flag other than {@link #FLAG_SEND_TO_TARGET}).
     */
    public final List<ProcessInfo> exclude;

    /**
     * Create a new instance of {@link ProcessFilter}.
     */
    public ProcessFilter() {
        this(FLAG_SEND_TO_TARGET);
    }

    /**
     * Create a new instance of {@link ProcessFilter}.
     *
     * @param flag the flag of {@link ProcessFilter}
     */
    public ProcessFilter(int flag) {
        this.flag = flag;
        this.include = new ArrayList<>();
        this.exclude = new ArrayList<>();
    }

    /**
     * indicates whether the {@link MQMessage} is received by one target process or some processes
     *
     * @param message the message
     * @return the boolean
     */
    public static boolean isSingleTarget(@NonNull MQMessage message) {
        return message.target != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * indicates whether {@param process} matches the filter
     *
     * @param host    host process info
     * @param self    the process that the filter is created at
     * @param target  the target seen by sender
     * @param process the process invoked for seen by receiver
     * @return the boolean
     */
    public boolean matchProcess(@Nullable ProcessInfo host,
                                @NonNull ProcessInfo self, @Nullable ProcessInfo target,
                                @Nullable ProcessInfo process) {
        if (process == null) {
            return false;
        }
        if (this.flag == FLAG_SEND_TO_TARGET) {
            return process.equals(target);
        }
        return !((this.flag & FLAG_EXCLUDE_SELF) != 0 && process.equals(self))
                && !((this.flag & FLAG_EXCLUDE_HOST) != 0 && process.equals(host))
                && ((this.flag & FLAG_SEND_TO_ALL) != 0 || include.contains(process))
                && !exclude.contains(process);
    }

    /**
     * {@inheritDoc}
     */
    public void readFromParcel(Parcel in) {
        flag = in.readInt();
        in.readTypedList(include, ProcessInfo.CREATOR);
        in.readTypedList(exclude, ProcessInfo.CREATOR);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeTypedList(include);
        dest.writeTypedList(exclude);
    }

    public static final Parcelable.Creator<ProcessFilter> CREATOR = new Creator<ProcessFilter>() {

        public ProcessFilter createFromParcel(Parcel source) {
            ProcessFilter obj = new ProcessFilter();
            obj.readFromParcel(source);
            return obj;
        }

        public ProcessFilter[] newArray(int size) {
            return new ProcessFilter[size];
        }
    };

}
