/*
 * Drives segment recording from one main-looper handler and a single running total, recordedTime,
 * which the methods read or reset. startRecord opens a new file, notes the start time and starts a
 * 50 ms ticker. pauseRecord folds the running segment into recordedTime and the segment list.
 * Every change to the list goes through onSegmentsChanged, which pushes the segment ends to the
 * progress bar and the total to the listeners. The music in CameraSettings pauses with each
 * segment and is sought back to the last kept segment's position.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.news.videougc.common.bean.DraftModel;
import com.iqiyi.news.videougc.common.bean.RecordLoadingInfo;
import com.iqiyi.news.videougc.common.bean.UGCExtraInfo;
import com.iqiyi.news.videougc.common.bean.VideoUGCStartInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.teldetix.android.widgets.FastVideoView;

import venus.MusicEntity;

/**
 * The recording of one short video in segments. The record button starts and pauses a segment;
 * each paused segment is kept with its file, where it ends on the progress bar, the recorded time
 * so far (ms, at the chosen speed) and the music position, so that the last one can be deleted
 * and a draft restored. Recording stops by itself at the longest recording time.
 */
public class RecordController {
    public interface OnRecordStateListener {
        void onRecordStateChanged(boolean hasRecord);
    }

    public interface OnRecordTimeListener {
        void onRecordTimeUpdate(long recordTime);
    }

    /** Playback speed of what is recorded, for speed modes -2 (slowest) to 2 (fastest). */
    static final float[] SPEEDS = {1f / 3, 1f / 2, 1f, 2f, 3f};

    final Activity activity;
    final CameraController cameraController;
    final RecordLoadingView loadingView;
    final CameraSettings cameraSettings = new CameraSettings();
    final DraftModel draftModel;
    final ArrayList<RecordLoadingInfo> segments = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    OnRecordStateListener stateListener;
    OnRecordTimeListener timeListener;
    long maxDuration;
    long recordedTime;
    long segmentStart;
    String segmentPath;
    int speedMode;

    /**
     * Does nothing unless the camera is recording. It reposts itself every 50 ms and ends the
     * segment once the recorded time reaches maxDuration.
     */
    final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!cameraController.isRecording()) {
                return;
            }
            final long time = getRecordTime();
            updateProgress(time);
            if (time >= maxDuration) {
                pauseRecord();
            } else {
                handler.postDelayed(this, 50L);
            }
        }
    };

    public RecordController(Activity activity, CameraController cameraController, RecordLoadingView loadingView,
                            LottieAnimationView recordButton, TouchMoveView touchMoveView, CameraDisplayView displayView,
                            VideoUGCStartInfo startInfo, MusicEntity musicEntity, DraftModel draftModel) {
        this.activity = activity;
        this.cameraController = cameraController;
        this.loadingView = loadingView;
        // A missing draft is replaced, so draftModel is never null for later calls.
        this.draftModel = draftModel != null ? draftModel : new DraftModel();
        // With no start info, or a start limit of 0 or less, the limit falls back to
        // StartInfoParser.ugcMaxShotTime.
        maxDuration = startInfo != null && startInfo.maxDuration > 0 ? startInfo.maxDuration : StartInfoParser.ugcMaxShotTime;
        if (this.draftModel.extraInfo == null) {
            this.draftModel.extraInfo = new UGCExtraInfo(StartInfoParser.ugcMinShotTime, maxDuration, false);
        }
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RecordController.this.cameraController.isRecording()) {
                        pauseRecord();
                    } else {
                        startRecord();
                    }
                }
            });
        }
        // Called last, because setMusic writes into draftModel, which is set above.
        setMusic(musicEntity);
    }

    public void setOnRecordStateListener(OnRecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnRecordTimeListener(OnRecordTimeListener listener) {
        this.timeListener = listener;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public void setMusic(MusicEntity musicEntity) {
        if (musicEntity != null) {
            draftModel.musicEntity = musicEntity;
            cameraSettings.setMusicPath(musicEntity.musicFilePath);
        }
    }

    public void clearMusic() {
        draftModel.musicEntity = null;
        cameraSettings.setMusicPath(null);
    }

    public void updateSpeedMode(int mode) {
        // Clamped to -2..2 so that speedMode + 2 always indexes SPEEDS. For example, 5 becomes 2,
        // the 3x entry.
        speedMode = Math.max(-2, Math.min(2, mode));
    }

    /**
     * The recorded time in ms: the kept segments plus the running one at its speed.
     */
    public long getRecordTime() {
        if (!cameraController.isRecording()) {
            return recordedTime;
        }
        // Real time is divided by the speed: 900 ms at mode -2 (1/3) counts as 2700 ms, and at
        // mode 2 (3x) as 300 ms. uptimeMillis matches the clock used for segmentStart.
        return recordedTime + (long) ((SystemClock.uptimeMillis() - segmentStart) / SPEEDS[speedMode + 2]);
    }

    public void startRecord() {
        if (cameraController.isRecording() || recordedTime >= maxDuration) {
            return;
        }
        final File dir = new File(activity.getFilesDir(), "ugc_record");
        dir.mkdirs();
        // Each segment gets a new file under the app's files dir, with the segment count in the
        // name beside the clock time.
        segmentPath = new File(dir, "segment_" + System.currentTimeMillis() + "_" + segments.size() + ".mp4").getPath();
        // If the camera cannot start, no ticker is posted and recordedTime stays as it was.
        if (!cameraController.startRecord(segmentPath)) {
            return;
        }
        segmentStart = SystemClock.uptimeMillis();
        cameraSettings.play(false, false);
        handler.post(ticker);
    }

    public void pauseRecord() {
        if (!cameraController.isRecording()) {
            return;
        }
        // Both times are taken before stopRecord, while the camera still counts as recording, so
        // getRecordTime still includes the running segment.
        final long realTime = SystemClock.uptimeMillis() - segmentStart;
        // The ticker can overshoot the limit by a tick, so the total is capped: with a 15000 ms
        // limit, 15040 becomes 15000 and the segment ends at 1.0.
        recordedTime = Math.min(maxDuration, getRecordTime());
        cameraController.stopRecord();
        handler.removeCallbacks(ticker);
        cameraSettings.pause();
        // speedMode + 3 stores the mode as 1..5. realTime is the segment's wall time, unlike
        // recordedTime.
        segments.add(new RecordLoadingInfo(cameraSettings.getPosition(), segmentPath,
                (float) recordedTime / maxDuration, recordedTime, speedMode + 3, realTime));
        onSegmentsChanged();
    }

    public void deleteLastSegment() {
        if (cameraController.isRecording() || segments.isEmpty()) {
            return;
        }
        // The removed segment's file is deleted. The total and the music position go back to the
        // new last segment's values, or to 0 when none are left.
        final RecordLoadingInfo last = segments.remove(segments.size() - 1);
        new File(last.path).delete();
        recordedTime = segments.isEmpty() ? 0L : segments.get(segments.size() - 1).currPlayTime;
        cameraSettings.seekTo(segments.isEmpty() ? 0 : segments.get(segments.size() - 1).musicValue);
        onSegmentsChanged();
    }

    public void restoreDraft(List<RecordLoadingInfo> recordSegments, UGCExtraInfo recordConfig) {
        if (recordConfig != null && recordConfig.maxRecordTime > 0) {
            maxDuration = recordConfig.maxRecordTime;
        }
        segments.clear();
        // recordSegments must not be null, since addAll would throw. The total comes from the last
        // restored segment.
        segments.addAll(recordSegments);
        recordedTime = segments.isEmpty() ? 0L : segments.get(segments.size() - 1).currPlayTime;
        onSegmentsChanged();
    }

    void onSegmentsChanged() {
        final List<Float> ends = new ArrayList<>();
        for (RecordLoadingInfo info : segments) {
            ends.add(info.endValue);
        }
        if (loadingView != null) {
            // The view also moves its progress to the last end, so the bar shows exactly the kept
            // segments.
            loadingView.setSegmentEnds(ends);
        }
        if (stateListener != null) {
            stateListener.onRecordStateChanged(!segments.isEmpty());
        }
        if (timeListener != null) {
            timeListener.onRecordTimeUpdate(recordedTime);
        }
    }

    void updateProgress(long time) {
        if (loadingView != null) {
            // The fraction may pass 1 by a tick before the pause; the view clamps it.
            loadingView.setProgress((float) time / maxDuration);
        }
        if (timeListener != null) {
            timeListener.onRecordTimeUpdate(time);
        }
    }

    public boolean hasNoRecord() {
        return segments.isEmpty() && !cameraController.isRecording();
    }

    /**
     * A running segment is closed first, so that "next" takes everything recorded; the screen
     * then goes on by itself.
     */
    public boolean interceptNextStep() {
        pauseRecord();
        return false;
    }

    public List<String> getVideoPaths() {
        final List<String> paths = new ArrayList<>();
        for (RecordLoadingInfo info : segments) {
            paths.add(info.path);
        }
        return paths;
    }

    public List<RecordLoadingInfo> getSegmentInfo() {
        // Returns a copy, so callers cannot change the kept segment list.
        return new ArrayList<>(segments);
    }

    public DraftModel getDraftModel() {
        draftModel.updateTime = System.currentTimeMillis();
        // extraInfo is non-null here, since the constructor fills it. A limit changed by
        // restoreDraft or playTestVideo goes into the draft.
        draftModel.extraInfo.maxRecordTime = maxDuration;
        return draftModel;
    }

    /**
     * Drops everything recorded, files included.
     */
    public void abandonRecord() {
        // Read before stopRecord, because the running segment's file is not yet in segments and
        // has to be deleted separately.
        final boolean wasRecording = cameraController.isRecording();
        cameraController.stopRecord();
        handler.removeCallbacks(ticker);
        if (wasRecording) {
            cameraSettings.pause();
            new File(segmentPath).delete();
        }
        for (RecordLoadingInfo info : segments) {
            new File(info.path).delete();
        }
        segments.clear();
        recordedTime = 0L;
        onSegmentsChanged();
    }

    /**
     * Debug only: plays a file in place of the camera preview.
     */
    public void playTestVideo(CameraDisplayView displayView, FastVideoView videoView, String path, long duration) {
        if (videoView == null) {
            return;
        }
        if (displayView != null) {
            displayView.setVisibility(View.GONE);
        }
        // The limit shrinks to the test file's duration when that duration is shorter.
        maxDuration = Math.min(maxDuration, duration);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.start();
    }

    public void onResume() {
        if (!segments.isEmpty()) {
            // Puts the music back where the last kept segment ended, so the next segment continues
            // from there.
            cameraSettings.seekTo(segments.get(segments.size() - 1).musicValue);
        }
    }

    public void onStop() {
        cameraSettings.pause();
    }

    public void release() {
        // Removes the ticker so it cannot run again after release.
        handler.removeCallbacks(ticker);
        cameraSettings.stop();
    }
}
