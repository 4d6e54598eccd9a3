/*
 * Shows a minutes:seconds countdown in this text view, ticking once a second through a Handler.
 * startCountDown clears pending ticks, shows the first value and posts a runnable that reposts
 * itself. formatLongToTimeStr formats the value and, when it goes negative, ends the run by
 * clearing started and calling the CallBack with true. stop ends the run without calling the
 * callback.
 */
package com.iqiyi.news.widgets.votes;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class TreasureChestCountDown extends AppCompatTextView {

    CallBack mCallBack;

    public TreasureChestCountDown(Context context) {
        super(context);
    }

    public TreasureChestCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreasureChestCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int mEndSecondTime;
    boolean started = false;

    Handler handler = new Handler();

    /**
     * Formats whole seconds as mm:ss, so 125 gives 02:05. A negative value returns an empty
     * string, fires the callback and clears started, so this is not a pure formatter.
     */
    public String formatLongToTimeStr(int second) {

        String strTime = "";

        int minute = second / 60;
        int remainSecond = second % 60;
        strTime = String.format("%02d:%02d", minute, remainSecond);

        if (second < 0) {
            //倒计时结束
            strTime = "";
            if (mCallBack != null)
                mCallBack.callback(true);
            started = false;
        }

        return strTime;
    }

    public boolean isCountDownNow() {
        return started;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The value shown first is one below the argument, so 3 shows 00:02 at once. An argument of 0
     * or less gives a negative value: the callback fires at once and no tick is posted.
     */
    public void startCountDown(int endSecondTime) {
        handler.removeCallbacksAndMessages(null);
        mEndSecondTime = endSecondTime - 1;
        started = true;

        setText(formatLongToTimeStr(mEndSecondTime));
        if (started) handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick shows the current value and then decrements it. Once the value is
                // negative, the empty string leaves the last text in place and the cleared started
                // flag stops the reposting.
                String strTime = formatLongToTimeStr(mEndSecondTime);
                if (!TextUtils.isEmpty(strTime)) {
                    setText(strTime);
                }
                if (started && handler != null) {
                    mEndSecondTime--;
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

    }

    public void stop()
    {
        started = false;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public interface CallBack {
        void callback(boolean reachTimeEnd);
    }
}
