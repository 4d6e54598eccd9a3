/*
 * Wraps a shared memory region: a file descriptor plus a native read-write mapping of its full
 * length. It offers bounds-checked byte reads and writes, pin and unpin, and a close that unmaps,
 * closes the descriptor and may notify a provider. As a Parcelable it can cross processes:
 * writeToParcel sends the descriptor followed by the access mode, key and mode, and CREATOR reads
 * them back in that order. On arrival the received descriptor is duplicated and mapped again.
 * Sizing, mapping, I/O and descriptor handling are all done by native methods. Closing a region
 * whose access mode is "read" calls "delete" on the SharedMemoryConstants.AUTHORITY provider with
 * the region's key, so the owner can release its entry.
 */
package com.iqiyi.news.sharedmemory;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SystemClock;

import com.iqiyi.news.LogUtils;
import com.iqiyi.news.SharedMemoryConstants;

import java.io.FileDescriptor;
import java.io.IOException;

public class SharedMemory implements Parcelable {

    /**
     * Both constructors set this to the region length, and callers may overwrite it. It travels in
     * the parcel but does not affect reads or writes.
     */
    private int mode ;
    static  String LOG_TAG = "QyShmem";
    /**
     * Native mapping address. Zero means unmapped, and reads and writes refuse to run while it is
     * zero.
     */
    private long address;
    private FileDescriptor descriptor;
    private int length;
    /**
     * Milliseconds on the elapsedRealtime clock; the provider's sweep compares it with the current
     * time.
     */
    private long lastUsedTime;
    /**
     * Passed to every native read and write. No member changes it, so it stays false.
     */
    private boolean blocking = false;
    /**
     * "read" makes close notify the provider. The provider sets "write" on regions it hands out
     * and "default" on released ones.
     */
    private String accessMode = "default";
    /**
     * Key under which the provider tracks this region. It is sent with the delete notification.
     */
    private String fdKey = String.valueOf(0);
    private boolean inUse = false;

    public static final Parcelable.Creator<SharedMemory> CREATOR =
            new Parcelable.Creator<SharedMemory>() {

        public SharedMemory createFromParcel(Parcel source) {
            SharedMemory ret = null;
            try {
                // The read order must match the write order in writeToParcel.
                ParcelFileDescriptor pfd = source.readFileDescriptor();
                String parcelAccessMode = source.readString();
                String parcelFdKey = source.readString();
                int parcelMode = source.readInt();
                if (pfd != null) {
                    LogUtils.debug(LOG_TAG, "createFromParcel");
                    FileDescriptor fd;
                    try {
                        // The received descriptor is duplicated and the parcel's copy is closed,
                        // so the new object owns a descriptor of its own.
                        fd = native_dup(pfd.getFileDescriptor());
                    } finally {
                        pfd.close();
                    }
                    try {
                        ret = new SharedMemory(fd);
                    } catch (IOException e) {
                        // Closes the duplicate if the constructor rejects it, so that it does not
                        // stay open unowned.
                        native_close(fd);
                        throw e;
                    }
                    ret.setAccessMode(parcelAccessMode);
                    ret.setFdKey(parcelFdKey);
                    ret.setMode(parcelMode);
                } else {
                    LogUtils.error("QyShmem", "pfd null!!!");
                }
            } catch (IOException e) {
                // Any IOException here makes createFromParcel return null rather than throw.
                LogUtils.debug(LOG_TAG, "createFromParcel err", e);
            }
            return ret;
        }

        public SharedMemory[] newArray(int len) {
            return new SharedMemory[len];
        }
    };

    /**
     * Adopts an existing descriptor. Its size is queried natively and must be positive, and the
     * whole region is then mapped read-write.
     */
    public SharedMemory(FileDescriptor fd) throws IOException {
        if (fd == null) {
            throw new IOException("Unable to create SharedMemory from a null ParcelFileDescriptor");
        }

        if (!fd.valid()) {
            throw new IOException("Unable to create SharedMemory from closed FileDescriptor");

        }

        descriptor = fd;

        length = getSize(descriptor);
        setMode(length);

        if (length <= 0) {
            throw new IOException("FileDescriptor is not a valid ashmem fd");
        }
        // PROT_READ | PROT_WRITE
        address = native_mmap(descriptor, length, 3);

        lastUsedTime = SystemClock.elapsedRealtime();
        LogUtils.debug(LOG_TAG, "SharedMemory created from descriptor with descriptor_id:" + getIntDescriptor() + ", object:" + this);
    }

    /**
     * Creates a new named region. A size of zero opens a descriptor but leaves address at 0, so
     * read and write throw on it. A negative size throws before anything is opened.
     */
    public SharedMemory(String name, int size) throws IOException {
        length = size;
        setMode(length);
        if (size < 0) {
            throw new IOException("Invalid length: " + size);
        }
        descriptor = native_open(name, size);

        if (size > 0) {
            // PROT_READ | PROT_WRITE
            address = native_mmap(descriptor, size, 3);
        } else {
            address = 0;
        }

        lastUsedTime = SystemClock.elapsedRealtime();

        LogUtils.debug(LOG_TAG, "SharedMemory created from length with descriptor_id:" + getIntDescriptor() + ", object:" + this);
    }


    /**
     * Asks the native layer for the region size behind the descriptor.
     */
    public static int getSize(FileDescriptor fd) throws IOException {
        return native_get_size(fd);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * srcOffset indexes the region and destOffset indexes the buffer. With length 100, srcOffset
     * 90 and count 20, the count exceeds the 10 bytes left, so IndexOutOfBoundsException is
     * thrown. The result is the native read's return value.
     */
    public int read(byte[] buffer, int srcOffset, int destOffset, int count) throws IOException {
        if (isUnmapped()) throw new IOException("Can't read from deactivated memory file.");
        // Bounds check the offset and count requested
        if (destOffset < 0 || destOffset > buffer.length ||
                count < 0 || count > buffer.length - destOffset ||
                srcOffset < 0 || srcOffset > length ||
                count > length - srcOffset) {
            throw new IndexOutOfBoundsException();
        }

        return native_read(descriptor, address, buffer, srcOffset, destOffset, count, blocking);
    }

    /**
     * With no context, a region in "read" access mode still unmaps and closes its descriptor, then
     * throws IllegalArgumentException from notifyDelete. Use closeWithContext for such regions.
     */
    public void close() {
        closeInternal(null);
    }

    public void setMode(int mMode) {
        this.mode = mMode;
    }

    public void setLastUsedTime(long time) {
        this.lastUsedTime = time;
    }

    public void closeWithContext(Context ctx) {
        closeInternal(ctx);
    }

    /**
     * Unmapping comes before closing the descriptor, and the notification comes last. A descriptor
     * that is already invalid is not closed again.
     */
    private void closeInternal(Context ctx) throws IllegalArgumentException {
        LogUtils.debug(LOG_TAG, "close descriptor_id:" + getIntDescriptor() + ", object:" + this);
        unmap();

        if (!isClosed()) {
            native_close(descriptor);
        }

        notifyDelete(ctx);
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    /**
     * Flags and length are passed unchanged to the native pin.
     */
    public boolean pin(int flags, int length) throws IOException {
        return native_pin(descriptor, flags, length);
    }

    /**
     * If munmap fails, the error is only logged and address stays nonzero, so the region still
     * counts as mapped.
     */
    void unmap() {
        if (!isUnmapped()) {
            try {
                native_munmap(address, length);
                address = 0;
            } catch ( IOException e ) {
                LogUtils.error(LOG_TAG, e.toString());
            }
        }
    }

    public void setFdKey(String fdKey) {
        this.fdKey = fdKey;
    }

    /**
     * srcOffset indexes the buffer and destOffset indexes the region. With length 100, destOffset
     * 95 and count 10, only 5 bytes remain, so IndexOutOfBoundsException is thrown.
     */
    public void write(byte[] buffer, int srcOffset, int destOffset, int count) throws IOException {
        if (isUnmapped()) throw new IOException("Can't write to deactivated memory file.");
        // Bounds check the params and offsets
        if (srcOffset < 0 || srcOffset > buffer.length ||
                count < 0 || count > buffer.length - srcOffset ||
                destOffset < 0 || destOffset > length ||
                count > length - destOffset) {
            throw new IndexOutOfBoundsException();
        }

        native_write(descriptor, address, buffer, srcOffset, destOffset, count, blocking);
    }

    public boolean unpin(int flags, int length) throws IOException {
        return native_unpin(descriptor, flags, length);
    }

    public int getLength() {
        return length;
    }

    /**
     * The copy gets a duplicated descriptor and its own mapping. Access mode, key and last-used
     * time are copied; mode is not, so the constructor resets it to the full length.
     */
    public SharedMemory duplicate() throws IOException {
        LogUtils.debug(LOG_TAG, "createFromDup");
        SharedMemory tmp = new SharedMemory(native_dup(descriptor));
        tmp.setAccessMode(this.accessMode);
        tmp.setFdKey(this.fdKey);
        tmp.setLastUsedTime(this.getLastUsedTime());

        return tmp;
    }

    public boolean isValid() {
        return descriptor.valid();
    }

    public boolean isInUse() {
        return inUse;
    }

    public int getMode() {
        return mode;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }



    /**
     * Used only in log messages; -2 signals that the native lookup failed.
     */
    private int getIntDescriptor() {
        int ret = -2;
        try {
            ret = native_getIntDescriptor(descriptor);
        } catch (IOException e) {
            LogUtils.error(LOG_TAG, "get int descriptor err", e);
        }
        return ret;
    }

    /**
     * Refuses to parcel a closed descriptor by throwing IllegalStateException. The field order
     * here is the order CREATOR reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!this.isValid()) {
            LogUtils.error("QyShmem", "check file open fail");
            throw new IllegalStateException("SharedMemory is closed");
        }

        LogUtils.debug("QyShmem", "writeToParcel");
        dest.writeFileDescriptor(descriptor);
        dest.writeString(accessMode);
        dest.writeString(fdKey);
        dest.writeInt(mode);
    }

    private boolean isUnmapped() {
        return address == 0;
    }

    private boolean isClosed() {
        return !descriptor.valid();
    }

    /**
     * Only regions in "read" access mode notify; a null context then throws. The provider's
     * "delete" method takes the key from the "fdKey" extra.
     */
    private void notifyDelete(Context ctx) throws IllegalArgumentException {
        if ("read".equals(accessMode)) {
            if(ctx == null)
                throw new IllegalArgumentException("Context Null Not Allowed");

            Bundle args = new Bundle();
            Uri uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(SharedMemoryConstants.AUTHORITY)
                    .build();
            args.putString("fdKey", this.fdKey);
            ctx.getContentResolver().call(uri, "delete", null, args);
        }
    }

    /**
     * Native operations behind every mapping, I/O, pin and descriptor call in this class. Each
     * takes the descriptor or address held by an instance.
     */
    private static native FileDescriptor native_open(String name, int length) throws IOException;
    private static native long native_mmap(FileDescriptor fd, int length, int mode) throws IOException;
    private static native void native_munmap(long addr, int length) throws IOException;
    private static native void native_close(FileDescriptor fd);
    private static native int native_read(FileDescriptor fd, long address, byte[] buffer,
                                          int src, int dest, int count, boolean blocking) throws IOException ;
    private static native void native_write(FileDescriptor fd, long address, byte[] buffer, int src,
                                            int dest, int count, boolean blocking) throws IOException ;
    private static native int native_get_size(FileDescriptor fd) throws IOException;
    private static native FileDescriptor native_dup(FileDescriptor fd) throws IOException;
    private static native boolean native_pin(FileDescriptor fd, int flags, int length) throws IOException;
    private static native boolean native_unpin(FileDescriptor fd, int flags, int length) throws IOException;
    private static native int native_getIntDescriptor(FileDescriptor fd) throws IOException;


}
