/*
 * Row showing an intro text with an arrow icon on the right; callers fill it through setContent
 * and switch the icon with showUpArrow and showDownArrow.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.finance.smallchange.R;

public class HomeProfitItemTitleView extends FrameLayout {
    public ImageView arrowView;
    public TextView contentText;

    public HomeProfitItemTitleView(Context context) {
        super(context);
        initViews();
    }

    public HomeProfitItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeProfitItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.f_plus_intro_item, this);
        contentText = inflate.findViewById(R.id.tv_content);
        arrowView = inflate.findViewById(R.id.iv_right);
    }


    public void showUpArrow() {
        arrowView.setImageResource(R.drawable.f_plus_ic_up_arrow);
    }

    /**
     * Passing false hides the arrow, but passing true never shows it again, so a row once hidden
     * keeps its arrow hidden unless the public arrowView is shown directly.
     */
    public void setContent(String intro, boolean isArrowShow) {
        if (!isArrowShow) {
            arrowView.setVisibility(GONE);
        }
        contentText.setText(intro);
    }

    public void showDownArrow() {
        arrowView.setImageResource(R.drawable.f_plus_ic_down_arrow);
    }
}
