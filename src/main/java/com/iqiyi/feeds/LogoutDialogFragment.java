/*
 * A centred logout-confirmation dialog fragment with no title and a transparent background. The
 * left button only closes it. The right button runs the listener set with setConfirmListener, then
 * closes it. Button colours come from the current theme. Views are looked up and wired in
 * onResume, after onCreateView has inflated them.
 */
package com.iqiyi.feeds;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class LogoutDialogFragment extends DialogFragment {

    private View.OnClickListener confirmListener;

    private View contentView;
    private TextView leftButton;
    private TextView rightButton;

    private void bindViews() {
        leftButton = (TextView) contentView.findViewById(R.id.tv_left);
        rightButton = (TextView) contentView.findViewById(R.id.tv_right);

        ThemeColors theme = ThemeManager.getInstance().getTheme();
        leftButton.setTextColor(PassportSdkUtils.parseColor(theme.leftTextColor));
        rightButton.setTextColor(PassportSdkUtils.parseColor(theme.rightTextColor));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // The listener gets null instead of the clicked view.
                    confirmListener.onClick(null);
                }
                dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.psdk_logout, container, false);

        // Window features must be requested before the dialog gets its content, which here happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;

        return contentView;
    }

    @Override
    public void onResume() {
        // Runs on every resume; repeated calls only reapply the same colours and listeners.
        bindViews();
        super.onResume();
    }

}
