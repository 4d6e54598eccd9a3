/*
 * A progress dialog with one of two layouts, chosen when the dialog is first created. With
 * loadingStyle set, it shows a spinner LoadingDrawable in the theme colour and a text. Otherwise
 * it shows a footer layout with only a text. setLoadingStyle and setMessage must come before the
 * first show to affect what onCreate builds; later setMessage calls update the text view in place.
 * playResult turns the spinner into a success or failure animation, then closes the dialog and
 * notifies the caller. show and dismiss log exceptions rather than throwing them.
 */
package com.iqiyi.feeds;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class LoadingProgressDialog extends ProgressDialog {

    Context context;
    String message;
    LoadingDrawable spinner;
    View loadingView;
    TextView messageView;
    /**
     * Bound to the main looper, so the delayed dismiss in playResult runs on the UI thread
     * whatever thread reports the spinner state.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loadingStyle;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the text is only stored, and onCreate applies it.
        if (messageView != null) {
            messageView.setText(this.message);
        }
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void setLoadingStyle(boolean loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public void playResult(final boolean success, final String message, final LoadingDrawable.LoadingListener listener) {
        // With no spinner (footer layout, or not yet created), the dialog closes at once and the
        // caller's listener is never called.
        if (spinner == null) {
            dismiss();
            return;
        }

        // 1 marks success and 2 marks failure; the inner listener reacts only to these two styles.
        spinner.setStyle(success ? 1 : 2);
        spinner.setListener(new LoadingDrawable.LoadingListener() {
            @Override
            public void onStateChanged(int style, int step, boolean isStopped) {
                if (style == 1 || style == 2) {
                    // At step 1 a non-empty message replaces the text; an empty one keeps the
                    // current text.
                    if (step == 1 && !PassportSdkUtils.isEmpty(message)) {
                        setMessage(message);
                    }
                    // When the animation stops at step 2, the dialog waits 800 ms, then closes and
                    // reports (1, 2, true) to the caller for both success and failure. The spinner
                    // listener is cleared only when a caller listener was given.
                    if (isStopped && step == 2) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (listener != null) {
                                    listener.onStateChanged(1, 2, true);
                                    spinner.setListener(null);
                                }
                            }
                        }, 800);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // An exception from closing or stopping the spinner is logged, and the resets below still
        // run.
        try {
            super.dismiss();

            if (spinner != null) {
                spinner.stop();
            }
        } catch (Exception e) {
            PassportLog.log("LoadingProgressDialog--> ", e.getMessage());
        }

        // Resets the text and style flag. messageView and spinner keep their references.
        loadingView = null;
        message = null;
        loadingStyle = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loadingStyle) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            loadingView = View.inflate(context, R.layout.psdk_layout_login_loading_dialog, null);
            messageView = (TextView) loadingView.findViewById(R.id.phone_custom_toast_text);
            ImageView imgView = (ImageView) loadingView.findViewById(R.id.phone_custom_toast_img);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //关闭硬件加速
                imgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            spinner = new LoadingDrawable();
            int color = PassportSdkUtils.parseColor(ThemeManager.getInstance().getTheme().loadingColor);
            // A non-zero override colour from the data module wins over the theme colour; zero
            // means no override.
            if (PassportFacade.getDataModule().getThemeOverrideColor() != 0) {
                color = PassportFacade.getDataModule().getThemeOverrideColor();
            }
            spinner.setColor(0, color);
            spinner.setRadius(PassportSdkUtils.dp2px(4.0F));
            imgView.setImageDrawable(spinner);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            loadingView = View.inflate(context, R.layout.psdk_passport_lab_footer, null);
            messageView = (TextView) loadingView.findViewById(R.id.textView1);
        }
        loadingView.setVisibility(View.VISIBLE);
        messageView.setText(message);

        setContentView(loadingView);
    }

    @Override
    public void show() {
        try {
            // The spinner exists only in loading style and starts once the window is shown.
            super.show();

            if (spinner != null) {
                spinner.start();
            }
        } catch (Exception e) {
            PassportLog.log("LoadingProgressDialog--> ", e.getMessage());
        }

    }

}
