/*
 * Tests the shared memory provider through ContentResolver calls on its authority, using its
 * "write" and "read" methods, with ShadowSharedMemory's file-backed memory underneath. write()
 * asks for memory of the data's length, fills it from offset 0, closes its own end and returns the
 * reply, whose "fdKey" names the memory. readInAnotherProcess() fetches the memory by that key and
 * rebuilds it from a Parcel, so the reader holds its own descriptor.
 */
package com.iqiyi.news.sharedmemory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.iqiyi.news.SharedMemoryConstants;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings handed between processes through the shared memory provider of the manifest: the
 * writer gets memory under a key and fills it, another process reads it by that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedMemoryProviderTest {

    private static Bundle call(String method, Bundle extras) {
        Uri uri = Uri.parse("content://" + SharedMemoryConstants.AUTHORITY);
        return RuntimeEnvironment.getApplication().getContentResolver().call(uri, method, null, extras);
    }

    private static Bundle write(byte[] data) throws IOException {
        Bundle args = new Bundle();
        // "length" sizes the memory; "debugName" goes into the memory's name.
        args.putInt("length", data.length);
        args.putString("debugName", "settings");
        Bundle written = call("write", args);
        SharedMemory memory = written.getParcelable("sharedMemory");
        memory.write(data, 0, 0, data.length);
        // The writer closes its end right after filling the memory, yet the memory can still be
        // read by its key later.
        memory.close();
        return written;
    }

    /** The memory of a reply as another process gets it: through a Parcel. */
    private static SharedMemory readInAnotherProcess(String key) {
        Bundle args = new Bundle();
        args.putString("fdKey", key);
        SharedMemory memory = call("read", args).getParcelable("sharedMemory");
        Parcel parcel = Parcel.obtain();
        try {
            memory.writeToParcel(parcel, 0);
            // Rewinding to 0 is needed so createFromParcel reads from the start of what
            // writeToParcel wrote.
            parcel.setDataPosition(0);
            return SharedMemory.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled in finally, even when createFromParcel throws.
            parcel.recycle();
        }
    }

    @Test
    public void settingWrittenInOneProcessIsReadInAnother() throws IOException {
        byte[] setting = "night_mode=1".getBytes(UTF_8);
        String key = write(setting).getString("fdKey");

        SharedMemory reader = readInAnotherProcess(key);
        // The reader's length equals the written data: 12 bytes for "night_mode=1".
        byte[] got = new byte[reader.getLength()];
        reader.read(got, 0, 0, got.length);
        assertArrayEquals(setting, got);

        // Closing the reader's end tells the provider, which lets the key go.
        reader.closeWithContext(RuntimeEnvironment.getApplication());
        try {
            // Once the reader is closed, the shadow no longer knows its descriptor, so the read
            // must fail with an IOException.
            reader.read(got, 0, 0, 1);
            fail("read after close");
        } catch (IOException expected) {
        }
        Bundle again = new Bundle();
        again.putString("fdKey", key);
        // After the close the provider answers this key with no memory.
        assertNull(call("read", again).getParcelable("sharedMemory"));
    }

    @Test
    public void readMemoryIsBoundedAndClosesOnlyWithAContext() throws IOException {
        SharedMemory reader = readInAnotherProcess(write(new byte[4]).getString("fdKey"));
        try {
            // The memory holds 4 bytes, so asking for 8 must be refused with
            // IndexOutOfBoundsException.
            reader.read(new byte[8], 0, 0, 8);
            fail("read past the memory's length");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // A read end must be closed through closeWithContext; a plain close() must throw
            // IllegalArgumentException.
            reader.close();
            fail("closed without telling the provider");
        } catch (IllegalArgumentException expected) {
        }
    }
}
