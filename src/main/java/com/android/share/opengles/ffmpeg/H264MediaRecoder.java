/*
 * Bridges Java to native media code. Apart from one static field and four plain static methods,
 * each member is a static native method, so this class holds no logic for the operations
 * themselves. Several native calls receive an android.os.Handler, and the static methods ending in
 * _s take integer codes. Only onProgress_s acts on its codes, passing a filtered subset to one
 * VideoEditListener. That listener field is the only Java-side state and is shared by the whole
 * process, so each call to setVideoEditListener replaces the previous listener.
 */
package com.android.share.opengles.ffmpeg;

import android.graphics.Bitmap;
import android.os.Handler;

import com.iqiyi.news.VideoEditListener;

public class H264MediaRecoder {
    public static native void Thumbnail(String mediaPath, String jpgRootPath);

    public static native int getDuration(String mediaPath);

    public static native int[] getVideoParameter(String mediaPath);

    public static native int[] getImageData(String video_path, String image_path, int showWidth, int showHeight, double orientation);

    public static native void getBitmap(Bitmap image, String video_path, String image_path, int timeMs);

    public static native void produceJpeg(String filePath, String jpgPath, int width, int height,
                                          int jpegQuality, int[] rgba);

    /**
     * Start and end times are strings here, while getBitmap takes an int millisecond value, so
     * callers must format times before this call.
     */
    public static native void VideoCut(String filePath, String newActionMoviePath, String startTime, String endTime, Handler cutHandler);

    public static native void ActionMovieProcess(String filePath, String processedFilePath, Handler
            processedFileHandler);

    public static native void StopActionMovie();


    public static native void Stop();


    /**
     * Returns an int, and the two calls below each take an int mediaid alongside their other
     * arguments.
     */
    public static native int decode_audio_start(String filename, int getpfft);

    public static native void decode_audio_stop(boolean check, int mediaid);

    public static native int get_audio_data(int mediaid, byte[] temp, int channel);

    public static native void transcodeBitrate(String Inputpath, int bitrate, String Outputpath);


    public static native void BackgroundAudio(String videoFile, String audioFile, String outputFile, double volume, Handler
            handler);

    public static native void VideoCutTranscode(String filePath, String newCutMoviePath, String startTime,
            String endTime, Handler cropHandler, int video_width, int video_height, int bps);

    public static native void Concat(String filePath, String audioFile, String newActionMoviePath);

    public static native void MultiConcat(String filePathList, String audioFile, String newActionMoviePath);

    public static native void Module(String filePath, String modulePath, String outputPath);

    public static native void ChangeVolume(String inputPath, String newActionMoviePath, double volume, Handler
            handler);

    public static native void AudioDenoise(String inputPath, String newActionMoviePath, double volume, double filterSize, Handler
            handler);

    public static native void EffectProcess(String inputPath, String newActionMoviePath, String xmlPath,
                                            String frameList, int start,int seconds,
                                            Handler processedFileHandler);

    public static native void StopEffect();



    /**
     * Takes two codes and a Handler but does nothing with any of them.
     */
    public static void onError_s(int i, int j, Handler handler) {
    }

    public static void onJpegCallBack_s(int i, int j) {
    }

    /**
     * Null until set; while it is null, onProgress_s forwards nothing.
     */
    private static VideoEditListener mVideoEditListener;
    public static void setVideoEditListener(VideoEditListener listener) {
        mVideoEditListener = listener;
    }

    /**
     * Forwards only codes 0, 1, 3, 5, 7 and 8 in j. For example, onProgress_s(40, 3, h) calls
     * onProgress(40, 3), while onProgress_s(40, 2, h) is dropped. The Handler argument is never
     * read.
     */
    public static void onProgress_s(int i, int j, Handler handler) {
        if (mVideoEditListener != null && (j == 5 || j == 0 || j == 1 || j == 3 || j==7 || j==8) ) {
            mVideoEditListener.onProgress(i, j);
        }
    }

    /**
     * The two overloads differ only by the bframes parameter between keyInterval and preset, so
     * Java picks between them by argument count (13 here, 12 below).
     */
    public static native int realtimeInit(double fps,
                                   int frameWidth,
                                   int frameHeight,
                                   int videoBitrate,
                                   int audioSamplerate,
                                   int audioChannelNumber,
                                   int audioBitrate,
                                   int keyInterval,
                                   int bframes,
                                   int preset,
                                   int tune,
                                   int profile,
                                   String outputFilePTah);

    public static native int realtimeInit(double fps,
                                   int frameWidth,
                                   int frameHeight,
                                   int videoBitrate,
                                   int audioSamplerate,
                                   int audioChannelNumber,
                                   int audioBitrate,
                                   int keyInterval,
                                   int preset,
                                   int tune,
                                   int profile,
                                   String outputFilePTah);

    public static native int realtimeAudioEnc(short[] audio_data, int pts);

    /**
     * Video timestamps are long while realtimeAudioEnc takes an int pts, so only video stamps can
     * exceed the int range.
     */
    public static native int realtimeVideoEnc(byte[] video_data, long pts);

    public static native int realtimeEncExit();

    public static native int realtimePause();


    /**
     * Returns an int, and the three h264_encoder_ calls below each take an int index as their
     * first argument.
     */
    public static native int h264_encoder_init(int width, int height);
    public static native void h264_encoder_set_yuv(int index, byte[] date, int width, int height);
    public static native int h264_encoder_get_streaming(int index, byte[] outdate);
    public static native void h264_encoder_stop(int index);

}
