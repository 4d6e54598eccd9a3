/*
 * Wraps an android.hardware.Camera and a MediaRecorder for one screen: startPreview opens the
 * camera facing cameraFacing, rotates the display by degree and shows it on the display view's
 * surface, and startRecord hands that camera to a recorder that writes one MPEG-4 file until
 * stopRecord. The previewing, recording and ready flags guard the calls, so repeated starts are
 * ignored. stopPreview ends any recording before releasing the camera, and release also clears
 * ready. Beauty and filter are stored as given; nothing here applies them.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;

import java.util.List;

/**
 * The device camera of the record screen: preview on the display view, facing, flash, beauty and
 * filter choice, and recording one segment at a time to a file.
 */
public class CameraController {
    public interface OnCameraListener {
        void onCameraOpened();
    }

    final Activity activity;
    final CameraDisplayView displayView;
    final String audioPath;
    final int degree;
    final OnCameraListener listener;
    int cameraFacing;
    Camera camera;
    MediaRecorder recorder;
    boolean previewing;
    boolean recording;
    boolean ready;
    int flashMode;
    float beauty;
    FilterInfo filter;

    public CameraController(Activity activity, CameraDisplayView displayView, int cameraFacing, String audioPath,
                            int degree, OnCameraListener listener) {
        this.activity = activity;
        this.displayView = displayView;
        this.cameraFacing = cameraFacing;
        this.audioPath = audioPath;
        this.degree = degree;
        this.listener = listener;
    }

    public void startPreview() {
        // A second call while the preview runs returns at once, so the camera is never opened
        // twice.
        if (previewing) {
            return;
        }
        // Any failure while opening or attaching the surface releases the camera and leaves
        // previewing false; the listener is told only on success.
        try {
            camera = Camera.open(cameraFacing);
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(degree);
            if (displayView != null) {
                camera.setPreviewDisplay(displayView.getHolder());
            }
            camera.startPreview();
            previewing = true;
            ready = true;
            if (listener != null) {
                listener.onCameraOpened();
            }
        } catch (Exception e) {
            releaseCamera();
        }
    }

    public void stopPreview() {
        stopRecord();
        releaseCamera();
    }

    /**
     * Stops and releases the camera, swallowing errors so teardown always finishes, and clears
     * previewing; ready is left as it was.
     */
    void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception ignored) {
            }
            camera = null;
        }
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Front and back swap unless a segment is recording; the flash goes off, and a running preview
     * reopens on the other camera.
     */
    public void switchCamera() {
        if (recording) {
            return;
        }
        // Back becomes front; any other value, front included, becomes back.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        flashMode = 0;
        if (previewing && !recording) {
            releaseCamera();
            startPreview();
        }
    }

    /**
     * 0: off, 1: torch on.
     */
    public int getFlashMode() {
        return flashMode;
    }

    /**
     * flashMode is updated even with no open camera; with one, the mode is applied only if the
     * device lists it or lists no modes at all, and parameter errors are ignored.
     */
    public void setFlashOn(boolean on) {
        flashMode = on ? 1 : 0;
        if (camera != null) {
            try {
                final Camera.Parameters params = camera.getParameters();
                final List<String> modes = params.getSupportedFlashModes();
                final String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                if (modes == null || modes.contains(mode)) {
                    params.setFlashMode(mode);
                    camera.setParameters(params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setBeauty(float beauty) {
        this.beauty = beauty;
    }

    public float getBeauty() {
        return beauty;
    }

    public void setFilter(FilterInfo filter) {
        this.filter = filter;
    }

    /**
     * Records camera and microphone into path until stopRecord; false when the recorder can't start.
     */
    public boolean startRecord(String path) {
        if (recording) {
            return false;
        }
        try {
            recorder = new MediaRecorder();
            // The camera must be unlocked before a MediaRecorder can use it; releaseRecorder locks
            // it back.
            if (camera != null) {
                camera.unlock();
                recorder.setCamera(camera);
            }
            // These setters follow MediaRecorder's required order: sources, then format, then
            // encoders and size, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(1280, 720);
            recorder.setOrientationHint(degree);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            // On any failure the recorder is released and recording stays false, so the method
            // returns false.
            releaseRecorder();
        }
        return recording;
    }

    public void stopRecord() {
        // recorder.stop can throw, for instance when stopped right after starting; the error is
        // ignored and the recorder is released anyway.
        if (recorder != null && recording) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
        }
        recording = false;
        releaseRecorder();
    }

    void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Unlike stopPreview, also clears ready, so isReady stays false until the next successful
     * startPreview.
     */
    public void release() {
        stopPreview();
        ready = false;
    }
}
