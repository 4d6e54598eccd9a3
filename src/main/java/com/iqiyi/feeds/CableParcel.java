/*
 * Writes and reads Parcel values, each preceded by an int of flags. A value whose marshalled size
 * reaches CableConfig's blob threshold is copied into a MemoryFile and sent as a file descriptor
 * plus byte length, while smaller values are appended inline. readFlagAndValue reads the flags
 * back and picks the matching path. Flags live in the instance and are cleared only by resetFlags.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.iqiyi.cable.IPCInvocation;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public abstract class CableParcel {

    /**
     * A reflective handle to MemoryFile's hidden getFileDescriptor, looked up once and reused.
     */
    private static Method fileDescriptorMethod;
    /**
     * 写在每个值前面的标志位：bit 1 由子类使用，bit 2 表示值通过共享内存传递。
     */
    private int flags;

    protected CableParcel() {
    }

    protected void setDirectFlag() {
        flags |= 1;
    }

    protected boolean isDirectFlag() {
        return (flags & 1) != 0;
    }

    private void setBlobFlag() {
        flags |= 2;
    }

    private boolean isBlobFlag() {
        return (flags & 2) != 0;
    }

    @SuppressLint("PrivateApi")
    private synchronized Method getFileDescriptorMethod() throws NoSuchMethodException {
        if (fileDescriptorMethod == null) {
            fileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
        }
        return fileDescriptorMethod;
    }

    /**
     * Replaces all flags with the int the writer stored, so isDirectFlag reflects the sender's
     * setting after this call.
     */
    protected Object readFlagAndValue(Parcel parcel) {
        flags = parcel.readInt();
        if (isBlobFlag()) {
            return readBlobFromParcel(parcel);
        } else {
            return parcel.readValue(CableParcel.class.getClassLoader());
        }
    }

    protected void resetFlags() {
        flags = 0;
    }

    protected void writeBlobToParcel(Parcel invocation, Parcel parcel) {
        /**
         * 把数据写入MemoryFile共享内存，只在Parcel中写入其文件描述符和数据长度。
         */
        MemoryFile shmChannel = null;
        try {
            CableLog.debug("CableParcel", "writeBlobToParcel");
            byte[] bytes = parcel.marshall();
            shmChannel = new MemoryFile(null, bytes.length);
            // Copies the whole marshalled parcel into shared memory. The dup below gives the
            // parcel its own descriptor, so closing the MemoryFile in finally does not take it
            // away.
            shmChannel.writeBytes(bytes, 0, 0, shmChannel.length());
            FileDescriptor fd = (FileDescriptor) getFileDescriptorMethod().invoke(shmChannel);
            ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
            // Produces the layout readBlobFromParcel expects: the descriptor first, then the byte
            // length.
            pfd.writeToParcel(invocation, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            invocation.writeInt(bytes.length);
        } catch (Exception e) {
            CableLog.error("CableParcel", "writeBlobToParcel err %s", e);
            // Wrapped as IllegalStateException so writeFlagAndValue can tell a blob failure from
            // other errors.
            throw new IllegalStateException(e);
        } finally {
            if (shmChannel != null) {
                shmChannel.close();
            }
        }
    }

    /**
     * Marshals the value into a scratch parcel to measure it. With a threshold of 1000, a
     * 1200-byte value sets bit 2, and the parcel gets the flags int, then the descriptor and 1200;
     * a 300-byte value is appended inline after the flags. The blob bit is never cleared here, so
     * it carries over to later values until resetFlags.
     */
    protected void writeFlagAndValue(Parcel parcel, Object obj) {
        Parcel parcelData = Parcel.obtain();
        int start = parcel.dataPosition();
        try {
            parcelData.writeValue(obj);
            int size = parcelData.dataSize();
            if (size >= CableConfig.getInstance().getBlobThreshold()) {
                setBlobFlag();
            }
            parcel.writeInt(flags);
            if (isBlobFlag()) {
                writeBlobToParcel(parcel, parcelData);
            } else {
                parcel.appendFrom(parcelData, 0, size);
            }
        } catch (IllegalStateException e) {
            // The blob could not be written; drop the partial flags and report it to the caller.
            parcel.setDataSize(start);
            throw e;
        } catch (Exception e) {
            // Other failures are logged and swallowed, and whatever was already written stays in
            // the parcel.
            CableLog.error("CableParcel", "writeFlagAndValue err %s", e);
        } finally {
            parcelData.recycle();
        }
    }

    /**
     * Reads the stored length of bytes from the descriptor, unmarshals them into a fresh parcel
     * and reads the value with IPCInvocation's class loader. Returns null on a missing descriptor
     * or any error. The descriptor and stream are always closed and the scratch parcel recycled.
     */
    protected Object readBlobFromParcel(Parcel invocation) {
        ParcelFileDescriptor pfd = ParcelFileDescriptor.CREATOR.createFromParcel(invocation);
        if (pfd == null) {
            CableLog.warn("CableParcel", "ParcelFileDescriptor null");
            return null;
        } else {
            int length = invocation.readInt();
            Parcel parcelData = Parcel.obtain();
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(pfd.getFileDescriptor());
                byte[] bytes = new byte[length];
                inputStream.read(bytes, 0, length);
                parcelData.unmarshall(bytes, 0, bytes.length);
                parcelData.setDataPosition(0);
                return parcelData.readValue(IPCInvocation.class.getClassLoader());
            } catch (Exception e) {
                CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
            } finally {
                try {
                    pfd.close();
                } catch (IOException e) {
                    CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
                    }
                }
                parcelData.recycle();
            }

            return null;
        }
    }

}
