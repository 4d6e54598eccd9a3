/*
 * A centred dialog with no title and a transparent background that tells the user registration
 * succeeded. Its confirm view closes it, and show and dismiss pass straight to the wrapped Dialog.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class RegisterSuccessDialog {

    private Dialog dialog;

    public RegisterSuccessDialog(Context context) {
        View v = View.inflate(context, R.layout.psdk_register_success_dialog, null);
        TextView confirmView = (TextView) v.findViewById(R.id.tv_confirm);

        dialog = new Dialog(context);
        // The feature request must come before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
