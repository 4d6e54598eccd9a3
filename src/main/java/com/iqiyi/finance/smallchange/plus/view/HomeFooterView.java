/*
 * Bottom bar of the home page, with an optional highlighted activity line, one or two buttons and
 * a mask layer. bindData sets visibility and text from the given data, and onClick forwards taps
 * on the two buttons to the BottomClickListener.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.feeds.HighlightTextUtils;
import com.iqiyi.finance.smallchange.R;

import java.util.List;

/**
 * 首页底部按钮
 */

public class HomeFooterView extends FrameLayout implements View.OnClickListener {

    TextView activityText;
    TextView firstButton;
    TextView secondButton;
    FrameLayout maskLayout;
    FrameLayout firstLayout;
    BottomClickListener bottomClickListener;

    public HomeFooterView(Context context) {
        super(context);
        initViews();
    }

    public HomeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.f_plus_home_bottom_bar, this);
        activityText = inflate.findViewById(R.id.tv_bottom_activity);
        firstButton = inflate.findViewById(R.id.tv_first);
        secondButton = inflate.findViewById(R.id.tv_second);
        maskLayout = inflate.findViewById(R.id.fl_mask);
        firstLayout = inflate.findViewById(R.id.fl_first);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    /**
     * The mask is shown when isKycComplete is true and hidden otherwise.
     */
    public void bindData(String activity_tv, List<String> buttons, boolean isKycComplete) {
        if (isKycComplete) {
            maskLayout.setVisibility(VISIBLE);
        } else {
            maskLayout.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(activity_tv)) {
            activityText.setVisibility(VISIBLE);
            // Parts of the activity text are tinted with the enabled-start colour by
            // HighlightTextUtils.highlight.
            activityText.setText(HighlightTextUtils.highlight(activity_tv, getContext().getResources().getColor(R.color.f_plus_rw_enable_start_color)));
        } else {
            activityText.setVisibility(GONE);
        }

        // With one entry the first button's layout is hidden and the text goes on the second
        // button, so ["Buy"] shows only a second button reading "Buy". With two entries both are
        // shown in order. A null list, an empty one or more than two entries leaves the buttons as
        // they were.
        if (buttons != null) {
            if (buttons.size() == 1) {
                firstLayout.setVisibility(GONE);
                secondButton.setText(buttons.get(0));
            } else if (buttons.size() == 2) {
                firstLayout.setVisibility(VISIBLE);
                firstButton.setText(buttons.get(0));
                secondButton.setText(buttons.get(1));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while no listener is set.
        if (bottomClickListener != null) {
            if (view.getId() == R.id.tv_first) {
                bottomClickListener.onFirstClick();
            } else if (view.getId() == R.id.tv_second) {
                bottomClickListener.onSecondClick();
            }
        }
    }

    public void setBottomClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public interface BottomClickListener {
        void onFirstClick();

        void onSecondClick();
    }
}
