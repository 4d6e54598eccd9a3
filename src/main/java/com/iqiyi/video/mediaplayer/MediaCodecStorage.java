package com.iqiyi.video.mediaplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the media-codec decoders of the process share: each decoder made, and the size, length and
 * rotation read from each file, so a file opened again is not read twice.
 */
class MediaCodecStorage {
    static final List<MediaCodecDecoder.MediaCodecDecInfo> decoderInfo = new ArrayList<>();
    static final Map<String, MediaCodecDecoder.MediaFileInfo> fileInfo = new HashMap<>();
}
