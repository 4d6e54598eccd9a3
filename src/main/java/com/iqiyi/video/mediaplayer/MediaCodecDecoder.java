/*
 * Plays or decodes one media file with Android's MediaExtractor and MediaCodec. Video frames are
 * rendered onto a SurfaceTexture built from a GL texture id. Decoded audio PCM is either written
 * to an AudioTrack (real-time mode) or appended to a byte buffer. Construction registers the
 * instance in the shared MediaCodecStorage registry and reads the file's size, rotation and
 * duration from a cache or a probe; setVideoInfo must come before prepare or prepareAsync, which
 * open extractors and start codecs. A render thread then calls updateST per frame, which runs
 * decodeVideoFrame up to the requested time, while real-time audio runs on its own thread through
 * decodeAudioAndPlay, and the video clock follows the audio pts. In compose mode, separate threads
 * feed input samples while the decode methods only drain output; freeze and release free the
 * codecs, and release also joins the threads.
 */
package com.iqiyi.video.mediaplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.android.share.opengles.ffmpeg.H264MediaRecoder;
import com.iqiyi.mlt.utils.MLTLogCacheUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class MediaCodecDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "MD";

    /**
     * Playback states kept in mCurrentState; isRunning treats only STATE_PLAYING and STATE_SEEKING
     * as running, and the audio thread exits on STATE_IDLE or STATE_ERROR.
     */
    private final int STATE_ERROR = -1;
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;
    private final int STATE_PLAYING = 3;
    private final int STATE_PAUSED = 4;
    private final int STATE_PLAYBACK_COMPLETED = 5;
    private final int STATE_SEEKING = 6;

    private final boolean mDumpData = false;
    private BufferedOutputStream dumpStream;

    /**
     * Read and written by the render thread, the audio thread and the compose queue threads;
     * release sets STATE_IDLE so that their loops end.
     */
    int mCurrentState = STATE_IDLE;

    private int mVideoRotation;
    private int mWidth;
    private int mHeight;
    /**
     * Pixels trimmed off the coded size, computed as full size minus visible size when the decoder
     * reports crop keys; zero until then.
     */
    private int mCropWidth;
    private int mCropHeight;

    private boolean mPrepared = false;
    private int mVideoLength;

    private int mSampleRate;
    private int mChannelCount;
    private int mAudioformat;

    private String mFileName;
    private int mTexId;

    private MediaExtractor mVideoExtractor;
    private MediaExtractor mAudioExtractor;
    private MediaCodec mVideoDecoder;
    private MediaCodec mAudioDecoder;
    private AudioTrack mAudioPlayer;
    private ByteBuffer[] mVideoInputBuf;
    private ByteBuffer[] mAudioInputBuf;
    private ByteBuffer[] mVideoOutputBuf;
    private ByteBuffer[] mAudioOutputBuf;

    private SurfaceTexture mSurfaceTexture;
    /**
     * Wall-clock base of the synthetic audio clock used when the file has no audio track; reset by
     * prepareInit, toContinue and a seek without audio.
     */
    private long mPlayStartTime;
    private long mVideoPts;
    /**
     * Last decoded audio position in ms, and the wall-clock time it was recorded; real-time video
     * decoding extrapolates the current play time as mAudioPts + now - mAudioPtsRefTime.
     */
    private long mAudioPts;
    private long mAudioPtsRefTime;
    /**
     * Seek target in ms that decodeVideoFrame must reach before it may stop, or -1 when there is
     * none; after the decode loop it is handed to mReqAudioPos.
     */
    private long mAccuVideoPos;
    private boolean mEofVideo;
    private boolean mEofAudio;
    private boolean mGotVideoFrame;
    private boolean mGotAudioFrame;
    private boolean mIsPaused;
    /**
     * Audio position captured by toPause and added to elapsed time by the synthetic clock, so that
     * time resumes from the paused point.
     */
    private long mAudioResumePts;
    private boolean mAudioPlayerStarted;

    /**
     * Monitors used in compose mode: a queue thread waits up to 20 ms on one when the decoder has
     * no free input buffer, and the matching decode method notifies it after releasing an output
     * buffer.
     */
    private Object mVideoSync = new Object();
    private Object mAudioSync = new Object();
    private Thread mQueueVideoThread;
    private Thread mQueueAudioThread;

    private Surface mSurface;

    /**
     * Set by onFrameAvailable on the SurfaceTexture callback thread and cleared by updateST after
     * its wait.
     */
    private boolean mFrameAvailable;
    private boolean mRealTime;
    private boolean mDecodeForVideoCompose = false;

    private int mVideoTrackId;
    private int mAudioTrackId;
    /**
     * 1 once an audio track is found, 0 otherwise; kept as int because IsAudioExist returns it.
     */
    private int mHasAudio = 0;
    /**
     * Set when a decode pass stopped after its 500 ms budget; it suppresses the catch-up seek on
     * the next call so that decoding continues from where it stopped instead of seeking again.
     */
    private boolean mSeeking;

    /* update texture fps */
    private int numUpdateFrames = 0;
    /**
     * Start of the current one-second window for the updateST frame-rate log.
     */
    private long fpsUpdateStartTime = 0;
    private long updateTexTime = 0;

    /**
     * In non-real-time mode decoded PCM is appended to this 64000-byte buffer at audioDataLen, and
     * the length grows until setaudioDataLen resets it.
     */
    private byte[] audioDataBuf;
    private int audioDataBufSize = 64000;
    private int audioDataLen = 0;
    /**
     * Static, so the one-codec rule and setOnlyOneCodecAllowed apply to every instance at once.
     */
    private static boolean mOnlyOneCodecAllowed = true;
    /**
     * True once the video decoder has started; updateST decodes only while it is set, and freeze
     * clears it.
     */
    private boolean mCodecCreated;
    private Thread audioThread;
    /**
     * Set by the compose queue threads after their first queued sample; the decode methods wait up
     * to about 50 ms for it before draining output.
     */
    private boolean mQueueVideoPrepared;
    private boolean mQueueAudioPrepared;

    /**
     * Pending seek targets in ms, -1 meaning none. The constructor leaves them at 0, and with
     * mVideoPts at 0 the first decode sees 0 inside the window [0, 500], so it only clears the
     * request without seeking.
     */
    private long mReqVideoPos;
    private long mReqAudioPos;
    /**
     * Count of output frames since an input sample with pts 0 was queued; used by the pts fallback
     * in decodeVideoFrame.
     */
    private int mDecVideoFrameCnt;
    /**
     * Whether the last decodeVideoFrame call released a frame to the surface; updateST waits for a
     * frame-available callback only when it did.
     */
    private boolean mDecNewFrame;
    private Thread mPrepareThread;

    private String buildModel;;

    /**
     * Registers this decoder in MediaCodecStorage.decoderInfo, with index equal to the list size
     * before adding, so that prepare can find and free other decoders. It then takes size,
     * rotation and duration from the per-file cache, or probes the file. For rotation 90 or 270,
     * width and height are swapped into display orientation; for example a 1920x1080 file rotated
     * 90 gives mWidth 1080 and mHeight 1920.
     */
    public MediaCodecDecoder(final boolean realtime, String filename) {
        writeLogToFile("MDecoder constructed realtime = " + realtime + ", filename " + filename);

        int[] parameter;

        this.mRealTime = realtime;
        mAudioTrackId = -1;
        mVideoTrackId = -1;
        mCodecCreated = false;
        mDecodeForVideoCompose = false;
        mQueueVideoPrepared = false;
        mQueueAudioPrepared = false;
        mReqVideoPos = 0;
        mReqAudioPos = 0;

        buildModel = Build.MODEL;

        int len = MediaCodecStorage.decoderInfo.size();
        MediaCodecDecInfo decInfo = new MediaCodecDecInfo();
        decInfo.index = len;
        decInfo.decoder = this;
        MediaCodecStorage.decoderInfo.add(decInfo);

        MediaFileInfo mediaInfo = new MediaFileInfo();
        // Cache keyed by file name; a hit skips the probe entirely.
        if (MediaCodecStorage.fileInfo.containsKey(filename)) {
            mediaInfo = MediaCodecStorage.fileInfo.get(filename);
            mVideoLength = mediaInfo.duration;
            mVideoRotation = mediaInfo.rotation;
            if (mVideoRotation == 90 || mVideoRotation == 270) {
                mWidth = mediaInfo.height;
                mHeight = mediaInfo.width;
                mCropWidth = 0;
                mCropHeight = 0;
            } else {
                mWidth = mediaInfo.width;
                mHeight = mediaInfo.height;
                mCropWidth = 0;
                mCropHeight = 0;
            }
        } else {
            // Probe result as used here: index 0 width, 1 height, 2 duration, 3 rotation; the
            // result is cached only when the first three are non-negative.
            parameter = H264MediaRecoder.getVideoParameter(filename);
            if (parameter[0] >= 0 && parameter[1] >= 0 && parameter[2] >= 0) {
                mVideoRotation = mediaInfo.rotation = parameter[3];
                if (mVideoRotation == 90 || mVideoRotation == 270) {
                    mWidth = mediaInfo.width = parameter[1];
                    mHeight = mediaInfo.height = parameter[0];
                    mCropWidth = 0;
                    mCropHeight = 0;
                } else {
                    mWidth = mediaInfo.width = parameter[0];
                    mHeight = mediaInfo.height = parameter[1];
                    mCropWidth = 0;
                    mCropHeight = 0;
                }
                mVideoLength = mediaInfo.duration = parameter[2];
                MediaCodecStorage.fileInfo.put(filename, mediaInfo);
            } else {
                // On a failed probe, sizes, duration and rotation stay 0, nothing is cached, and a
                // later construction for the same file probes again.
                writeLogToFile(String.format("File %s cannot be decoded", filename));
            }
        }
    }

    public void setHeight(int height) {
        // Overwritten again when the video decoder reports an output format change.
        mHeight = height;
    }

    public void setWidth(int width){
        mWidth = width;
    }

    /**
     * Update the VideoItemInfo property.
     *
     * @param fileName VideoItemInfo file name
     * @param texId    VideoItemInfo texture id
     */
    public void setVideoInfo(String fileName, int texId) {

        writeLogToFile("setVideoInfo filename = " + fileName);
        writeLogToFile("setVideoInfo texid =" + texId);
        // Both values must be set before prepare, since prepareCodec opens mFileName and binds a
        // new SurfaceTexture to mTexId.
        this.mFileName = fileName;
        this.mTexId = texId;
    }

    /**
     * Synchronous preparation. In one-codec mode it first frees every other registered decoder
     * that is prepared or still has a prepare or queue thread, waiting up to 1 s for each such
     * thread before calling its freeze. It then resets playback state, builds the codecs, and in
     * compose mode starts the queue threads that prepareCodec created.
     */
    public void prepare() {
        if (mOnlyOneCodecAllowed) {
            for (MediaCodecDecInfo decInfo : MediaCodecStorage.decoderInfo) {
                MediaCodecDecoder decoder = decInfo.decoder;
                if (decoder != this && (decoder.mPrepared || decoder.mPrepareThread!= null ||
                                        decoder.mQueueVideoThread != null ||
                                        decoder.mQueueAudioThread != null) ) {
                    if (decoder.mPrepareThread!= null) {
                        try {
                            decoder.mPrepareThread.join(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (decoder.mDecodeForVideoCompose && decoder.mQueueVideoThread != null) {
                        try {
                            decoder.mQueueVideoThread.join(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (decoder.mDecodeForVideoCompose && decoder.mQueueAudioThread != null) {
                        try {
                            decoder.mQueueAudioThread.join(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    decoder.freeze();
                }
            }
        }

        // An exception from prepareCodec is printed and sets STATE_ERROR. In that case mPrepared
        // stays false, and updateST stops waiting.
        prepareInit();
        try {
            prepareCodec();
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        }

        // The queue threads exist only when compose mode was set before prepareCodec ran, and the
        // audio one only when an audio track was found; after an early failure mQueueVideoThread
        // stays null and nothing starts.
        if (mDecodeForVideoCompose && mQueueVideoThread != null) {
            mQueueVideoThread.start();
            if (mHasAudio == 1) {
                mQueueAudioThread.start();
            }
        }
    }

    /**
     * Registry entry pairing a decoder with its position in MediaCodecStorage.decoderInfo.
     */
    class MediaCodecDecInfo {
        int index;
        MediaCodecDecoder decoder;
    }

    /**
     * Per-file probe result cached in MediaCodecStorage.fileInfo, so that later decoders of the
     * same file skip the probe.
     */
    static class MediaFileInfo {
        int width;
        int height;
        int duration;
        int rotation;
    }

    /**
     * Runs prepare on a new thread. The thread object is stored first, so that other decoders see
     * a non-null mPrepareThread and wait for it. prepareInit runs on the caller's thread, putting
     * the state into STATE_PREPARING before this method returns; the eviction here checks only
     * prepared decoders and prepare threads, and prepare repeats the full check on the new thread.
     */
    public void prepareAsync() {
        mPrepareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });

        if (mOnlyOneCodecAllowed) {
            for (MediaCodecDecInfo decInfo : MediaCodecStorage.decoderInfo) {
                MediaCodecDecoder decoder = decInfo.decoder;
                if (decoder != this && (decoder.mPrepared || decoder.mPrepareThread!= null)) {
                    if (decoder.mPrepareThread!= null) {
                        try {
                            decoder.mPrepareThread.join(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    decoder.freeze();
                }
            }
        }


        prepareInit();

        mPrepareThread.start();
    }

    /**
     * Seeks the video extractor to a sync sample at or before target minus 0, 1, 2, 3 or 4
     * seconds, accepting the first landing whose sample time is before target + 500 ms; if all
     * five land later, it goes back to the start. Example: target 10000 ms with sync samples at 0
     * and 8000 ms lands on 8000 at the first try, and 8000 < 10500 is accepted. Times are
     * converted from ms to µs.
     */
    private void MediaExtractorSeek(long timeInMs) {
        String s = android.os.Build.MODEL;
        int searchRange = 0;
        for(int i = 0;i < 5;i++) {
            searchRange = i * 1000;
            mVideoExtractor.seekTo((timeInMs - searchRange) * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            if (mVideoExtractor.getSampleTime() >= (timeInMs + 2 * 250) * 1000) {
                if (i < 4) {
                    continue;
                } else {
                    mVideoExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    break;
                }
            }
            else {
                break;
            }
        }
    }
    /**
     * MediaCodec decoder prepare initialization.
     */
    public void prepareCodec() throws Exception {
        writeLogToFile("prepare start");

        // Video and audio use separate extractors, so each keeps its own selected track and read
        // position.
        mVideoExtractor = new MediaExtractor();
        try {
            mVideoExtractor.setDataSource(mFileName);
        } catch (Exception e) {
            writeLogToFile("failed to open file " + mFileName);
            throw e;
        }

        for (int i = 0; i < mVideoExtractor.getTrackCount(); i++) {
            MediaFormat format = mVideoExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            writeLogToFile("start proceed video info:" + i + "." + mime.startsWith("video/"));

            // Only the first video track is used, because the loop breaks after setting it up.
            if (mime.startsWith("video/")) {
                mVideoTrackId = i;
                mVideoDecoder = MediaCodec.createDecoderByType(mime);
                // A surface left from an earlier prepare is released before a new SurfaceTexture
                // is bound to mTexId, and this decoder receives its frame-available callbacks.
                if (mSurface != null) {
                    mSurface.release();
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                }
                mSurfaceTexture = new SurfaceTexture(mTexId);
                mSurfaceTexture.setOnFrameAvailableListener(this);
                mSurface = new Surface(mSurfaceTexture);
                try {
                    // A configure failure is only logged, and start is still called.
                    mVideoDecoder.configure(format, mSurface, null, 0);
                } catch (Exception e) {
                    writeLogToFile("video decoder configure failed");
                }
                mVideoDecoder.start();

                mVideoInputBuf = mVideoDecoder.getInputBuffers();
                mVideoOutputBuf = mVideoDecoder.getOutputBuffers();
                mFrameAvailable = false;
                if (mVideoInputBuf == null || mVideoOutputBuf == null){
                    // This exception reaches prepare, which logs it and sets STATE_ERROR.
                    throw new Exception("video buffer alloc failed");
                }
                // Set only when a video track was found; for a file without video, updateST never
                // decodes.
                mCodecCreated = true;
                writeLogToFile("finish proceed video info:" + i);
                break;

            }
        }
        if (mDecodeForVideoCompose) {
            // Created here but started by prepare after this method returns, so the queue loop can
            // rely on the codecs already existing.
            mQueueVideoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        queueVideoFrame();
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeLogToFile(e.toString());
                    }
                }
            });
        }

        mAudioExtractor = new MediaExtractor();
        try {
            mAudioExtractor.setDataSource(mFileName);
        } catch (Exception e) {
            // A data-source failure for audio is only logged.
            writeLogToFile("failed to set data source");
        }
        mHasAudio = 0;
        for (int i = 0; i < mAudioExtractor.getTrackCount(); i++) {
            MediaFormat format = mAudioExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            writeLogToFile("start proceed audio info:" + i + "." + mime.startsWith("audio/"));
            if (mime.startsWith("audio/")) {
                mAudioTrackId = i;
                mAudioDecoder = MediaCodec.createDecoderByType(mime);
                try {
                    mAudioDecoder.configure(format, null, null, 0);
                } catch (Exception e) {
                    // Unlike the video configure failure, an audio configure failure aborts
                    // preparation.
                    throw new Exception("audio decoder configure failed");
                }
                mAudioDecoder.start();
                mAudioInputBuf = mAudioDecoder.getInputBuffers();
                mAudioOutputBuf = mAudioDecoder.getOutputBuffers();

                if (mAudioInputBuf == null || mAudioOutputBuf == null) {
                    // Null audio buffers are only logged; mHasAudio is still set to 1.
                    writeLogToFile("audio buffer alloc failed");
                }
                mHasAudio = 1;
                writeLogToFile("finish proceed audio info:" + i);
                break;
            }
        }

        if (mDecodeForVideoCompose && mHasAudio == 1) {
            mQueueAudioThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        queueAudioFrame();
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeLogToFile(e.toString());
                    }
                }
            });
        }

        // The running state and mPrepared release the waits in updateST, queueAudioFrame and
        // decodeAudioAndPlay.
        mCurrentState = STATE_PLAYING;
        mPrepared = true;
        writeLogToFile("MDecoder prepared");
    }

    /**
     * Resets per-playback decode state. mReqVideoPos and mReqAudioPos are not touched, so a seek
     * or compose start position set earlier survives into the new playback.
     */
    public void prepareInit() {
        mCurrentState = STATE_PREPARING;
        mEofVideo = false;
        mEofAudio = false;
        mGotVideoFrame = false;
        mGotAudioFrame = false;
        mPlayStartTime = System.currentTimeMillis();
        mVideoPts = 0;
        mDecVideoFrameCnt = 0;
        mAudioResumePts = 0;
        mAccuVideoPos = -1;
        mIsPaused = false;
        mAudioPlayerStarted = false;
    }


    /**
     * Only records that a frame is ready; the frame is latched later by updateTexImage in
     * updateST.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        mFrameAvailable = true;
    }

    /**
     * Forwards to MLTLogCacheUtil under the tag "MD".
     */
    public void writeLogToFile(String lg){
        MLTLogCacheUtil.writeLog(TAG, lg);
    }

    /**
     * Update SurfaceTexture image.
     *
     * @param currentTime frame time
     * @param update      is texture updated.
     */
    public void updateST(final int currentTime, boolean update) {
        // Waits without a limit until prepare finishes or fails. The caller's thread is blocked
        // until then.
        while (!mPrepared && mCurrentState != STATE_ERROR) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // False after freeze, after a failed prepare, or for a file without video, in which case
        // the call does nothing further.
        if (mCodecCreated) {
            try {
                // Decode errors are dropped, so a failed step just leaves the previous frame in
                // the texture.
                decodeVideoFrame(currentTime);
            } catch (Exception e) {
            }

            if (update) {
                // Waits at most 10 × 5 ms = 50 ms for the frame-available callback, and only if
                // this call released a new frame to the surface.
                int timeOut = 10;
                while (!mFrameAvailable && mDecNewFrame &&  timeOut > 0) {
                    try {
                        Thread.sleep(5);
                        timeOut --;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared whether or not the callback arrived, so that a late callback cannot
                // satisfy the next frame's wait.
                mFrameAvailable = false;

                // The texture is latched only in STATE_PLAYING, not while seeking; updateTexImage
                // acts on the GL texture, so this must run on the thread that owns that texture's
                // context.
                if (isPlaying() && mPrepared && mSurfaceTexture != null) {
                    try {
                        mSurfaceTexture.updateTexImage();
                    } catch (Exception e) {
                        writeLogToFile("updateST exception: " + e.toString());
                    }
                }
            }

            // Counts calls and logs a rate once more than a second has passed; for example 30
            // calls over 1010 ms logs about 29.7 frames per second and starts a new window.
            numUpdateFrames++;
            long currentTime2 = System.currentTimeMillis();;
            long duration = currentTime2 - fpsUpdateStartTime;
            if (duration > 1000) {
                writeLogToFile("update Frames per second: " + numUpdateFrames * 1000.0f / duration +
                        " (" + numUpdateFrames + " frames in " + duration + " ms)");
                fpsUpdateStartTime = System.currentTimeMillis();
                numUpdateFrames = 0;
            }
        }
    }

    /**
     * Appends the whole capacity of the buffer, from position 0, to the dump file; dumpInit
     * truncates that file.
     */
    private void dumpFrame(ByteBuffer byteBuffer) throws Exception {
        dumpStream = new BufferedOutputStream(new FileOutputStream("sdcard/dec.yuv",true));

        int dataSize = byteBuffer.capacity();
        byte[] dataCopy = new byte[dataSize];
        byteBuffer.position(0);
        byteBuffer.get(dataCopy, 0, dataSize);
        dumpStream.write(dataCopy, 0, dataSize);
        dumpStream.close();
    }

    private void dumpInit() throws Exception {
        dumpStream = new BufferedOutputStream(new FileOutputStream("sdcard/dec.yuv",false));
        dumpStream.close();
    }

    /**
     * Decode video frame.
     *
     * @param currentTime current frame time
     */
    public synchronized void decodeVideoFrame(final int currentTime) throws Exception {
        writeLogToFile("dec " + currentTime);
        if (!mPrepared) {
            return;
        } else if (mVideoTrackId < 0) {
            // With no video track, real-time mode sleeps 20 ms so that the caller's frame loop
            // still runs at a steady pace.
            if (mRealTime) {
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
            }
            return;
        }
        if (!isRunning()) {
            return;
        }
        if (!mDecodeForVideoCompose) {
            mVideoExtractor.selectTrack(mVideoTrackId);

            if (mReqVideoPos != -1) {
                // A requested position seeks only when it lies outside [mVideoPts, mVideoPts +
                // 500]. For example, with mVideoPts 3000 a request for 3200 just keeps decoding
                // forward, while 2000 or 4000 seeks; the decoder is flushed only if it has
                // produced a frame.
                if (mReqVideoPos < mVideoPts || mReqVideoPos > mVideoPts + 500) {
                    mCurrentState = STATE_SEEKING;
                    MediaExtractorSeek(mReqVideoPos);
                    // With pts set to -1, the loop's exit test cannot succeed until a frame from
                    // the new position comes out.
                    mVideoPts = -1;

                    mAccuVideoPos = mReqVideoPos;
                    if (mGotVideoFrame) {
                        mVideoDecoder.flush();
                    }
                }
                mReqVideoPos = -1;
                mEofVideo = false;
            } else if (!mSeeking && currentTime > mVideoPts + 500) {
                mCurrentState = STATE_SEEKING;
                MediaExtractorSeek(currentTime);
                mVideoPts = -1;
                mAccuVideoPos = currentTime;
                if (mGotVideoFrame) {
                    mVideoDecoder.flush();
                }
            }
        }

        mDecNewFrame = false;
        mSeeking = false;
        long seekStartTime = System.currentTimeMillis();
        // last queued sample time, kept across iterations as a fallback pts
        long pts = 0;
        while (isRunning()) {
            // An exit is allowed only after any seek target is reached. Real time: stop once the
            // frame is at least 200 ms ahead of the audio clock; for example mAudioPts 5000
            // recorded 40 ms ago gives curTime 5040, so decoding stops at pts ≥ 5240. Otherwise:
            // stop at the first frame with pts ≥ currentTime.
            if (mAccuVideoPos == -1 || mVideoPts >= mAccuVideoPos) {
                if (mRealTime) {
                    long curTime = mAudioPts + System.currentTimeMillis() - mAudioPtsRefTime;
                    if (mGotVideoFrame && mVideoPts >= curTime + 200) {
                        writeLogToFile("real video pts:" + mVideoPts );
                        break;
                    }
                } else if (mGotVideoFrame && mVideoPts >= currentTime) {
                    writeLogToFile("get vd:" + mVideoPts);
                    break;
                }
            }

            int inIndex, outIndex;
            /*
             * InputBuffer associated with decoder.
             */
            if (!mDecodeForVideoCompose) {
                int size;
                int trackIndex;

                // -1 means the extractor has no samples left for the selected track.
                trackIndex = mVideoExtractor.getSampleTrackIndex();
                try {
                    inIndex = mVideoDecoder.dequeueInputBuffer(1000);
                } catch (Exception e) {
                    writeLogToFile("dequeueInputBuffer failed");
                    break;
                }
                if (trackIndex == mVideoTrackId) {
                    if (inIndex >= 0) {
                        ByteBuffer buffer = mVideoInputBuf[inIndex];
                        pts = mVideoExtractor.getSampleTime();
                        // A sample at pts 0 restarts the frame counter used by the fallback below.
                        if (pts == 0) {
                            mDecVideoFrameCnt = 0;
                        }
                        size = mVideoExtractor.readSampleData(buffer, 0);

                        if (size < 0) {
                            mEofVideo = true;
                        } else {
                            mVideoDecoder.queueInputBuffer(inIndex, 0, size, pts, 0);

                            mVideoExtractor.advance();
                        }
                    }
                } else if (trackIndex == -1) {
                    if (inIndex >= 0) {
                        // Queues an empty buffer flagged end-of-stream, so that the decoder
                        // releases its remaining frames and then reports end of stream.
                        mVideoDecoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                    mEofVideo = true;
                }
            } else {
                // In compose mode the queue thread supplies the input, so this side only waits up
                // to 50 ms for the first sample before draining output.
                if (!mQueueVideoPrepared) {
                    int timeOut = 10;
                    while(!mQueueVideoPrepared) {
                        if(timeOut-- <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            /*
             * OutputBuffer associated with decoder.
             */
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            try {
                // Waits up to 2000 µs for a decoded frame.
                outIndex = mVideoDecoder.dequeueOutputBuffer(info, 2000);
            } catch (Exception e) {
                writeLogToFile(e.toString());
                break;
            }

            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mVideoOutputBuf = mVideoDecoder.getOutputBuffers();
                    break;

                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat format = mVideoDecoder.getOutputFormat();

                    mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    // Crop bounds are inclusive. Example: height 1088 with crop-top 0 and
                    // crop-bottom 1079 gives a visible height of 1080 and mCropHeight 8.
                    if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                        mCropWidth = format.getInteger("crop-right") + 1 -
                                     format.getInteger("crop-left");
                        mCropWidth = mWidth - mCropWidth;
                    }
                    if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                        mCropHeight = format.getInteger("crop-bottom") + 1 -
                                      format.getInteger("crop-top");
                        mCropHeight = mHeight - mCropHeight;
                    }

                    // The sizes and crop values are swapped into display orientation, like the
                    // sizes set in the constructor.
                    if (mVideoRotation == 90 || mVideoRotation == 270) {
                        int tmp = mCropWidth;
                        mCropWidth = mCropHeight;
                        mCropHeight = tmp;
                        tmp = mWidth;
                        mWidth = mHeight;
                        mHeight = tmp;
                    }

                    writeLogToFile("OUTPUT_FORMAT_CHANGED mWidth:" + mWidth + ".mHeight:" + mHeight +
                               ".mCropWidth: " + mCropWidth + ".mCropHeight: " + mCropHeight);
                    break;

                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;

                default:
                    // The end-of-stream buffer carries no real time, so the previous pts is kept
                    // for it.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                        mVideoPts = info.presentationTimeUs/1000;
                    }
                    // If the decoder reports pts 0 after more than five frames since a zero-pts
                    // input, the last queued sample time is used instead; for example, a last
                    // sample at 200000 µs gives 200 ms.
                    if (mVideoPts == 0 && mDecVideoFrameCnt > 5) {
                        mVideoPts = pts/1000;
                    }
                    mGotVideoFrame = true;
                    mDecNewFrame = true;
                    mDecVideoFrameCnt++;
                    // Rendering to the surface triggers onFrameAvailable, which updateST waits
                    // for.
                    mVideoDecoder.releaseOutputBuffer(outIndex, true);
                    if (mDecodeForVideoCompose) {
                        synchronized (mVideoSync) {
                            // Wakes the queue thread if it is waiting for a free input buffer.
                            mVideoSync.notify();
                        }
                    }
                    break;
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mEofVideo = true;
                break;
            }

            // After the first frame, a pass that has run more than 500 ms stops and sets mSeeking;
            // later calls decode the rest of the way to the target.
            long decDuration = System.currentTimeMillis() - seekStartTime;
            if (mGotVideoFrame && decDuration > 500) {
                mSeeking = true;
                break;
            }
        }

        if (mCurrentState == STATE_SEEKING) {
            mCurrentState = STATE_PLAYING;
        }

        // The video target is passed to audio, so that audio seeks to the same time only after
        // video has reached it.
        if (!mDecodeForVideoCompose && mAccuVideoPos != -1) {
            mReqAudioPos = mAccuVideoPos;
            mAccuVideoPos = -1;
        }

    }

    /**
     * Returns 1 once an audio track has been found; decodeAudioAndPlay and queueAudioFrame also
     * update it.
     */
    public int IsAudioExist() {
        return mHasAudio;
    }

    /**
     * Body of the compose-mode audio input thread. It waits up to 11 × 50 ms for preparation and
     * applies a pending audio seek with the same 500 ms window rule as video. It then pushes
     * samples into the audio decoder until the data ends or the state stops running; when no input
     * buffer is free, it waits up to 20 ms on mAudioSync for decodeAudioAndPlay to drain output.
     */
    public void queueAudioFrame() throws Exception {
        if (!mDecodeForVideoCompose) {
            return;
        }

        int timeout = 10;
        while (!mPrepared && mCurrentState == STATE_PREPARING) {
            try {
                Thread.sleep(50);
                timeout --;
                if (timeout < 0) {
                    break;
                }
            } catch (Exception e) {
            }
        }
        if (!mPrepared) {
            return;
        }

        if (mAudioExtractor == null) {
            mHasAudio = 0;
            return;
        }

        if (mAudioTrackId >= 0) {
            mHasAudio = 1;
        } else {
            return;
        }

        mAudioExtractor.selectTrack(mAudioTrackId);

        if (mReqAudioPos != -1) {
            if (mReqAudioPos < mAudioPts || mReqAudioPos > mAudioPts + 500) {
                mAudioExtractor.seekTo(mReqAudioPos * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // Any request is consumed here whether or not it caused a seek, so the thread
                // applies it only once.
                mReqAudioPos = -1;
                mEofAudio = false;
                mAudioPts = -1;
            }
            mReqAudioPos = -1;
            mEofAudio = false;
        }

        while (isRunning() && !mEofAudio) {
            int size;
            long pts = 0;
            int trackIndex;

            trackIndex = mAudioExtractor.getSampleTrackIndex();

            if (trackIndex == mAudioTrackId) {
                int inIndex = 0;
                try {
                    inIndex = mAudioDecoder.dequeueInputBuffer(1000);
                } catch (Exception e) {
                    writeLogToFile("dequeueInputBuffer failed");
                    break;
                }
                if (inIndex >= 0) {
                    ByteBuffer buffer = mAudioInputBuf[inIndex];
                    pts = mAudioExtractor.getSampleTime();
                    size = mAudioExtractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        mEofAudio = true;
                        break;
                    } else {
                        mAudioDecoder.queueInputBuffer(inIndex, 0, size, pts, 0);
                        // The first queued sample ends decodeAudioAndPlay's startup wait.
                        mQueueAudioPrepared = true;
                        mAudioExtractor.advance();
                    }
                } else {
                    synchronized (mAudioSync) {
                        mAudioSync.wait(20);
                    }
                }
            } else if (trackIndex == -1) {
                mEofAudio = true;
                break;
            }
        }
    }

    /**
     * Body of the compose-mode video input thread, started by prepare after the codecs exist. A
     * seek sets STATE_SEEKING, and decodeVideoFrame restores STATE_PLAYING after its next loop.
     * Samples are then fed until the data ends or the state leaves running, waiting on mVideoSync
     * whenever no input buffer is free.
     */
    public void queueVideoFrame() throws Exception {
        if (!mDecodeForVideoCompose) {
            return;
        }

        writeLogToFile("queueVideoFrame");

        mVideoExtractor.selectTrack(mVideoTrackId);

        if (mReqVideoPos != -1) {
            if (mReqVideoPos < mVideoPts || mReqVideoPos > mVideoPts + 500) {
                mCurrentState = STATE_SEEKING;
                MediaExtractorSeek(mReqVideoPos);
                mVideoPts = -1;
            }
            mReqVideoPos= -1;
            mEofVideo = false;
        }

        while (isRunning() && !mEofVideo) {
            int size;
            long pts = 0;
            int trackIndex;

            trackIndex = mVideoExtractor.getSampleTrackIndex();

            if (trackIndex == mVideoTrackId) {
                int inIndex = 0;
                try {
                    inIndex = mVideoDecoder.dequeueInputBuffer(1000);
                } catch (Exception e) {
                    writeLogToFile("dequeueInputBuffer failed");
                    break;
                }
                if (inIndex >= 0) {
                    ByteBuffer buffer = mVideoInputBuf[inIndex];
                    pts = mVideoExtractor.getSampleTime();
                    if (pts == 0) {
                        mDecVideoFrameCnt = 0;
                    }
                    size = mVideoExtractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        mEofVideo = true;
                        break;
                    } else {
                        mVideoDecoder.queueInputBuffer(inIndex, 0, size, pts, 0);
                        // The first queued sample ends decodeVideoFrame's startup wait.
                        mQueueVideoPrepared = true;
                        mVideoExtractor.advance();
                    }
                } else {
                    synchronized (mVideoSync) {
                        mVideoSync.wait(20);
                    }
                }
            } else if (trackIndex == -1) {
                mEofVideo = true;
                break;
            }
        }
    }

    /**
     * @return Whether it is currently playing.
     */
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    /**
     * @return MediaCodec is running.
     */
    public boolean isRunning() {
        return (mCurrentState == STATE_PLAYING || mCurrentState == STATE_SEEKING);
    }

    /**
     * Only real-time mode starts the audio thread here; otherwise no audio thread is started.
     */
    public void startPlay() {
        if (mRealTime) {
            startPlayThread();
        }
    }

    /**
     * The audio loop runs until release sets STATE_IDLE or prepare fails. Each pass handles at most one input and
     * one output buffer.
     */
    public void startPlayThread() {
        writeLogToFile("startPlayThread");
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR) {
                            return;
                        }
                        decodeAudioAndPlay();
                    }
                } catch (Exception e) {
                    writeLogToFile(e.toString());
                }
            }
        });
        audioThread.start();
        // Also starts the first window of the updateST frame-rate log.
        fpsUpdateStartTime = System.currentTimeMillis();
    }

    /**
     * While paused, decodeAudioAndPlay skips all decoding. Because toContinue resets
     * mPlayStartTime, the synthetic clock resumes from this value; for example, paused at 4000 ms
     * and resumed for 1500 ms, it reads 5500.
     */
    public void toPause() {
        mIsPaused = true;
        mAudioResumePts = mAudioPts;
    }

    public void toContinue() {
        mIsPaused = false;
        mPlayStartTime = System.currentTimeMillis();
    }

    /**
     * One step of audio work, serialized with video decoding on this instance's lock. It waits up
     * to 11 × 50 ms for preparation. For a file without audio it advances the synthetic clock.
     * Otherwise it applies a pending seek, feeds at most one sample, and drains at most one output
     * buffer to the AudioTrack or to audioDataBuf.
     */
    public synchronized void decodeAudioAndPlay() {
        int timeout = 10;
        while (!mPrepared && mCurrentState == STATE_PREPARING) {
            try {
                Thread.sleep(50);
                timeout --;
                if (timeout < 0) {
                    break;
                }
            } catch (Exception e) {
            }
        }
        if (!mPrepared) {
            return;
        }

        if (mAudioExtractor == null) {
            mHasAudio = 0;
            return;
        } else if (mAudioTrackId < 0) {
            if (mRealTime) {
                // Synthetic clock: elapsed time since mPlayStartTime plus the resume position; for
                // example, 1500 ms after start with resume position 0 gives 1500.
                mAudioPts = System.currentTimeMillis() - mPlayStartTime + mAudioResumePts;
                mAudioPtsRefTime = System.currentTimeMillis();

                // A seek without audio rebases the synthetic clock at the target position.
                if (mReqAudioPos != -1) {
                    mPlayStartTime = System.currentTimeMillis();
                    mAudioResumePts = mReqAudioPos;
                    mReqAudioPos = -1;
                }
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
            }
            return;
        }
        if (!isRunning()) {
            return;
        }
        if (!mDecodeForVideoCompose) {
            mHasAudio = 1;
            mAudioExtractor.selectTrack(mAudioTrackId);

            if (mReqAudioPos != -1) {
                // Outside compose mode any pending audio request seeks, with no 500 ms window.
                mAudioExtractor.seekTo(mReqAudioPos * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                mReqAudioPos = -1;
                mEofAudio = false;
            }
        }

        // Sleeping in real-time mode keeps the audio thread from spinning while paused or after
        // end of stream.
        if (mEofAudio || mIsPaused) {
            if (mRealTime) {
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
            }
            return;
        }

        if (!mDecodeForVideoCompose) {
            int size;
            long pts;
            int trackIndex;

            trackIndex = mAudioExtractor.getSampleTrackIndex();
            if (trackIndex == mAudioTrackId) {
                int inIndex = 0;
                try {
                    inIndex = mAudioDecoder.dequeueInputBuffer(1000);
                } catch (Exception e) {
                    writeLogToFile("dequeueInputBuffer failed");
                    return;
                }
                if (inIndex >= 0) {
                    ByteBuffer buffer = mAudioInputBuf[inIndex];
                    pts = mAudioExtractor.getSampleTime();
                    size = mAudioExtractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        // End Of Stream
                        mEofAudio = true;
                    } else {
                        mAudioDecoder.queueInputBuffer(inIndex, 0, size, pts, 0);
                        mAudioExtractor.advance();
                    }
                }
            } else if (trackIndex == -1) {
                mEofAudio = true;
            }
        } else {
            // In compose mode the queue thread feeds input, so this only waits up to 50 ms for its
            // first sample.
            if (!mQueueAudioPrepared) {
                int timeOut = 10;
                while(!mQueueAudioPrepared) {
                    if(timeOut-- <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int outIndex= 0;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        try {
            outIndex = mAudioDecoder.dequeueOutputBuffer(info, 1000);
        } catch (Exception e) {
            writeLogToFile(e.toString());
            // A dequeue error is handled like an empty poll.
            outIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
        }

        switch (outIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                mAudioOutputBuf = mAudioDecoder.getOutputBuffers();
                break;

            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                break;

            case MediaCodec.INFO_TRY_AGAIN_LATER:
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;

            default:
                // On the first decoded buffer, the output format sets up playback: 16-bit PCM is
                // assumed, and any channel count other than 1 is played as stereo. In real-time
                // mode an AudioTrack is created in streaming mode with the minimum buffer size and
                // started.
                if (!mAudioPlayerStarted) {
                    MediaFormat format = mAudioDecoder.getOutputFormat();

                    mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    mChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    int channelCfg = (mChannelCount == 1)? AudioFormat.CHANNEL_OUT_MONO:
                                     AudioFormat.CHANNEL_OUT_STEREO;
                    mAudioformat = AudioFormat.ENCODING_PCM_16BIT;

                    audioDataBuf = new byte[audioDataBufSize];
                    if (mRealTime) {
                        int minBufferSize = AudioTrack.getMinBufferSize(mSampleRate, channelCfg,
                                                                        AudioFormat.ENCODING_PCM_16BIT);
                        mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelCfg,
                                                      AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                                                      AudioTrack.MODE_STREAM);
                        mAudioPlayer.play();
                    }
                    mAudioPlayerStarted = true;
                }

                // Every output buffer refreshes the audio clock that real-time video decoding
                // follows.
                mAudioPts = info.presentationTimeUs/1000;
                mAudioPtsRefTime = System.currentTimeMillis();

                ByteBuffer buffer = mAudioOutputBuf[outIndex];
                // Copies exactly the reported size out of the codec buffer, then clears it for the
                // codec's next use.
                final byte[] chunk = new byte[info.size];
                buffer.get(chunk);
                buffer.clear();

                // Data is played or stored only in STATE_PLAYING; during a seek the track is
                // paused and the chunk is dropped.
                if (isPlaying()) {
                    if (chunk.length > 0) {
                        if (mRealTime) {
                            if (mAudioPlayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                mAudioPlayer.play();
                            }
                            // In streaming mode write blocks until the data is queued, which paces
                            // the audio thread at playback speed.
                            mAudioPlayer.write(chunk, 0, chunk.length);
                        } else {
                            if (audioDataLen + chunk.length > audioDataBufSize) {
                                writeLogToFile("audioDataBuf is not enough ");
                            }
                            // Non-real-time chunks are appended at audioDataLen.
                            System.arraycopy(chunk, 0, audioDataBuf, audioDataLen, chunk.length);
                            audioDataLen += chunk.length;
                        }
                    }
                } else {
                    if (mRealTime) {
                        if (mAudioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            mAudioPlayer.pause();
                        }
                    }
                }
                mAudioDecoder.releaseOutputBuffer(outIndex, true);
                if (mDecodeForVideoCompose) {
                    synchronized (mAudioSync) {
                        // Wakes the audio queue thread if it is waiting for a free input buffer.
                        mAudioSync.notify();
                    }
                }
                break;
        }

        // After end of stream, later calls only sleep in the mEofAudio branch until a seek clears
        // it.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            mEofAudio = true;
        }
    }

    /**
     * Only notice that， video should be decode first and then audio decode.
     * Reason: when we use MediaExtractor seek to sometime, because the video track and
     * audio track, has different channel, the seek to that some frame will bring different
     * time pts, so when after seek we should first decode video, and can get real pts.
     *
     * @param procRate unused
     * @param timeMs   target position(ms)
     */
    public void seek(int procRate, int timeMs) {
        // Takes effect on the next decodeVideoFrame, which seeks only if the target lies outside
        // the 500 ms window around the current frame and then passes the target on to audio.
        mReqVideoPos = timeMs;
        writeLogToFile("seek to " + mReqVideoPos);
    }

    public int getWidth() {
        // In display orientation, and updated when the decoder reports its output format.
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Get VideoItemInfo length.
     *
     * @return VideoItemInfo length
     */
    public int getVideoLength() {
        return mVideoLength;
    }

    public int getRotation() {
        return mVideoRotation;
    }

    /**
     * Get VideoItemInfo sample rate.
     *
     * @return VideoItemInfo sample rate
     */
    public int getSampleRate() {
        return mSampleRate;
    }

    /**
     * Get VideoItemInfo audio format.
     *
     * @return 1: 16bits, 0: otherwise
     */
    public int getAudioFormat() {
        return (mAudioformat == AudioFormat.ENCODING_PCM_16BIT) ? 1 : 0;
    }

    /**
     * Get VideoItemInfo audio Channel.
     *
     * @return channel count: 1: mono, 2: stereo
     */
    public int getAudioChannel() {
        return mChannelCount;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    /**
     * Sets the end-of-stream flag of both the video and the audio stream.
     */
    public void setDecodeEof(boolean decodeEof) {
        // The compose queue loops and decodeAudioAndPlay check these flags, so setting true stops
        // their feeding and false re-enables it.
        mEofVideo = decodeEof;
        mEofAudio = mEofVideo;
    }

    public byte[] getaudioDataBuf() {
        // Null until the first decoded audio buffer allocates it.
        return audioDataBuf;
    }

    public int getaudioDataBufSize() {
        return audioDataBufSize;
    }

    public int getaudioDataLen() {
        return audioDataLen;
    }

    public void setaudioDataLen(int audioDataLen) {
        // Sets the append offset for the next non-real-time audio chunk; 0 starts refilling from
        // the beginning.
        this.audioDataLen = audioDataLen;
    }

    public boolean videoFrameAvailable() {
        // True after the first decoded video frame since prepareInit.
        return mGotVideoFrame;
    }

    public void setDecodeForVideoCompose(boolean bl, int pos) {
        // Must be called before prepare, because prepareCodec creates the queue threads only when
        // compose mode is on; pos becomes the pending seek for both video and audio.
        mDecodeForVideoCompose = bl;
        mReqVideoPos = pos;
        mReqAudioPos = pos;
    }

    public long getVideoPts(){
        return mVideoPts;
    }

    public void setOnlyOneCodecAllowed(boolean onlyOne) {
        // Writes the static flag, so it changes the rule for every decoder.
        mOnlyOneCodecAllowed = onlyOne;
    }

    /**
     *  Free mediacodec resource.
     */
    public synchronized void freeze() {
        writeLogToFile("mdecoder freeze");
        if (mVideoDecoder != null) {
            mVideoDecoder.stop();
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        if (mAudioDecoder != null) {
            mAudioDecoder.stop();
            mAudioDecoder.release();
            mAudioDecoder = null;

        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }
        if (mAudioExtractor != null) {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }
        mCodecCreated = false;
    }

    /**
     * Free mediacodec resource.
     */
    public synchronized void release() {
        writeLogToFile("mdecoder release");
        if (mPrepareThread != null) {
            try {
                mPrepareThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mPrepareThread = null;
        }
        // STATE_IDLE is the exit condition checked at the top of each pass of the audio thread's
        // loop.
        if (mRealTime && audioThread != null && audioThread.isAlive()) {
            mCurrentState = STATE_IDLE;
            try {
                audioThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mDecodeForVideoCompose && mQueueVideoThread != null) {
            mCurrentState = STATE_IDLE;
            try {
                mQueueVideoThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mQueueVideoThread = null;
        }
        if (mDecodeForVideoCompose && mQueueAudioThread != null) {
            mCurrentState = STATE_IDLE;
            try {
                mQueueAudioThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mQueueAudioThread = null;
        }
        // Cleared so that a later compose-mode prepare waits again for fresh input.
        mQueueVideoPrepared = false;
        mQueueAudioPrepared = false;

        try {
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
                mVideoDecoder.release();
                mVideoDecoder = null;
            }
            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
                mAudioDecoder.release();
                mAudioDecoder = null;
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            if (mVideoExtractor != null) {
                mVideoExtractor.release();
                mVideoExtractor = null;
            }
            if (mAudioExtractor != null) {
                mAudioExtractor.release();
                mAudioExtractor = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        } catch (Exception e){
            writeLogToFile("catch exception when do MDecoder release");
        }
        // Together with mPrepared false, this makes a later updateST wait until the next prepare
        // completes.
        mCurrentState = STATE_IDLE;
        mPrepared = false;
    }
}
