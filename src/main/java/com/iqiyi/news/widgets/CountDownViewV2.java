/*
 * Shows the time left until mEndMillisTime as hours:minutes:seconds in the asset font, refreshed
 * every second. startCountDown stores the end time, sets the text at once and posts a runnable
 * that reformats and re-posts itself while started is true. formatLongToTimeStr also changes
 * state: once the end time has passed it changes the colour, clears started and returns a fixed
 * message, and that ends the loop. Attaching restarts the count if time is left, and detaching
 * clears started.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.iqiyi.App;
import com.iqiyi.feeds.R;

public class CountDownViewV2 extends AppCompatTextView {
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    Handler handler = new Handler();
    long mEndMillisTime;

    boolean started = true;

    public CountDownViewV2(Context context) {
        super(context);

         initDownViewV2();

    }

    public CountDownViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initDownViewV2();

    }

    public CountDownViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDownViewV2();
    }


    /**
     * Takes an absolute end time, not a duration. For example, 3725000 ms left gives 62 min 5 s,
     * then 1 h 2 min, shown as "01:02:05". Hours of 100 or more print in full, up to 999.
     */
    public String formatLongToTimeStr(long l) {
        String str = "";

        long diffMillis = l -  System.currentTimeMillis();
        if(diffMillis > 0){

        int seconds = (int) (diffMillis / 1000);
        int minutes;
        int hours;
        if(seconds >= 60){
            minutes = seconds / 60;
            seconds = seconds % 60;
        }else{
            minutes = 0;
        }

        if(minutes >= 60){
            hours = minutes / 60;
            minutes = minutes % 60;
        }else{
            hours = 0;
        }
        if(hours > 999){
            hours = 999; // 太长, 就给显示999
        }

        str = hours < 10 ? "0" + hours : "" + hours;
        str = str + ":";
        str = str + (minutes < 10 ? "0" + minutes : "" + minutes);
        str = str + ":";
        str = str + (seconds < 10 ? "0" + seconds : "" + seconds);
        setTextColor(App.get().getResources().getColor(R.color.e8));
        }else{

            started = false;
            setTextColor(App.get().getResources().getColor(R.color.h_));
            str = "投票结束";
        }
        return str;
    }

    void initDownViewV2() {

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
        setTypeface(typeface);

    }

    /**
     * Sets started before restarting so the new runnable keeps re-posting.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        started = true;
        if (mEndMillisTime - System.currentTimeMillis() > 0) {
            startCountDown(mEndMillisTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        started = false;
    }

    /**
     * Each call posts a new self-repeating runnable, and its first refresh comes one second after
     * the immediate update.
     */
    public void startCountDown(final long mills) {
        mEndMillisTime = mills;
        setText(formatLongToTimeStr(mills));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setText(formatLongToTimeStr(mEndMillisTime));
                if(started){
                handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

}
