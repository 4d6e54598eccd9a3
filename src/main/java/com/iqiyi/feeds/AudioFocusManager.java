/*
 * Requests and gives up transient audio focus on the music stream through one process-wide
 * instance, and forwards focus changes to a single FocusChangeListener. getInstance must get an
 * Application before the first call builds the instance, because the constructor only creates the
 * AudioManager and the main-looper Handler when the context is set. requestDelayedAbandon posts
 * abandonFocus one second later, and a requestFocus within that second cancels it, so focus is
 * kept across back-to-back playbacks. release abandons focus, clears the handler and callbacks,
 * and drops the instance so the next getInstance builds a fresh one.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Audio focus gainer
 */
public class AudioFocusManager {

    static Context appContext;

    AudioManager audioManager;

    Handler handler;

    // flag of focus got state.
    boolean hasFocus = false;
    // focus change callback.
    FocusChangeListener listener = null;

    volatile static AudioFocusManager instance = null;

    /**
     * With no context both fields stay null; requestFocus then returns false and the
     * delayed-abandon methods do nothing.
     */
    AudioFocusManager() {
        if (appContext != null) {
            audioManager = (AudioManager) appContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            handler = new Handler(Looper.getMainLooper());
        }
    }

    //双重校验锁，既能保证在线程安全的情况下，又能极大化的减少不必要的加锁操作
    public static AudioFocusManager getInstance(Application application) {
        // The context is replaced on every call, but only the first call, or the first after
        // release, builds the instance.
        appContext = application;
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        return instance;
    }

    AudioManager.OnAudioFocusChangeListener focusListener = null;

    private AudioManager.OnAudioFocusChangeListener getFocusListener() {
        if (focusListener == null) {
            // Created once and reused, because abandonAudioFocus must be given the same listener
            // object that requestAudioFocus registered.
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusType) {
                    if (listener != null) {
                        listener.onFocusChange(focusType);
                    }
                }
            };
        }
        return focusListener;
    }

    Runnable abandonTask = new Runnable() {
        @Override
        public void run() {
            abandonFocus();
        }
    };

    public void requestDelayedAbandon() {
        if (handler != null) {
            // wait for another focus request before abandoning.
            handler.postDelayed(abandonTask, 1000);
        }
    }

    /**
     * Request audio focus.
     *
     * @param listener the listener which listen to focus change.
     */
    public boolean requestFocus(FocusChangeListener listener) {

        // remove delayed abandon request task
        if (handler != null && abandonTask != null) {
            handler.removeCallbacks(abandonTask);
        }
        if (audioManager != null) {
            // The listener is replaced even when the request is then refused.
            this.listener = listener;
            if (audioManager.requestAudioFocus(getFocusListener(),
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus with no duck
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasFocus = true;
                return true;
            }
        }
        hasFocus = false;
        return false;
    }

    void abandonFocus() {
        try {
            if (audioManager != null && audioManager.abandonAudioFocus(focusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasFocus = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Release resources.
     */
    public void release() {

        abandonFocus();
        audioManager = null;
        instance = null;
        if (handler != null && abandonTask != null) {
            handler.removeCallbacks(abandonTask);
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        focusListener = null;
        listener = null;

        // release app context.
        appContext = null;
    }
}
