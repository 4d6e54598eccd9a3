/*
 * Brokers shared memory regions between processes through ContentProvider.call with three methods.
 * "write" obtains a region of the requested length from the pool, or creates one, and stores it in
 * a static map under a fresh random key. It marks the region in use and returns it with the key.
 * "read" returns the region stored under a given key. "delete" unpins the region, recycles it into
 * the pool and drops the key. Each write also runs a sweep that closes regions still marked in use
 * and idle for over a minute. The map is shared static state guarded by synchronizing on it, and
 * onCreate must create the pool before any call.
 */
package com.iqiyi.news.sharedmemory;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import com.iqiyi.news.LogUtils;
import com.iqiyi.news.SharedMemoryPool;
import com.iqiyi.news.SharedMemoryPoolImpl;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedMemoryProvider extends ContentProvider {
    public static final String TAG = "QyShmem";
    /**
     * Key-to-region map shared by all instances. Every access is synchronized on the map itself.
     */
    private static Map<String, SharedMemory> sharedMemories = new HashMap<>();
    /**
     * Created in onCreate; obtain, recycle and contains all go through it.
     */
    private static SharedMemoryPool memoryManager = null;
    /**
     * Zero until the first sweep request, which only records the time.
     */
    private static long lastCheckTime = 0;
    private AtomicInteger keyCounter = new AtomicInteger(0);
    private final SecureRandom keyRandom = new SecureRandom();

    /**
     * Resets the region to "default" and not in use, then unpins and recycles it. If unpin throws,
     * recycle is skipped, but the key is still removed. The bundle is returned unchanged.
     */
    private Bundle releaseMemory(Bundle args) {
        String fdKey = args.getString("fdKey");

        synchronized (sharedMemories) {
            SharedMemory tmpMem = sharedMemories.get(fdKey);
            if (tmpMem != null) {
                tmpMem.setAccessMode("default");
                tmpMem.setInUse(false);
                try {
                    LogUtils.debug(TAG, "unpin, length:" + tmpMem.getLength() + ", object:" + tmpMem);
                    tmpMem.unpin(0, 0);
                    memoryManager.recycle(tmpMem);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sharedMemories.remove(fdKey);

            } else {
                LogUtils.error(TAG, "method delete fail, sharedMemory null");
            }
        }

        return args;
    }

    /**
     * A pooled region may be longer than requested, so mode records the requested length. Without
     * a pooled region a new one of exactly that length is created. An IOException from creation,
     * such as for a negative length, reaches the caller.
     */
    private SharedMemory obtainMemory(String debugName, int length) throws IOException {
        SharedMemory tmpMem;
        tmpMem = memoryManager.obtain(length);
        if (tmpMem != null) {
            tmpMem.setLastUsedTime(SystemClock.elapsedRealtime());
            tmpMem.setMode(length);
            LogUtils.debug(TAG, "pin success, length:" + tmpMem.getLength() + ", inUseLength:" + length +
                    ", object:" + tmpMem + ",time:" + SystemClock.elapsedRealtime() + ", objtime:" + tmpMem.getLastUsedTime());
        } else {
            LogUtils.debug(TAG, "pin fail, obj == null ? " + (tmpMem == null) + "");
            tmpMem = new SharedMemory(debugName, length);
        }

        return tmpMem;
    }

    /**
     * Exceptions are swallowed. One such case is close throwing IllegalArgumentException for a
     * region in "read" access mode, since no context is passed.
     */
    private void closeMemory(SharedMemory memory) {
        if (memory != null) {
            try {
                memory.close();
            } catch (Exception e) {
                LogUtils.debug(TAG, "close silently", e);
            }
        }

    }

    /**
     * Produces the counter value, a dash and 32 hex digits from 16 random bytes. The byte -1
     * becomes "ff" through b & 0xff, and 5 becomes "05".
     */
    private String nextKey() {
        byte[] bytes = new byte[16];
        keyRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        sb.append(keyCounter.addAndGet(1)).append('-');
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Closes memory that has been handed out for writing and left unused for over a minute. */
    private void checkUnused() {
        long currentTime = SystemClock.elapsedRealtime();
        // The first call only records the time, so nothing is swept until a later write.
        if (lastCheckTime == 0) {
            LogUtils.debug(TAG, "first check, return");
            lastCheckTime = currentTime;
            return;
        }
        dumpMemories();
        // Sweeps run at most every 30000 ms. With last 100000 and current 120000 the gap is 20000,
        // so it returns without moving lastCheckTime.
        long quarter = 60000L / 2;
        if (currentTime - lastCheckTime > quarter) {
            LogUtils.debug(TAG, "check valid, curr:" + currentTime + ", last:" + lastCheckTime);
        } else {
            LogUtils.debug(TAG, "check INVALID, curr:" + currentTime + ", last:" + lastCheckTime);
            dumpMemories();
            return;
        }
        List<SharedMemory> trashList = new ArrayList<>();
        synchronized (sharedMemories) {
            Iterator<Map.Entry<String, SharedMemory>> iterator = sharedMemories.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SharedMemory> stringSharedMemoryEntry = iterator.next();
                SharedMemory shm = stringSharedMemoryEntry.getValue();
                // Only regions still marked in use and idle over 60000 ms qualify. Released
                // entries have already left the map, and regions the pool contains are kept.
                if (shm.isInUse() && currentTime - shm.getLastUsedTime() > 60000L) {
                    if (!memoryManager.contains(shm)) {
                        LogUtils.debug(TAG, "del key:" + stringSharedMemoryEntry.getKey() + "," +
                                "object:" + shm + ", currTime:" + String.valueOf(currentTime) + ", " +
                                "objtime: " + shm.getLastUsedTime() +
                                ", interval:" + String.valueOf(currentTime - shm.getLastUsedTime()));
                        trashList.add(shm);
                        // Removal goes through the iterator so the loop over the map can continue.
                        iterator.remove();
                        continue;
                    }
                }
                LogUtils.debug(TAG, "ignore key:" + stringSharedMemoryEntry.getKey() + "," +
                        "object:" + shm + ", currTime:" + String.valueOf(currentTime) + ", " +
                        "objtime: " + shm.getLastUsedTime() +
                        ", interval:" + String.valueOf(currentTime - shm.getLastUsedTime()));
            }
        }
        // Closing happens after the lock is released, so native closes do not hold up other map
        // access.
        for (int i = 0; i < trashList.size(); i++) {
            closeMemory(trashList.get(i));
        }
        trashList.clear();
        trashList = null;

        // Updated only after a full sweep, so the 30-second gap is measured from the last real
        // sweep.
        lastCheckTime = currentTime;
        dumpMemories();
    }

    protected void dumpMemories() {
        // Logs the map's contents only when debug logging is on.
        if (!LogUtils.isDebug()) return;
        synchronized (sharedMemories) {
            Iterator<Map.Entry<String, SharedMemory>> it = sharedMemories.entrySet().iterator();
            LogUtils.debug(TAG, "provider exist size:" + sharedMemories.size());
            while (it.hasNext()) {
                Map.Entry<String, SharedMemory> entry = it.next();
                SharedMemory mem = entry.getValue();

                LogUtils.debug(TAG, "provider exist, key:" + entry.getKey() + ",length:" + mem.getLength() + ", object:" + mem);
            }
        }
    }

    static {
        // Loads the native library when this class is initialised.
        System.loadLibrary("qiyishmem");
    }

    /**
     * Unknown methods return null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle ret = null;

        if ("read".equals(method)) {
            if (extras == null) {
                LogUtils.error(TAG, "read fail, extras null");
                return null;
            }
            String fdKey = extras.getString("fdKey");

            synchronized (sharedMemories) {
                SharedMemory tmpMem = sharedMemories.get(fdKey);
                if (tmpMem != null) {
                    // The region is marked "read" before parcelling, so the copy received by the
                    // reader carries that mode and its close sends "delete" with this key. A
                    // missing key returns the extras without "sharedMemory".
                    tmpMem.setAccessMode(method);
                    tmpMem.setFdKey(fdKey);
                    LogUtils.debug(TAG, "putParcelable sharedMemory");
                    extras.putParcelable("sharedMemory", tmpMem);
                } else {
                    LogUtils.error(TAG, "sharedMemory get is null");
                }
            }
            ret = extras;
        } else if ("write".equals(method)) {
            if (extras == null) {
                LogUtils.error(TAG, "write fail, extras null");
                return null;
            }

            //create sharedMemory
            int length = extras.getInt("length", 0);
            String debugName = extras.getString("debugName", "qyAshem");
            try {
                SharedMemory mem = obtainMemory(debugName, length);

                String key = nextKey();
                mem.setAccessMode(method);
                mem.setFdKey(key);
                mem.setInUse(true);
                synchronized (sharedMemories) {
                    sharedMemories.put(key, mem);
                }

                // A caller in this process receives the bundle without parcelling, so it gets a
                // duplicate. Closing that duplicate then cannot close the region kept in the map.
                if (Binder.getCallingPid() == Process.myPid()) {
                    LogUtils.info(TAG, "same process write call, object:" + mem);
                    extras.putParcelable("sharedMemory", mem.duplicate());
                } else {
                    LogUtils.info(TAG, "NOT same process write call, object:" + mem);
                    extras.putParcelable("sharedMemory", mem);
                }

                extras.putString("fdKey", key);
            } catch (IOException e) {
                // On failure the extras come back without "sharedMemory" or "fdKey".
                LogUtils.error(TAG, "write fail", e);
            }
            ret = extras;
            //check unused
            try {
                // Sweep failures are logged and do not affect the write's result.
                checkUnused();
            } catch (Exception e) {
                LogUtils.error(TAG, "checkUnusedWrite exception", e);
            }
        } else if ("delete".equals(method)) {
            LogUtils.info(TAG, "method delete");
            // The extras are passed straight through and must carry "fdKey".
            ret = releaseMemory(extras);
        }

        return ret;
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        // Only call is supported; the table-style operations throw.
        throw new UnsupportedOperationException("delete not supported");
    }

    @Override
    public Uri insert(Uri arg0, ContentValues arg1) {
        throw new UnsupportedOperationException("insert not supported");
    }

    @Override
    public boolean onCreate() {
        LogUtils.debug(TAG, "provider onCreate");

        // Creates the pool that obtainMemory, releaseMemory and checkUnused rely on.
        memoryManager = new SharedMemoryPoolImpl();
        return true;
    }

    @Override
    public Cursor query(Uri arg0, String[] arg1, String arg2,
                        String[] arg3, String arg4) {
        throw new UnsupportedOperationException("query not supported");
    }

    @Override
    public int update(Uri arg0, ContentValues arg1, String arg2,
                      String[] arg3) {
        throw new UnsupportedOperationException("update not supported");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
