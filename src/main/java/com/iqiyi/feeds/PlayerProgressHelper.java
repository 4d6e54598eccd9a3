/*
 * Drives a thin progress bar and a loading line at the bottom of a card player's FrameLayout. init
 * inflates the bar hidden, and onFirstFrameDraw shows it. The player's onBuffering and onProgress
 * reports switch the loading line through showBufferingState and hideBufferingState, which act
 * only when the buffering flag changes. showProgress briefly shows a value against the maximum
 * music-stream volume; while it is showing, the player reports only record state. After 1.5 s
 * resetProgress clears the bar and brings the loading line back if buffering was reported
 * meanwhile. Playback progress is drawn only for items of at least a minute.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.iqiyi.App;

public class PlayerProgressHelper {

    /**
     * Read once when the class loads, so the App context must already be available; showProgress
     * values are measured against it, e.g. with a maximum of 15 a value of 5 fills a third of the
     * bar.
     */
    private static final int maxVolume = ((AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    View container;
    String tag = getClass().getSimpleName();
    boolean buffering;
    ProgressBar progressBar;
    long lastProgress;
    LoadingLineView2 loadingView = null;


    int maxProgress = 0;
    Handler handler;
    /**
     * Runs on handler 1.5 s after the most recent showProgress.
     */
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            resetProgress();
        }

    };
    private int duration = -1;
    boolean showingProgress = false;
    private void resetProgress() {
        if (progressBar!=null) {
            progressBar.setSecondaryProgress(0);
            progressBar.setProgress(0);
            showingProgress = false;
            // A buffering state recorded while the value was shown becomes visible now.
            if (buffering && loadingView !=null) {
                loadingView.show();
            }
        }
    }

    /**
     * Requires init to have run, since progressBar and handler are used without checks. The value
     * goes to the secondary progress with the primary progress zeroed, and the loading line is
     * hidden while it shows.
     */
    public void showProgress(int percent) {
        showingProgress = true;
        progressBar.setMax(maxProgress);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(percent);

        // Removing before reposting makes repeated calls extend the 1.5 s display instead of
        // ending at the first deadline.
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 1500);

        if (loadingView !=null && isLoadingVisible()) {
            loadingView.hide();
        }

    }

    public PlayerProgressHelper(Context context, FrameLayout rootLayout) {
        init(context, rootLayout);
    }

    public void init(@NonNull Context context,@NonNull FrameLayout rootLayout) {
        progressBar = createProgressBar(context, rootLayout);
        // new Handler() binds to the calling thread's looper, so the helper must be built on a
        // looper thread such as the main thread; it throws otherwise.
        handler = new Handler();
        maxProgress = maxVolume;
    }

    /**
     * container comes from createProgressBar, so onError needs init done. A visible bar switches
     * to the buffering look; a hidden one is left as is.
     */
    public void onError(Object info) {
        LevelLogger.logObject(tag, "onError");
        if (container.getVisibility() == View.VISIBLE) {
            setVisibilityState(true, true);
        }
    }

    /**
     * The buffering look changes only when both the bar and the loading line exist; otherwise only
     * visibility is set.
     */
    public void setVisibilityState(boolean flag, boolean showLoading) {
        if (container != null) {
            container.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (progressBar != null && loadingView!=null) {
            if (showLoading) {
                showBufferingState();
            } else {
                hideBufferingState();
            }
        }

    }

    boolean isLoadingVisible() {
        if (loadingView == null) {
            return false;
        }
        return loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Progress below 100 means still buffering and 100 or more means done, e.g. 40 shows the
     * loading line and 100 hides it. While showProgress is active only the flag is set, and
     * resetProgress shows the line later. Always returns false.
     */
    public boolean onBuffering(long progress) {
        LevelLogger.logObject(tag, "onBuffering");

        if (showingProgress) {
            if (progress < 100) {
                buffering = true;
            } else {
                buffering = false;
            }
            return false;
        }

        if (loadingView !=null) {
            if (progress < 100) {
                showBufferingState();
            } else {
                hideBufferingState();
            }
        }
        return false;
    }

    /**
     * duration is stored on every call, cast to int. While showProgress is active only
     * lastProgress is updated. A repeated progress is ignored; a larger one while the loading line
     * is visible means playback advanced, so buffering is hidden. Always returns false.
     */
    public boolean onProgress(long duration, long progress) {
        LevelLogger.logObject(tag, "onProgress");


        this.duration = (int) duration;
        if (showingProgress) {
            lastProgress = progress;
            return false;
        }


        if (lastProgress == progress) {
            return false;
        }

        if (progress > lastProgress &&  isLoadingShown()) {
            hideBufferingState();
        }

        lastProgress = progress;

        // Only items of 60000 ms or more get the bar: for duration 90000 and progress 30000 the
        // max becomes 90000 and the bar a third full, while a 45000 ms item leaves it untouched. A
        // progress of 0 is not written.
        if (isNearEnd() && progressBar != null) {
            hideBufferingState();

            if (progressBar.getMax() != this.duration) {
                progressBar.setMax(this.duration);
            }
            if (progress > 0) {
                progressBar.setProgress((int) progress);
            }

        }
        return false;
    }

    ProgressBar createProgressBar(Context context, FrameLayout rootLayout) {
        // Inflated with attachToRoot false so the fixed params below apply: full width, 10 px
        // high, at the bottom, with a bottom margin of 45 scaled through
        // SystemScreenUtils.scaleDp.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_cardplayer_progressbar, rootLayout, false);
        container = root;
        ProgressBar pb = (ProgressBar) (root.findViewById(R.id.progressBar));
        pb.setProgress(0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = SystemScreenUtils.scaleDp(45);

        loadingView = (LoadingLineView2) root.findViewById(R.id.lineloading);

        // Added at index 0, then moved to the end of the child list by bringToFront so it draws
        // above its siblings; it stays GONE until onFirstFrameDraw or showView.
        rootLayout.addView(root, 0, lp);
        root.bringToFront();

        root.setVisibility(View.GONE);

        return pb;
    }

    /**
     * True when no value is being shown and the duration is at least 60000 ms; the playback
     * position is not consulted.
     */
    boolean isNearEnd() {
        if (!showingProgress && duration >= (1000 * 60)) {
            return true;
        }

        return false;
    }

    public boolean onFirstFrameDraw() {
        LevelLogger.logObject(tag, "on1stFrameDraw");

        setVisibilityState(true, false);
        return false;
    }

    /**
     * Acts only while buffering is set, so repeated calls have no effect; it hides the line,
     * zeroes both progress values and clears the flag.
     */
    void hideBufferingState() {
        if (buffering) {
            if (loadingView !=null) {
                loadingView.hide();
            }

            if (progressBar!=null) {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
            }

            buffering = false;
        }
    }


    /**
     * Mirror of hideBufferingState: only when not already buffering, it zeroes the bar, shows the
     * line and sets the flag.
     */
    void showBufferingState() {
        if (!buffering) {
            if (progressBar!=null) {
                progressBar.setSecondaryProgress(0);
                progressBar.setProgress(0);
            }

            if (loadingView !=null) {
                loadingView.show();
            }

            buffering = true;
        }
    }

    boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void stopBuffering() {
        hideBufferingState();
    }

    public void hideView() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
