package com.iqiyi.feeds;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Fresco's native image-pipeline memory (libimagepipeline, which the JVM lacks)
 * behind the pipeline's memory chunks: a chunk is a Java byte array, its address a number that
 * no other live chunk's bytes cover, so a chunk's address plus an offset finds its byte.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> chunks = new TreeMap<>();
    private static long nextAddress = 1 << 16;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = nextAddress;
        nextAddress += size + 16;
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long from, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(from);
        System.arraycopy(chunk.getValue(), (int) (from - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long to, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(to);
        System.arraycopy(array, offset, chunk.getValue(), (int) (to - chunk.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = chunks.floorEntry(from);
        Map.Entry<Long, byte[]> target = chunks.floorEntry(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long from) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(from);
        return chunk.getValue()[(int) (from - chunk.getKey())];
    }
}
