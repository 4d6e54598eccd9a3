/*
 * Full-screen popup holding girl and boy radio buttons plus cancel and OK text views. The caller
 * reads them through the getters and wires its own listeners. Tapping the root layout dismisses
 * the popup.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class SexModifyPopup extends PopupWindow {

    private RadioButton girlRadio, boyRadio;
    private TextView cancelView, okView;
    private View contentView;

    public SexModifyPopup(Activity context) {
        // Inflated with a null parent, so the layout's root params are ignored and the popup's
        // size comes from the MATCH_PARENT arguments here.
        super(context.getLayoutInflater().inflate(R.layout.psdk_sex_modify_popup_menu, null), ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = getContentView();
        initViews();
    }

    private void initViews() {
        girlRadio = (RadioButton) contentView.findViewById(R.id.girl);
        boyRadio = (RadioButton) contentView.findViewById(R.id.boy);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        okView = (TextView) contentView.findViewById(R.id.tv_sexy_ok);

        View roomView = contentView.findViewById(R.id.root_layout);

        // Clickable children handle their own taps; other taps on the root dismiss the popup.
        roomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    RadioButton getGirlRadio() {
        return girlRadio;
    }

    RadioButton getBoyRadio() {
        return boyRadio;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getOkView() {
        return okView;
    }
}
