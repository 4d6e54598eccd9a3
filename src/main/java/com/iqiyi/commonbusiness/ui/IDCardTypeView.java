/*
 * A vertical tile with an image above a caption, both filled from XML attributes. topImg sets the
 * image background, defaulting to f_c_idcard_correct when it is absent. tipImg is drawn to the
 * left of the caption and tipTv is its text. The content is built in the two-argument constructor,
 * which is the one XML inflation uses.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.pay.finance.R;

public  class IDCardTypeView extends LinearLayout {

    View inflatedView;
    ImageView topImage;
    TextView bottomText;

    public IDCardTypeView(Context context) {
        super(context);
    }

    public IDCardTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IDCardTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(Context context, @Nullable AttributeSet attrs){
        setOrientation(VERTICAL);
        // With this as root and attached, inflate returns this view itself, so inflatedView is the
        // tile and the lookups search its children.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.f_upload_idcard_tips_view, this);
        topImage = (ImageView) inflatedView.findViewById(R.id.top_img);
        bottomText = (TextView) inflatedView.findViewById(R.id.bottom_tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fcidcardType);
        // The resource id is set as a background rather than as the image content, so it stretches
        // to the ImageView's bounds.
        int imageRes = typedArray.getResourceId(R.styleable.fcidcardType_topImg, R.drawable.f_c_idcard_correct);
        // If tipImg is missing this is null, and the caption then has no drawable beside it.
        Drawable bottomDrawable = typedArray.getDrawable(R.styleable.fcidcardType_tipImg);
        String bottomTxt = typedArray.getString(R.styleable.fcidcardType_tipTv);
        topImage.setBackgroundResource(imageRes);
        bottomText.setCompoundDrawablesWithIntrinsicBounds(bottomDrawable, null, null, null);
        bottomText.setText(bottomTxt);
        typedArray.recycle();
    }

}
