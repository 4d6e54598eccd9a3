/*
 * Supplies banner images for loan dialog items. Each new view starts with a default drawable, and
 * displayImage passes the model's image URL to the shared image loader.
 */
package com.iqiyi.pay.finance.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.iqiyi.basefinance.view.banner.loader.ImageLoaderInterface;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.pay.finance.R;
import com.iqiyi.pay.finance.models.WLoanDialogModel;

public class WLoanDialogBannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.p_w_loan_dialog_banner_default);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        WLoanDialogModel loanDialogItem = null;
        // A null path leaves the default drawable in place.
        if(null == path){
            return;
        }
        if(path instanceof WLoanDialogModel){
            loanDialogItem = (WLoanDialogModel) path;
        }
        WLoanDialogModel dialogItem = loanDialogItem;
        // The URL reaches the image loader only through the view's tag.
        imageView.setTag(dialogItem.getImageUrl());
        ImageLoaderHelper.loadImage(imageView);
    }
}
