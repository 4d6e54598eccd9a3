/*
 * Shows the special growth popup: a single image that opens the entity's jump target when tapped,
 * plus a close button. The image size comes from the entity, halved and converted to pixels, and
 * the maximum size from resources replaces it when it is missing or too large. onPopupShown
 * resizes the window to fit that maximum image plus the close button.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.SizeUtils;

public class GrowthSpecialDialogFragment extends GrowthBaseDialogFragment {

    SimpleDraweeView imageView;
    View closeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growth_special_dialog;
    }

    @Override
    protected String getPingbackBlock() {
        return "popup_special";
    }

    @Override
    protected void onPopupShown() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (int) getResources().getDimension(R.dimen.growth_special_dialog_img_max_width);
        // The window height is the maximum image height plus the close button's bottom margin and
        // its width, so the close button fits even with the largest image.
        params.height = (int) getResources().getDimension(R.dimen.growth_special_dialog_img_max_height)
                + (int) getResources().getDimension(R.dimen.growth_special_dialog_close_btn_margin_bottom)
                + (int) getResources().getDimension(R.dimen.growth_special_dialog_close_btn_width);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected void initViews(View view) {

        imageView = view.findViewById(R.id.growth_special_dialog_image);
        // Without an entity or a background image no controller is set, so nothing is loaded into
        // the image.
        if (popupEntity != null && !TextUtils.isEmpty(popupEntity.bgImage)) {
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(popupEntity.bgImage)
                    .setAutoPlayAnimations(true)
                    .build());
        }

        imageView.setOnClickListener(new GrowthSpecialJumpClickListener(this));

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int maxWidth = (int) getResources().getDimension(R.dimen.growth_special_dialog_img_max_width);
        int maxHeight = (int) getResources().getDimension(R.dimen.growth_special_dialog_img_max_height);
        // the entity's size is halved and converted from dp to px
        int imgWidth = popupEntity == null ? 0 : SizeUtils.dp2px(popupEntity.width / 2);
        int imgHeight = popupEntity == null ? 0 : SizeUtils.dp2px(popupEntity.height / 2);
        // Any missing, non-positive or oversized side switches both sides to the maximum. For
        // example, width 400 and height 600 give dp2px(200) and dp2px(300); if dp2px(300) exceeds
        // the maximum height, both sides take the maximum values.
        if (popupEntity == null || imgWidth <= 0 || imgHeight <= 0
                || imgWidth > maxWidth || imgHeight > maxHeight) {
            params.width = maxWidth;
            params.height = maxHeight;
        } else {
            params.width = imgWidth;
            params.height = imgHeight;
        }
        imageView.setLayoutParams(params);

        closeButton = view.findViewById(R.id.growth_dialog_close);
        closeButton.setOnClickListener(new GrowthSpecialCloseClickListener(this));
    }
}
