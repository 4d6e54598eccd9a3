/*
 * Positions are milliseconds of the track. setMusicStartPosition is the clamp that the setters and
 * touches go through, keeping the window inside the track; reset bypasses it, but its 0 is always
 * in range. onDraw maps the start, and the start plus the recording length, onto the view's width.
 * A touch anchors at its down point, and each later move converts pixels to milliseconds relative
 * to that anchor, so the window follows the finger without drifting.
 */
package com.iqiyi.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The music cut strip: the whole track spans the view's width, and a window as long as the
 * recording marks the part that plays. Dragging moves the window's start (ms); each move is
 * reported to the animation listener and the final one to the touch listener.
 */
public class MusicNoteView extends View {
    public interface OnAnimationListener {
        void onUpdate(int position);
    }

    public interface OnMusicNoteTouch {
        void onSelectMusic(int position);
    }

    final Paint paint = new Paint();
    OnAnimationListener animationListener;
    OnMusicNoteTouch noteTouch;
    long maxDuration;
    long musicDuration;
    int recordDuration;
    long startPosition;
    boolean disableMove;
    float downX;
    long downPosition;

    public MusicNoteView(Context context) {
        this(context, null);
    }

    public MusicNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long maxDuration, long musicDuration) {
        this.maxDuration = maxDuration;
        this.musicDuration = musicDuration;
        invalidate();
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
        // Re-applies the clamp, since a longer recording may push the old start past the last
        // allowed position.
        setMusicStartPosition(startPosition);
    }

    public void setMusicStartPosition(long position) {
        // Example: track 60000, recording 15000, asked 50000 gives min(50000, 45000)=45000. A
        // recording longer than the track makes the upper bound 0, pinning the window at the
        // start.
        startPosition = Math.max(0L, Math.min(position, Math.max(0L, musicDuration - recordDuration)));
        invalidate();
    }

    public long getMusicStartPosition() {
        return startPosition;
    }

    public void setDisableMove(boolean disableMove) {
        this.disableMove = disableMove;
    }

    public void setAnimationListener(OnAnimationListener listener) {
        this.animationListener = listener;
    }

    public void setOnMusicNoteTouch(OnMusicNoteTouch listener) {
        this.noteTouch = listener;
    }

    public void reset() {
        startPosition = 0L;
        invalidate();
    }

    public void stop() {
        clearAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means no further events of that gesture reach this view.
        // Zero width is excluded so the pixel-to-ms division below never divides by zero.
        if (disableMove || musicDuration <= 0 || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Anchoring to the start at touch-down makes each move relative to the whole
                // gesture rather than adding up per event.
                downPosition = startPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: width 600 px, track 60000 ms, finger 30 px to the right gives +3000 ms
                // from the anchor. The float result is truncated toward zero by the long cast.
                setMusicStartPosition(downPosition + (long) ((event.getX() - downX) * musicDuration / getWidth()));
                if (animationListener != null) {
                    animationListener.onUpdate((int) startPosition);
                }
                // Only a lifted finger reports a selection, and it does so after the animation
                // update for the same position.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && noteTouch != null) {
                    noteTouch.onSelectMusic((int) startPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a positive track length is set, which also keeps the divisions
        // below from dividing by zero.
        if (musicDuration <= 0) {
            return;
        }
        final float w = getWidth();
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w, getHeight(), paint);
        paint.setColor(Color.YELLOW);
        // The float width makes the division fractional. For example, width 600 with start 45000
        // of 60000 and a 15000 recording draws the window from 450 to 600. The right edge is
        // capped at the track's end.
        canvas.drawRect(w * startPosition / musicDuration, 0,
                w * Math.min(musicDuration, startPosition + recordDuration) / musicDuration, getHeight(), paint);
    }
}
