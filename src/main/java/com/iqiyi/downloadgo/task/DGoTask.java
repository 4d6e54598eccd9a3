/*
 * Describes one download task as a Parcelable value object. Callers fill a Builder and call
 * toBuild, which rejects an empty URL and derives goTaskId from that URL through
 * DGOUtils.hashKeyForTaskUrl. The task crosses process boundaries through writeToParcel and
 * CREATOR, which must handle the fields in the same order. equals and hashCode cover only the
 * identifying fields, so two tasks that differ only in flags, retry count or queue settings
 * compare equal.
 */
package com.iqiyi.downloadgo.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.reporter.ContentType;

public class DGoTask implements Parcelable {
    /**
     * The Builder never sets this, so it is carried only through the parcel, as a nested
     * Parcelable that may be null.
     */
    public DGoTaskDebugInfo mDebugInfo;
    // 任务ID
    public String goTaskId;
    // 需要使用WIFI提示
    public boolean needWifiTip;
    // 任务下载URL
    public String taskUrl;
    // 任务文件名
    public String taskFileName;
    // 任务类型，显式或者静默
    public int taskType;
    // 任务展示名
    public String taskName;
    // 重试次数
    public int retryTime;
    // 队列类型
    public int queueType;
    // 文件MD5值
    public String fileMD5;
    // 内容类型
    public String contentType;
    // 是否显示通知
    public boolean showNotification;

    /**
     * Private, so instances come only from the Builder or from the Parcel constructor.
     */
    private DGoTask() {

    }


    /**
     * Holds settings before a task exists. Unset fields keep the Java defaults of null, false or
     * 0, and toBuild requires only taskUrl.
     */
    public static class Builder {
        private String taskUrl;
        private boolean needWifiTip;
        private String taskFileName;
        private int taskType;
        private String taskName;
        private int retryTime;
        private boolean showNotification;
        private int queueType;
        private String fileMD5;
        private String contentType;
        public Builder setTaskUrl(String url) {
            this.taskUrl = url;
            return this;
        }

        public Builder setNeedWifiTip(boolean needWifiTip) {
            this.needWifiTip = needWifiTip;
            return this;
        }

        public Builder setTaskFileName(String taskFileName) {
            this.taskFileName = taskFileName;
            return this;
        }

        public Builder setTaskType(@TaskType int taskType) {
            this.taskType = taskType;
            return this;
        }

        public Builder setTaskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder setRetryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder setShowNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public Builder setQueueType(int queueType) {
            this.queueType = queueType;
            return this;
        }

        public Builder setFileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
            return this;
        }

        public Builder setContentType(@ContentType String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Throws IllegalStateException when taskUrl is null or empty, since TextUtils.isEmpty
         * treats both the same. Otherwise it copies every builder field into a new task. goTaskId
         * is always computed from the URL because the Builder has no setter for it.
         */
        public DGoTask toBuild() {
            if (TextUtils.isEmpty(taskUrl)) {
                throw new IllegalStateException("taskUrl must set value");
            }
            DGoTask task = new DGoTask();
            task.taskUrl = taskUrl;
            task.goTaskId = DGOUtils.hashKeyForTaskUrl(taskUrl);
            task.needWifiTip = needWifiTip;
            task.taskFileName = taskFileName;
            task.taskType = taskType;
            task.taskName = taskName;
            task.retryTime = retryTime;
            task.showNotification = showNotification;
            task.queueType = queueType;
            task.fileMD5 = fileMD5;
            task.contentType = contentType;
            return task;
        }
    }

    public String getGoTaskId() {
        return goTaskId;
    }

    /**
     * Compares only taskType, goTaskId, taskName, taskUrl and taskFileName. Flags, retry count,
     * queue, MD5, content type and debug info are ignored. goTaskId and taskUrl must be
     * non-null here; taskName and taskFileName may be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DGoTask)) {
            return false;
        }
        DGoTask another = (DGoTask) obj;
        if (this.taskType != another.taskType) {
            return false;
        }
        if (!goTaskId.equals(another.goTaskId)) {
            return false;
        }
        // The check is null-aware: two null names match, but a null name and a non-null name do
        // not. taskFileName below works the same way.
        if (taskName != null ? !taskName.equals(another.taskName) : another.taskName != null) {
            return false;
        }
        if (!taskUrl.equals(another.taskUrl)) {
            return false;
        }
        if (taskFileName != null ? !taskFileName.equals(another.taskFileName) : another.taskFileName != null) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same five fields that equals compares, so equal tasks hash alike. Starting from 31
     * * result keeps the field order significant. A null goTaskId or taskUrl throws
     * NullPointerException here.
     */
    @Override
    public int hashCode() {
        int result = goTaskId.hashCode();
        result = 31 * result + (taskName != null ? taskName.hashCode() : 0);
        result = 31 * result + taskType;
        result = 31 * result + taskUrl.hashCode();
        result = 31 * result + (taskFileName != null ? taskFileName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DGoTask{" +
            "goTaskId='" + goTaskId + '\'' +
            ", needWifiTip=" + needWifiTip +
            ", taskUrl='" + taskUrl + '\'' +
            ", taskFileName='" + taskFileName + '\'' +
            ", taskType=" + taskType +
            ", taskName='" + taskName + '\'' +
            ", retryTime=" + retryTime +
            ", showNotification=" + showNotification +
            ", queueType=" + queueType +
            ", fileMD5='" + fileMD5 + '\'' +
            ", contentType='" + contentType + '\'' +
            '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. The Parcel constructor reads the same sequence, so
     * adding or moving a field means changing both methods together. Each boolean is written as a
     * single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goTaskId);
        dest.writeByte(this.needWifiTip ? (byte) 1 : (byte) 0);
        dest.writeString(this.taskUrl);
        dest.writeString(this.taskFileName);
        dest.writeInt(this.taskType);
        dest.writeString(this.taskName);
        dest.writeInt(this.retryTime);
        dest.writeInt(this.queueType);
        dest.writeString(this.fileMD5);
        dest.writeString(this.contentType);
        // The incoming flags are passed down so the nested debug info is written under the same
        // parcel flags as this task.
        dest.writeParcelable(this.mDebugInfo, flags);
        dest.writeByte(this.showNotification ? (byte) 1 : (byte) 0);
    }

    /**
     * Must mirror writeToParcel field for field. A single mismatch shifts every later read and
     * corrupts the rest of the task.
     */
    protected DGoTask(Parcel in) {
        this.goTaskId = in.readString();
        this.needWifiTip = in.readByte() != 0;
        this.taskUrl = in.readString();
        this.taskFileName = in.readString();
        this.taskType = in.readInt();
        this.taskName = in.readString();
        this.retryTime = in.readInt();
        this.queueType = in.readInt();
        this.fileMD5 = in.readString();
        this.contentType = in.readString();
        // Uses DGoTaskDebugInfo's class loader so the nested Parcelable class can be resolved when
        // the parcel is read in another process.
        this.mDebugInfo = in.readParcelable(DGoTaskDebugInfo.class.getClassLoader());
        this.showNotification = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild tasks from a Parcel. newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<DGoTask> CREATOR = new Parcelable.Creator<DGoTask>() {
        @Override
        public DGoTask createFromParcel(Parcel source) {
            return new DGoTask(source);
        }

        @Override
        public DGoTask[] newArray(int size) {
            return new DGoTask[size];
        }
    };
}
