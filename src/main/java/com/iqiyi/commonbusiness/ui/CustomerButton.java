/*
 * A wrapper around a Button with a cover view that shows a disabled look. The cover is shown over
 * the button instead of changing the button's own state. Each background setter changes the button
 * and the cover together, while setButtonClickable only toggles whether the cover is visible.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iqiyi.pay.finance.R;

public class CustomerButton extends RelativeLayout {

    private Button nextButton;
    private View nextButtonCover;

    public CustomerButton(Context context) {
        super(context);
        initView();
    }

    public CustomerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View customerButton = LayoutInflater.from(getContext()).inflate(R.layout.f_plus_comon_button, this, false);
        nextButton = (Button) customerButton.findViewById(R.id.next_btn);
        nextButtonCover = customerButton.findViewById(R.id.next_btn_cover);
        // This works before addView because both views already belong to the inflated tree that
        // was found above.
        setSelectedBackground();
        addView(customerButton);
    }

    public void setSelectedBackground() {
        nextButton.setBackgroundResource(R.drawable.f_plus_common_btn_selected);
        nextButtonCover.setBackgroundResource(R.drawable.f_plus_common_btn_unselected);
    }

    public void setEnabledBackground() {
        nextButton.setBackgroundResource(R.drawable.f_plus_gradient_enable_btn);
        // In the enabled style the cover becomes a flat colour instead of a drawable; it is still
        // shown or hidden only through setButtonClickable.
        nextButtonCover.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f_plus_nextbtn_cover_color));
    }

    public void setButtonClickable(boolean isClickable) {
        // The button's own enabled state never changes here. GONE hides the cover and also removes
        // its space from the layout.
        nextButtonCover.setVisibility(isClickable ? View.GONE : View.VISIBLE);
    }

    public void setButtonOnclickListener(OnClickListener onClickListener) {
        nextButton.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        nextButton.setText(text);
    }

}
