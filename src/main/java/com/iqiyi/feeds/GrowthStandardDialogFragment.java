/*
 * Shows the standard growth popup: a background image, a text, a close button and a go button,
 * filled from the entity when one was passed. onPopupShown fixes the window at 250 by 220 dp
 * converted to pixels, whatever the content.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.SizeUtils;

public class GrowthStandardDialogFragment extends GrowthBaseDialogFragment {

    SimpleDraweeView imageView;
    View closeButton;
    TextView contentText;
    Button goButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growth_standard_dialog;
    }

    @Override
    protected String getPingbackBlock() {
        return "popup_normal";
    }

    @Override
    protected void onPopupShown() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = SizeUtils.dp2px(250.0F);
        params.height = SizeUtils.dp2px(220.0F);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected void initViews(View view) {

        imageView = view.findViewById(R.id.common_task_result_dialog);
        // The image stays unset when there is no entity or no background image.
        if (popupEntity != null && !TextUtils.isEmpty(popupEntity.bgImage)) {
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(popupEntity.bgImage)
                    .setAutoPlayAnimations(true)
                    .build());
        }

        closeButton = view.findViewById(R.id.common_task_result_dialog_close);
        closeButton.setOnClickListener(new GrowthStandardCloseClickListener(this));

        contentText = view.findViewById(R.id.common_task_result_dialog_content);
        goButton = view.findViewById(R.id.common_task_result_togo);

        // Without an entity, the layout's own button text and content text remain.
        if (popupEntity != null) {
            goButton.setText(popupEntity.buttonText);
            contentText.setText(popupEntity.bgText);
        }

        // Close and go taps are handled by separate listener classes, each holding this fragment.
        goButton.setOnClickListener(new GrowthStandardJumpClickListener(this));
    }
}
