/*
 * Describes one edit job: main, overlay and music tracks of MediaModel clips, plus output size,
 * length, frame rate, path, title, speed and volume, carried across processes as a Parcel. Static
 * helpers sum clip durations, scale a duration by output area, and fit background music to the
 * video length. The music cut lives in the MvModel of the first audio clip, where applyCutInfo
 * writes it and readCutInfo reads it. Instances keep the current cut in musicInfo, which
 * setMusicInfo, refreshCut and ensureMusicInfo keep in step with that clip, while withOutputPath
 * and withMediaInfo return new copies set up for output.
 */
package com.iqiyi.videougc.edit.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.news.MediaUtils;
import com.iqiyi.news.videougc.common.bean.CutMusicInfo;
import com.iqiyi.news.videougc.common.bean.MediaInfo;
import com.iqiyi.video.mediaplayer.MvModel;
import com.iqiyi.videougc.edit.sdk.MvModelExtra;

import java.util.ArrayList;

public class VideoEditData implements Parcelable {
    public static final Parcelable.Creator<VideoEditData> CREATOR = new VideoEditDataCreator();

    /**
     * 主轨
     */
    public ArrayList<MediaModel> mainClips;

    /**
     * 叠加轨
     */
    public ArrayList<MediaModel> overlayClips;

    /**
     * 配乐轨
     */
    public ArrayList<MediaModel> audioClips;

    /**
     * 输出视频宽
     */
    public int width = 0;

    /**
     * 输出视频高
     */
    public int height = 0;

    /**
     * 输出视频时长
     */
    public int clipDuration = 0;

    /**
     * 输出视频帧率
     */
    public int frameRate = 0;

    /**
     * 视频路径
     */
    public String outputPath;

    /**
     * 是否循环
     */
    public boolean loop = false;

    /**
     * 标题
     */
    public String title;

    /**
     * 播放速度
     */
    public int speed = 1;

    /**
     * 声音大小
     */
    public int volume = 0;

    /**
     * The current music cut is not written to the parcel, so it is null after unparceling until
     * ensureMusicInfo or setMusicInfo fills it; the public constructors also leave it null.
     */
    public CutMusicInfo musicInfo;

    /**
     * This is the model returned by buildCutModel; only its extra flags are set, with no MvModel.
     */
    public MediaModel cutModel;

    /**
     * Reads in exactly the order writeToParcel writes, with speed read after volume; musicInfo is
     * not part of the stream.
     */
    protected VideoEditData(Parcel in) {
        mainClips = in.createTypedArrayList(MediaModel.CREATOR);
        overlayClips = in.createTypedArrayList(MediaModel.CREATOR);
        audioClips = in.createTypedArrayList(MediaModel.CREATOR);
        width = in.readInt();
        height = in.readInt();
        clipDuration = in.readInt();
        frameRate = in.readInt();
        outputPath = in.readString();
        loop = in.readByte() != 0;
        title = in.readString();
        volume = in.readInt();
        speed = in.readInt();
        cutModel = in.readParcelable(MediaModel.class.getClassLoader());
    }

    /**
     * Shorter form with loop false and no output path or title.
     */
    public VideoEditData(ArrayList<MediaModel> mainClips, ArrayList<MediaModel> overlayClips, ArrayList<MediaModel> audioClips,
                         int width, int height, int clipDuration, int frameRate, int volume, MediaModel cutModel) {
        this(mainClips, overlayClips, audioClips, width, height, clipDuration, frameRate, false, null, null, volume, cutModel);
    }

    /**
     * Keeps the given lists by reference. speed is not a parameter and keeps its default of 1.
     */
    public VideoEditData(ArrayList<MediaModel> mainClips, ArrayList<MediaModel> overlayClips, ArrayList<MediaModel> audioClips,
                         int width, int height, int clipDuration, int frameRate, boolean loop, String outputPath, String title, int volume, MediaModel cutModel) {
        this.mainClips = mainClips;
        this.overlayClips = overlayClips;
        this.audioClips = audioClips;
        this.width = width;
        this.height = height;
        this.clipDuration = clipDuration;
        this.frameRate = frameRate;
        this.loop = loop;
        this.outputPath = outputPath;
        this.title = title;
        this.volume = volume;
        this.cutModel = cutModel;
    }

    // 按输出分辨率与原视频分辨率的面积比缩放
    public static long scaleDuration(String path, int videoWidth, int videoHeight, int outVideoWidth, int outVideoHeight) {
        // A duration of zero or below from MediaUtils is returned unchanged.
        long duration = MediaUtils.getDuration(path);
        if (duration > 0) {
            // Example: a 1920x1080 source (2073600) scaled to 1280x720 output (921600) gives a
            // factor of 0.444, so 9000 becomes 4000; an output at least as large keeps the factor
            // at 1.
            float rsSize = (float) (outVideoWidth * outVideoHeight);
            float originSize = (float) (videoWidth * videoHeight);
            // 输出不小于原始大小时不放大
            duration = (long) ((rsSize < originSize ? rsSize / originSize : 1.0F) * duration);
        }
        return duration;
    }

    /**
     * Null or empty lists give 0, and null clips or clips without an MvModel are skipped, so their
     * duration is not counted.
     */
    public static long sumDuration(ArrayList<MediaModel> clips) {
        long duration = 0;
        if(clips != null && clips.size() > 0){
            for (MediaModel model : clips) {
                if(model != null && model.mvModel != null){
                    duration += model.duration;
                }
            }
        }
        return duration;
    }

    /**
     * Fits the music cut to the main track and writes it into the first music clip. musicInfo is
     * changed in place, so the caller sees the final start, offset and duration. The returned
     * model holds only the extra flags.
     */
    public static MediaModel buildCutModel(ArrayList<MediaModel> mainClips, ArrayList<MediaModel> audioTrackOverlayClips, CutMusicInfo musicInfo) {
        MediaModel oriAudioCutModel;
        if (musicInfo == null) {
            musicInfo = new CutMusicInfo(0,0,0);
        }

        long movieTotalDuration = sumDuration(mainClips);
        long musicTotalDuration = sumDuration(audioTrackOverlayClips);

        oriAudioCutModel = new MediaModel();
        MvModelExtra oriAudioCutExtraModel = new MvModelExtra();
        oriAudioCutModel.extra = oriAudioCutExtraModel;
        oriAudioCutExtraModel.muted = false;
        oriAudioCutExtraModel.reversed = false;

        // Negative starts and offsets are clamped to 0 before the lengths are compared.
        if (musicInfo.start < 0) {
            musicInfo.start = 0;
        }
        if (musicInfo.inVideoStart < 0) {
            musicInfo.inVideoStart = 0;
        }
        if (musicTotalDuration < movieTotalDuration) {
            // 音乐时长小于视频时长 音乐完整播放
            if (musicInfo.inVideoStart == 0) {
                // 配音偏移为0
                oriAudioCutExtraModel.hasOffset = false;
                musicInfo.inVideoStart = 0;
                musicInfo.duration = musicTotalDuration;
                applyCutInfo(audioTrackOverlayClips, musicInfo);
            } else {
                // 偏移不为0
                oriAudioCutExtraModel.hasOffset = true;
                // The music is clipped to what remains after the offset. Example: with video
                // 10000, music 6000 and offset 3000, 7000 is left, so all 6000 plays; with offset
                // 5000, 5000 is left and the music is cut to 5000.
                long sub = movieTotalDuration - musicInfo.inVideoStart;
                musicInfo.duration = sub >= musicTotalDuration ? musicTotalDuration : sub;
                applyCutInfo(audioTrackOverlayClips, musicInfo);
            }
        } else {
            // When the music is as long as or longer than the video, the offset is dropped and the
            // music is cut to the video length; for example, video 10000 and music 15000 give
            // duration 10000.
            oriAudioCutExtraModel.hasOffset = false;
            musicInfo.inVideoStart = 0;
            musicInfo.duration = movieTotalDuration;
            applyCutInfo(audioTrackOverlayClips, musicInfo);
        }
        return oriAudioCutModel;
    }

    // 设置背景音乐截取信息
    static void applyCutInfo(ArrayList<MediaModel> clips, CutMusicInfo musicInfo) {
        // Only the first clip receives the cut, and the other music clips are left as they are. A
        // null list, clip, info or MvModel makes this a no-op.
        if (clips != null && clips.size() > 0) {
            MediaModel clip = clips.get(0);
            if (clip != null && musicInfo != null) {
                MvModel mvModel = clip.mvModel;
                if (mvModel != null) {
                    mvModel.setStartTime(musicInfo.start);
                    mvModel.setDuration(musicInfo.duration);
                    mvModel.setOutputStartTime(musicInfo.inVideoStart);
                }
            }
        }
    }

    // 读取背景音乐截取信息
    static CutMusicInfo readCutInfo(ArrayList<MediaModel> clips) {
        // Returns null when there is no first clip with an MvModel, so callers must handle a
        // missing cut.
        if (clips != null && clips.size() > 0) {
            MediaModel clip = clips.get(0);
            if (clip != null) {
                MvModel mvModel = clip.mvModel;
                if (mvModel != null) {
                    CutMusicInfo musicInfo = new CutMusicInfo();
                    musicInfo.start = mvModel.getStartTime();
                    musicInfo.duration = mvModel.getDuration();
                    musicInfo.inVideoStart = mvModel.getOutputStartTime();
                    return musicInfo;
                }
            }
        }
        return null;
    }

    /**
     * Builds the cut from the given offset and music start, stores the resulting cutModel and
     * returns the adjusted info; the musicInfo field is not replaced.
     */
    public CutMusicInfo applyMusicCut(long inVideoStart, long start) {
        CutMusicInfo info = new CutMusicInfo();
        info.start = start;
        info.inVideoStart = inVideoStart;
        cutModel = buildCutModel(mainClips, audioClips, info);
        return info;
    }

    /**
     * Returns a copy that shares the same clip lists and cutModel, with a fixed 720x1280 size,
     * loop on and the given path; speed is back at its default and musicInfo is not carried over.
     */
    public VideoEditData withOutputPath(String path) {
        VideoEditData rs = new VideoEditData(mainClips, overlayClips, audioClips,
                720, 1280, clipDuration, frameRate, true, path, title, volume, cutModel);
        return rs;
    }

    // 根据分辨率信息修改结果
    public VideoEditData withMediaInfo(String path, MediaInfo info, boolean fixDuration) {
        // Starts from the 720x1280 copy, so those sizes remain when info is null or has no
        // positive size.
        VideoEditData rs = withOutputPath(path);
        if (info != null && info.width > 0 && info.height > 0) {
            scaleToFit(rs, info.width, info.height);
            if (fixDuration) {
                // Compares the fitted rs size against the source size; only a positive result
                // replaces clipDuration, and it is narrowed to int.
                long duration = scaleDuration(info.mediaPath, info.width, info.height, rs.width, rs.height);
                if (duration > 0) {
                    rs.clipDuration = (int) duration;
                }
            }
        }
        return rs;
    }

    // 处理音乐
    public void ensureMusicInfo() {
        // Fills musicInfo only when it is unset, reading from the first music clip; it may stay
        // null.
        if (musicInfo == null) {
            musicInfo = readCutInfo(audioClips);
        }
    }

    /**
     * Stores the info and pushes it into the first music clip at once; a null info is stored but
     * leaves the clip unchanged.
     */
    public void setMusicInfo(CutMusicInfo info){
        musicInfo = info;
        applyCutInfo(audioClips, musicInfo);
    }

    /**
     * Changes the given object, not this one, setting its width and height from MediaUtils.fitSize
     * with 1280 passed as the third argument.
     */
    void scaleToFit(VideoEditData editData, int videoWidth, int videoHeight) {
        if (editData != null) {
            int[] wh = MediaUtils.fitSize(videoWidth, videoHeight, 1280);
            editData.width = wh[0];
            editData.height = wh[1];
        }
    }

    /**
     * Re-applies musicInfo to the first music clip, for example after audioClips has been
     * replaced.
     */
    public void refreshCut(){
        applyCutInfo(audioClips, musicInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor; changing only one side misreads every
        // later field.
        dest.writeTypedList(mainClips);
        dest.writeTypedList(overlayClips);
        dest.writeTypedList(audioClips);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(clipDuration);
        dest.writeInt(frameRate);
        dest.writeString(outputPath);
        dest.writeByte((byte) (loop ? 1 : 0));
        dest.writeString(title);
        dest.writeInt(volume);
        dest.writeInt(speed);
        dest.writeParcelable(cutModel, flags);
    }
}
