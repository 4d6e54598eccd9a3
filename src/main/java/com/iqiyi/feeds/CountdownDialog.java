/*
 * Shows a dialog that cannot be cancelled and does not dim the screen, with a message followed by
 * a seconds count that drops by one each second, and closes itself after the count runs out. show
 * resets the count from the stored duration and schedules a fresh TimerTask every 1000 ms on a
 * Timer thread. That task never touches views: it posts message 0 (refresh the text) or -1
 * (dismiss) to a Handler, which runs them on the looper of the thread that built the dialog.
 * setMessage and setDuration must be called before show. dismiss cancels and drops the Timer, and
 * show creates a new one when needed.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态显示剩余时间
 */
public class CountdownDialog extends ProgressDialog {

    private Context context;
    private TextView countdownTips;
    private int duration;
    private String message;
    private int remainingSeconds;
    private TimerTask tickTask;
    private Timer timer;
    private CountdownHandler handler;

    public CountdownDialog(Context context) {
        super(context);
        this.context = context;
        timer = new Timer();
        handler = new CountdownHandler(this);
        setupWindow();
    }

    private void setupWindow() {
        getWindow().setGravity(Gravity.CENTER);

        // Indeterminate with no cancel paths; the layout set in onCreate replaces the stock
        // progress view.
        setProgressStyle(android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Consumes every key, the back key included, so only the countdown or an explicit dismiss
        // closes the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    private void createTickTask() {
        tickTask = new TimerTask() {
            @Override
            public void run() {
                // The cast requires the context to be an Activity. Once it is finishing, the task
                // stops itself and the whole Timer without posting, so no view is updated on a
                // dying window.
                if (context == null || ((Activity)context).isFinishing()) {
                    cancel();
                    // Reads the field once into a local, because dismiss on the UI thread may set
                    // timer to null between the check and the cancel.
                    Timer current = timer;
                    if (current != null) {
                        current.cancel();
                    }
                    return;
                }

                // Compares the value before the decrement. With duration 3, show displays 3 and
                // the ticks display 2, 1 and 0. The fourth tick sees 0, leaves -1 and posts the
                // dismiss, so the dialog closes about 4 s after show.
                if (remainingSeconds-- <= 0) {
                    handler.sendEmptyMessage(-1);
                    // Cancels only this task; the Timer itself is cancelled when the posted -1
                    // reaches dismiss.
                    cancel();
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        };
    }

    public void updateText() {
        // String concatenation renders a null message as "null" in front of the number.
        String tips = message + remainingSeconds;
        countdownTips.setText(tips);
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void dismiss() {
        // Guards super.dismiss so the handler's late -1 on a closed dialog is harmless. The Timer
        // is still torn down in every case.
        if (isShowing()) {
            super.dismiss();
        }

        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so it is purged and nulled, and show builds
            // a new one.
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.psdk_dialog_countdown, null);

        countdownTips = (TextView) v.findViewById(R.id.countdown_tips);
        ImageView imgView = (ImageView) v.findViewById(R.id.phone_custom_toast_img);
        // Below API 21 the spinner drawable is drawn on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //关闭硬件加速
            imgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        LoadingDrawable spinner = new LoadingDrawable();
        spinner.setRadius(PassportSdkUtils.dp2px(4.0F));
        imgView.setImageDrawable(spinner);

        setContentView(v);
    }

    @Override
    public void show() {
        // A second show while visible is ignored, so a second task never runs on the same count.
        if (isShowing()) {
            return;
        }

        super.show();
        remainingSeconds = duration;

        updateText();
        // A TimerTask can be scheduled only once, so each show needs a new one.
        createTickTask();
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick comes 1 s after show, then one every second.
        timer.schedule(tickTask, 1000, 1000);
    }

    /**
     * Holds the dialog weakly so queued messages do not keep a closed dialog alive.
     */
    static class CountdownHandler extends Handler {
        private WeakReference<CountdownDialog> dialogRef;
        private CountdownDialog dialog;

        public CountdownHandler(CountdownDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Normal handling runs first; the countdown switch runs after it for every message.
            super.dispatchMessage(msg);

            dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            switch (msg.what) {
            case 0:
                dialog.updateText();
                break;
            case -1:
                dialog.dismiss();
                break;

            default:
                break;
            }
        }
    }
}
