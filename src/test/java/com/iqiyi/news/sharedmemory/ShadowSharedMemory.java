/*
 * Replaces SharedMemory's native methods with file-backed ones. native_open creates a temp file of
 * the asked length. Each descriptor it hands out is the FileDescriptor of a RandomAccessFile on
 * that file, recorded in OPEN. Reads and writes seek within the file, so every descriptor opened
 * on the same file sees the same bytes. mmap only hands out increasing fake addresses, which read
 * and write ignore. Every operation looks its descriptor up through region(), which also adopts
 * descriptors known only by their number.
 */
package com.iqiyi.news.sharedmemory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the qiyishmem native library (ashmem) that SharedMemory's native methods live in:
 * each memory is a temp file, each descriptor an open file on it, so what one descriptor writes
 * another reads. (SharedMemoryProvider's System.loadLibrary is a no-op in Robolectric's
 * instrumented classes: robolectric.properties instruments this package.)
 */
@Implements(SharedMemory.class)
public class ShadowSharedMemory {

    /**
     * Keyed by object identity: a descriptor is found directly only as the very object that was
     * registered.
     */
    private static final Map<FileDescriptor, Region> OPEN = new IdentityHashMap<>();
    /**
     * Each mmap takes length bytes from here: mapping 16 and then 32 bytes from 0x1000 returns
     * 0x1000 and then 0x1010.
     */
    private static long nextAddress = 0x1000;

    private static final class Region {
        final File file;
        final RandomAccessFile raf;

        Region(File file) throws IOException {
            this.file = file;
            this.raf = new RandomAccessFile(file, "rw");
        }
    }

    private static FileDescriptor register(Region region) throws IOException {
        // The key is the RandomAccessFile's own descriptor, so native_close can tell this region
        // from an adopted one.
        OPEN.put(region.raf.getFD(), region);
        return region.raf.getFD();
    }

    private static int number(FileDescriptor fd) {
        // Reads the private int field of FileDescriptor through reflection.
        return (Integer) ReflectionHelpers.getField(fd, "fd");
    }

    /**
     * The open region of a descriptor. One read from a Parcel carries only the number of the
     * sender's: as binder hands the receiver its own duplicate, the file behind it is opened again.
     */
    private static synchronized Region region(FileDescriptor fd) throws IOException {
        Region region = OPEN.get(fd);
        if (region == null && fd.valid()) {
            for (Map.Entry<FileDescriptor, Region> e : OPEN.entrySet()) {
                // Matching by number, the received descriptor gets a new RandomAccessFile on the
                // same file. It shares the bytes but has its own file handle.
                if (number(e.getKey()) == number(fd)) {
                    region = new Region(e.getValue().file);
                    OPEN.put(fd, region);
                    break;
                }
            }
        }
        if (region == null) {
            // An unknown or closed descriptor fails here, which is how a read after close becomes
            // an IOException.
            throw new IOException("not an open ashmem descriptor");
        }
        return region;
    }

    @Implementation
    protected static synchronized FileDescriptor native_open(String name, int length) throws IOException {
        File file = File.createTempFile("ashmem-" + name, null);
        // deleteOnExit removes the backing file when the JVM ends.
        file.deleteOnExit();
        Region region = new Region(file);
        region.raf.setLength(length);
        return register(region);
    }

    @Implementation
    protected static synchronized long native_mmap(FileDescriptor fd, int length, int mode) throws IOException {
        // Only checks that the descriptor is open; no memory is mapped.
        region(fd);
        long address = nextAddress;
        nextAddress += length;
        return address;
    }

    @Implementation
    protected static void native_munmap(long addr, int length) {
    }

    @Implementation
    protected static synchronized void native_close(FileDescriptor fd) {
        // Removing first makes a second close of the same descriptor a no-op.
        Region region = OPEN.remove(fd);
        if (region == null) {
            return;
        }
        try {
            // For an adopted region the raf's own descriptor differs from fd. Closing the raf does
            // not touch fd, so fd's number is set to -1 by hand; valid() then turns false, and
            // region() will not adopt it again.
            boolean received = region.raf.getFD() != fd;
            region.raf.close();
            if (received) {
                ReflectionHelpers.setField(fd, "fd", -1);
            }
        } catch (IOException ignored) {
        }
    }

    @Implementation
    protected static int native_read(FileDescriptor fd, long address, byte[] buffer,
                                     int src, int dest, int count, boolean blocking) throws IOException {
        RandomAccessFile raf = region(fd).raf;
        // Holding the file's lock keeps the seek and the transfer together if threads share a
        // descriptor; here src is the offset in memory and dest the offset in buffer.
        synchronized (raf) {
            raf.seek(src);
            raf.readFully(buffer, dest, count);
        }
        return count;
    }

    @Implementation
    protected static void native_write(FileDescriptor fd, long address, byte[] buffer, int src,
                                       int dest, int count, boolean blocking) throws IOException {
        RandomAccessFile raf = region(fd).raf;
        synchronized (raf) {
            // The roles swap for a write: dest is the offset in memory and src the offset in
            // buffer.
            raf.seek(dest);
            raf.write(buffer, src, count);
        }
    }

    @Implementation
    protected static int native_get_size(FileDescriptor fd) throws IOException {
        return (int) region(fd).raf.length();
    }

    @Implementation
    protected static synchronized FileDescriptor native_dup(FileDescriptor fd) throws IOException {
        // The duplicate is a separate open file on the same bytes, closed independently of fd.
        return register(new Region(region(fd).file));
    }

    /** Returns whether the memory was purged while unpinned: a file never is. */
    @Implementation
    protected static boolean native_pin(FileDescriptor fd, int flags, int length) throws IOException {
        region(fd);
        return false;
    }

    @Implementation
    protected static boolean native_unpin(FileDescriptor fd, int flags, int length) throws IOException {
        region(fd);
        return false;
    }

    @Implementation
    protected static int native_getIntDescriptor(FileDescriptor fd) throws IOException {
        region(fd);
        // This is the number region() matches when a descriptor later arrives without its
        // registered object.
        return number(fd);
    }
}
