package com.iqiyi.feeds;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Host set-up (robolectric.properties, every run): the phone's camera and recorder behind
 * MediaRecorder. Robolectric's recorder writes nothing; this one writes the output file when the
 * recording stops, and the file reads back (MediaMetadataRetriever) with the recorded length and
 * the video size, as a device's MP4 would. It encodes no picture or sound.
 */
@Implements(MediaRecorder.class)
public class ShadowCamcorder extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        } catch (IOException e) {
            throw new IllegalStateException("can't write " + path, e);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(SystemClock.uptimeMillis() - startedAt));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(getVideoWidth()));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(getVideoHeight()));
    }
}
