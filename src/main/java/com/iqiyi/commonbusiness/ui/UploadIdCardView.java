/*
 * Inflates an ID-card upload layout into this view and shows a default card picture with rounded
 * corners, plus a tip text, both read from the fcidcard styled attributes. showIdCardImage swaps
 * in a captured bitmap and hides the white overlay, the mask and a button owned by the caller.
 * setIDCardError brings the overlay, mask and that button back and sets the button to an error
 * message. Only the two-argument constructor calls initViews. Views built with the other
 * constructors have no child views bound, so the public methods need the XML-inflation path.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.UiUtils;
import com.iqiyi.pay.finance.R;

public class UploadIdCardView extends RelativeLayout {

    /**
     * Kept so setRoundedImage can convert the corner radius from dp with UiUtils.dip2px.
     */
    Context context;
    RelativeLayout contentView;
    ImageView takePhotoButton;
    TextView tipText;
    LinearLayout maskView;
    ImageView idcardWhiteView;
    ImageView idcardImage;

    public static final int FRONT_SIDE = 0;
    public static final int BACK_SIDE = 1;

    public UploadIdCardView(Context context) {
        super(context);
    }

    public UploadIdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the constructor the layout inflater uses for XML tags, and it is the only one
        // that binds the child views.
        initViews(context, attrs);
    }

    public UploadIdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // Because this view is passed as the root, inflate attaches the layout to it and returns
        // this view itself, which is why the cast to RelativeLayout holds.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.f_upload_idcard_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fcidcard);
        // When the layout sets no default_img, the front-side default drawable is used.
        int defaultImage = typedArray.getResourceId(R.styleable.fcidcard_default_img, R.drawable.f_c_idcard_front_default_ic);
        String defaultTip = typedArray.getString(R.styleable.fcidcard_default_tips);
        idcardImage = (ImageView) contentView.findViewById(R.id.idcard_img);
        idcardWhiteView = (ImageView) contentView.findViewById(R.id.idcard_white_view);
        maskView = (LinearLayout) contentView.findViewById(R.id.idcard_mask_view);
        takePhotoButton = (ImageView) contentView.findViewById(R.id.take_photo_btn);
        tipText = (TextView) contentView.findViewById(R.id.idcard_tip_tv);
        setRoundedImage(BitmapFactory.decodeResource(getContext().getResources(), defaultImage));
        tipText.setText(defaultTip);
        // The TypedArray is recycled only after both attributes have been read; reading it after
        // recycle is not allowed.
        typedArray.recycle();
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable with a 5 dp corner radius, converted to pixels
     * for the current density. Every image shown by this view goes through here.
     */
    private void setRoundedImage(Bitmap bitmap) {
        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedBitmapDrawable.setAntiAlias(true);
        roundedBitmapDrawable.setCornerRadius(UiUtils.dip2px(context, 5.0F));
        idcardImage.setImageDrawable(roundedBitmapDrawable);
    }

    /**
     * The overlays are hidden before the new bitmap is set, so the photo is shown without the mask
     * over it. The button is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public void showIdCardImage(TextView uploadIdCardBtn, Bitmap bitmap) {
        idcardWhiteView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        uploadIdCardBtn.setVisibility(INVISIBLE);
        setRoundedImage(bitmap);
    }

    /**
     * The current image is left in place; only the overlay, the mask and the caller's button text
     * change.
     */
    public void setIDCardError(TextView uploadIdCardBtn) {
        idcardWhiteView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        uploadIdCardBtn.setVisibility(VISIBLE);
        uploadIdCardBtn.setText(this.getResources().getString(R.string.f_c_idcard_error_tips));
    }
}
