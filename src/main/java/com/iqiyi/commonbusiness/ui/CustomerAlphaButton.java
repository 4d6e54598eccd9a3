/*
 * A wrapper layout around a single Button that shows the disabled state by dimming the button. It
 * starts with the selected background. Callers then swap backgrounds, toggle clickability, set the
 * label and attach a click listener through the public setters, all of which act on the inner
 * button.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iqiyi.pay.finance.R;

public class CustomerAlphaButton extends RelativeLayout {

    private Button nextButton;

    public CustomerAlphaButton(Context context) {
        super(context);
        initView();
    }

    public CustomerAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomerAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root and next_btn is looked up inside it.
        View customerAlphaButton = LayoutInflater.from(getContext()).inflate(R.layout.f_plus_comon_alpha_button, this, false);
        nextButton = (Button) customerAlphaButton.findViewById(R.id.next_btn);
        addView(customerAlphaButton);
        setSelectedBackground();
    }

    public void setSelectedBackground() {
        nextButton.setBackgroundResource(R.drawable.f_plus_common_btn_selected);
    }

    public void setEnabledBackground() {
        nextButton.setBackgroundResource(R.drawable.f_plus_gradient_enable_btn);
    }

    public void setButtonClickable(boolean isClickable) {
        // Disabled shows the button at half opacity. Alpha, enabled and clickable change together,
        // so a dimmed button also ignores taps.
        nextButton.setAlpha(isClickable ? 1.0f : 0.5f);
        nextButton.setEnabled(isClickable);
        nextButton.setClickable(isClickable);
    }

    public void setButtonOnclickListener(OnClickListener onClickListener) {
        nextButton.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        nextButton.setText(text);
    }

}
