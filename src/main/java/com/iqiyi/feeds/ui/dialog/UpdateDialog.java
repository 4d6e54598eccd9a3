/*
 * Shows an update prompt that the user cannot dismiss by touching outside it. create builds the
 * dialog for a download URL and shows the given name as the tip text. On confirm, the dialog
 * dismisses itself, shows a "downloading" toast and queues a DownloadGo task for that URL. The
 * layout comes from getLayoutResId, and the tip view is bound through @BindView.
 */
package com.iqiyi.feeds.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.iqiyi.App;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.utils.Update.CommonDialog;

import org.teldetix.android.widgets.TextToast;

public class UpdateDialog extends CommonDialog {
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Touching outside does not close the dialog, and the base dialog's cancel control is hidden,
     * so the user cannot dismiss it through either.
     */
    public UpdateDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        ImageView iconView = (ImageView) findViewById(R.id.iv_dialog_icon);
        getDialogCancel().setVisibility(View.GONE);
    }

    /**
     * Returns null instead of a dialog when context is null or url is empty, so callers must check
     * the result before showing it.
     */
    public static UpdateDialog create(final Context context, final String url, final String name) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final UpdateDialog dialog = new UpdateDialog(context);
        dialog.setTips(name);
        dialog.setOkListener(new OkListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
                if (!TextUtils.isEmpty(url)) {
                    TextToast.makeText(context, R.string.app_update_is_downloading, Toast.LENGTH_SHORT).show();
                    // The task asks for a Wi-Fi tip and a notification. It is queued through
                    // DownloadGo with the application context rather than the dialog's context.
                    DGoTask task = new DGoTask.Builder()
                            .setTaskUrl(url)
                            .setTaskName(name)
                            .setNeedWifiTip(true)
                            .setTaskType(0)
                            .setShowNotification(true)
                            .toBuild();
                    DownloadGo.getInstance().addTaskForAD(App.get().getApplicationContext(), task, null);
                } else {
                    TextToast.makeText(context, R.string.app_update_download_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.update_dialog;
    }

    /**
     * A null or empty tip hides the tip view. A non-empty tip only sets the text, so a view hidden
     * by an earlier call stays hidden.
     */
    public void setTips(String tip) {
        if (TextUtils.isEmpty(tip)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setText(tip);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
