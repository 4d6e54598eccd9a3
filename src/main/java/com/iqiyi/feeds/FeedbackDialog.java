/*
 * Shows a titled dialog with a phone-number field for reporting a login problem. The submit button
 * sends the typed text through FeedbackHelper, and the cancel button only closes the dialog. Each
 * call to show inflates a new view and rebinds phoneInput to it, so the text is always read from
 * the most recent dialog.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.velreren.android.video.ui.account.R;

public class FeedbackDialog {

    private EditText phoneInput;

    /**
     * Valid only after show has assigned phoneInput.
     */
    private String getInputText() {
        return phoneInput.getText().toString();
    }

    private void submitFeedback(Context ctx, String data) {
        FeedbackHelper.getInstance().sendFeedbackHistory(ctx, data);
    }

    public void show(final Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.psdk_feedback_dialog, null);
        phoneInput = (EditText) v.findViewById(R.id.psdk_et_phone_num);

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(R.string.psdk_phone_my_account_login_problem_title)
                .setContentView(v)
                .setNegativeButton(R.string.psdk_phone_my_account_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeTextColor(activity.getResources().getColor(R.color.psdk_default_grean))
                .setPositiveButton(R.string.psdk_phone_my_account_login_problem_submit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = getInputText();
                        // An empty field does nothing here: the dialog is not dismissed and
                        // nothing is sent.
                        if (input.length() != 0) {
                            dialogInterface.dismiss();
                            // Closes the dialog before sending, passing the activity as the
                            // context for the feedback call.
                            submitFeedback(activity, input);
                        }
                    }
                })
                .setPositiveTextColor(Color.parseColor("#999999"))
                .setAutoDismiss(false)
                .setCanceledOnTouchOutside(Boolean.valueOf(false))
                .show();
    }

}
