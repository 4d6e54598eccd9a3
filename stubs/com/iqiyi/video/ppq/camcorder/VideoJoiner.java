// Stand-in for the recorder SDK's segment joiner (native): copies the tracks of each input file, one after the other, into one MP4 with the platform muxer.
package com.iqiyi.video.ppq.camcorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoJoiner {
    final List<String> inputs;
    final String output;

    public VideoJoiner(List<String> inputs, String output) {
        this.inputs = inputs;
        this.output = output;
    }

    public void joinVideo() throws IOException {
        final MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        final Map<String, Integer> tracks = new HashMap<>();
        final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offsetUs = 0;
        boolean started = false;
        try {
            for (String input : inputs) {
                final MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(input);
                long endUs = offsetUs;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    final MediaFormat format = extractor.getTrackFormat(i);
                    final String mime = format.getString(MediaFormat.KEY_MIME);
                    final String kind = mime.startsWith("video/") ? "video" : "audio";
                    if (!tracks.containsKey(kind)) {
                        tracks.put(kind, muxer.addTrack(format));
                    }
                }
                if (!started) {
                    muxer.start();
                    started = true;
                }
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    final String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    final int track = tracks.get(mime.startsWith("video/") ? "video" : "audio");
                    extractor.selectTrack(i);
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(track, buffer, info);
                        endUs = Math.max(endUs, info.presentationTimeUs);
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }
                extractor.release();
                offsetUs = endUs + 33000;
            }
        } finally {
            muxer.release();
        }
    }
}
