/*
 * Shows an hours, minutes and seconds countdown in three digit text views, and when it runs out
 * hides them and puts a fixed message in the deadline text view. The target comes either from an
 * absolute end time (setEndMillisTime, or recomputed by updateData on attach) or from a seconds
 * count (setTimeInFuture). Both split the value into mHour, mMinute and mSecond and then call
 * start. start posts mUpdateViewRunnable on a main-looper Handler; each run takes off a second and
 * onTimeTick borrows from minutes and hours, notifies the listener and finishes at zero.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.R;

import java.text.SimpleDateFormat;

public class CountDownView extends LinearLayout {
    static final String TAG = CountDownView.class.getSimpleName();
    /**
     * Remaining time split into units; mSecond is briefly -1 between the decrement in the runnable
     * and the borrow in onTimeTick.
     */
    int mHour;
    int mMinute;
    int mSecond;
    /**
     * Absolute end time in epoch milliseconds, used by updateData to recompute the remaining time.
     */
    long mEndTimeMills;

    TextView mHourTv;
    TextView mMinuteTv;
    TextView mSecondTv;
    TextView mDeadLineTv;
    TextView mColon1;

    LinearLayout mCountDownLayout;
    /**
     * hasFinished blocks start after the count ran out, and hasStarted blocks a second schedule;
     * both setters reset them.
     */
    boolean hasFinished;
    boolean hasStarted;

    /**
     * Setting this to null is what ends the tick loop, because the runnable only re-posts while it
     * is non-null.
     */
    Handler mHandler;
    CountDownListener mListener;

    public CountDownView(final Context context) {
        super(context);
        init();
    }

    public CountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stops ticking without marking the count finished, so reattaching can start it again.
     */
    public synchronized void cancel() {
        hasStarted = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler = null;
        }
    }

    /**
     * For example, 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725.
     */
    public int getTimeInFutureSeconds() {
        return mHour * 3600 + mMinute * 60 + mSecond;
    }

    /**
     * Clears the handler before switching the layout, so a running tick cannot post again.
     */
    void hasFinished() {
        hasFinished = true;
        hasStarted = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler = null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM\u6708dd\u65e5\u3000HH:mm");
        setViewVisibility(mCountDownLayout, View.GONE);
        mDeadLineTv.setText("\u6295\u7968\u5df2\u7ed3\u675f");
    }

    /**
     * Runs from every constructor; the asset font is applied to the digits and to both colons.
     */
    void init() {
        inflate(getContext(), R.layout.h6, this);
        mHourTv = (TextView) super.findViewById(R.id.count_down_hour);
        mMinuteTv = (TextView) super.findViewById(R.id.count_down_minute);
        mSecondTv = (TextView) super.findViewById(R.id.count_down_second);
        mColon1 = (TextView) super.findViewById(R.id.colon_1);
        mDeadLineTv = (TextView) super.findViewById(R.id.dead_line_text);
        mCountDownLayout = (LinearLayout) super.findViewById(R.id.count_down_view_layout);
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
        mHourTv.setTypeface(typeFace);
        mMinuteTv.setTypeface(typeFace);
        mSecondTv.setTypeface(typeFace);
        ((TextView) super.findViewById(R.id.colon_1)).setTypeface(typeFace);
        ((TextView) super.findViewById(R.id.colon_2)).setTypeface(typeFace);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Recomputes from mEndTimeMills first, so time spent detached is counted; skipped while a loop
     * is already scheduled.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hasStarted) {
            updateData();
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * The listener hears onFinish before the layout is hidden.
     */
    void onFinished() {
        if (mListener != null) {
            mListener.onFinish();
        }
        hasFinished();
    }

    /**
     * Borrows when seconds go negative: 1:00:00 becomes 1:00:-1 and then 0:59:59. Only at 0:00:-1
     * does it finish, so 0:00:00 stays on screen for a full tick; updateTextView ignores the -1.
     */
    void onTimeTick() {
        if (mSecond < 0 && mMinute == 0 && mHour == 0) {
            onFinished();
            updateView();
        } else {
            if (mSecond < 0 && mMinute == 0) {
                mHour--;
                mMinute = 59;
                mSecond = 59;
            } else if (mSecond < 0) {
                mMinute--;
                mSecond = 59;
            }
            updateView();
            if (mListener != null) {
                mListener.onTick();
            }
        }
    }

    /**
     * Created in an instance initializer, so it exists before init runs.
     */
    Runnable mUpdateViewRunnable;
    {
        mUpdateViewRunnable = new Runnable() {
            @Override
            public void run() {
                mSecond--;
                onTimeTick();
                if (mHandler != null) {
                    mHandler.postDelayed(mUpdateViewRunnable, 1000L);
                }
            }
        };
    }

    public void setCountDownListener(final CountDownListener countDownListener) {
        mListener = countDownListener;
    }

    /**
     * Clearing both flags lets start schedule again even after an earlier finish.
     */
    public void setEndMillisTime(final long mills) {
        mEndTimeMills = mills;
        hasFinished = false;
        hasStarted = false;
        updateData();
        start();
    }

    /**
     * endTimeMills is only stored for a later reattach. For example, 3725 s splits into 1 h,
     * (3725-3600)/60 = 2 min and 3725-3600-120 = 5 s.
     */
    public void setTimeInFuture(final int seconds, final long endTimeMills) {
        mEndTimeMills = endTimeMills;
        hasFinished = false;
        hasStarted = false;
        mHour = seconds / 3600;
        mMinute = (seconds - mHour * 3600) / 60;
        mSecond = seconds - mHour * 3600 - mMinute * 60;
        // Negative input gives negative parts (-30 gives 0, 0, -30), so each is clamped to zero.
        if (mHour < 0) {
            mHour = 0;
        }
        if (mMinute < 0) {
            mMinute = 0;
        }
        if (mSecond < 0) {
            mSecond = 0;
        }
        setViewVisibility(mCountDownLayout, View.VISIBLE);
        mDeadLineTv.setText("");
        // Finishing here makes the following start do nothing, because hasFinished is set.
        if (seconds <= 0) {
            hasFinished();
        }
        start();
    }

    void setViewVisibility(final View view, final int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The tick is posted with no delay, so one second comes off as soon as counting starts.
     */
    synchronized void start() {
        if (!hasFinished && !hasStarted) {
            hasStarted = true;
            updateView();
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // Drops any pending tick, so restarting through a setter does not leave two loops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mUpdateViewRunnable);
        }
    }

    /**
     * Milliseconds are truncated to whole seconds, so 3725900 ms gives 3725 s, or 1 h 2 min 5 s. A
     * past end time gives clamped zeros and finishes the view.
     */
    void updateData() {
        final long timeInFuture = mEndTimeMills - System.currentTimeMillis();
        int timeIntSeconds = (int) (timeInFuture / 1000);
        int hour = timeIntSeconds / 3600;
        int min = (timeIntSeconds - hour * 3600) / 60;
        int sec = timeIntSeconds - hour * 3600 - min * 60;
        mHour = hour;
        mMinute = min;
        mSecond = sec;
        if (mHour < 0) {
            mHour = 0;
        }
        if (mMinute < 0) {
            mMinute = 0;
        }
        if (mSecond < 0) {
            mSecond = 0;
        }
        setViewVisibility(mCountDownLayout, View.VISIBLE);
        mDeadLineTv.setText("");
        if (timeIntSeconds <= 0) {
            hasFinished();
        }
    }

    /**
     * Values above 99 are capped at 99, 0 to 9 get a leading zero, and negative values keep the
     * previous text.
     */
    void updateTextView(final TextView textView, final int value) {
        if (value > 99) {
            textView.setText("99");
        } else {
            if (value >= 10) {
                textView.setText(value + "");
            } else {
                if (value < 0) {
                    return;
                }
                textView.setText("0" + value);
            }
        }
    }

    void updateView() {
        updateTextView(mHourTv, mHour);
        updateTextView(mMinuteTv, mMinute);
        updateTextView(mSecondTv, mSecond);
    }

    /**
     * onTick follows every tick that does not finish; onFinish comes when the count passes zero.
     */
    public interface CountDownListener {
        void onFinish();

        void onTick();
    }
}
