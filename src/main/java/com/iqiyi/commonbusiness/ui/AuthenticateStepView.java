/*
 * A vertical block of step captions, inflated from a layout and filled from XML attributes. Three
 * captions take their text from the steptips, stepinfo and bottominfo attributes at inflation, and
 * the matching setters can replace each one later. A null argument to any setter clears that
 * caption's text.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.pay.finance.R;

/**
 * 步骤栏
 */

public class AuthenticateStepView extends LinearLayout {

    private TextView stepTipsView;
    private TextView secondTipsView;
    private TextView stepInfoView;
    private TextView bottomTipsView;

    public AuthenticateStepView(Context context) {
        super(context);
        initView(context, null);
    }

    public AuthenticateStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AuthenticateStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Orientation is set before inflating, so the layout's children stack vertically inside
        // this view.
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the children directly, so the lookups below search
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.f_c_authenticate_step_view, this);
        stepTipsView = (TextView) findViewById(R.id.first_tv);
        secondTipsView = (TextView) findViewById(R.id.second_tv);
        stepInfoView = (TextView) findViewById(R.id.third_tv);
        bottomTipsView = (TextView) findViewById(R.id.bottom_tips);
        // With null attrs, as from the one-argument constructor, all three strings are null and
        // the captions start empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fcauthenticatestep);
        String stepTipsString = typedArray.getString(R.styleable.fcauthenticatestep_steptips);
        String stepInfoString = typedArray.getString(R.styleable.fcauthenticatestep_stepinfo);
        String bottomTipsString = typedArray.getString(R.styleable.fcauthenticatestep_bottominfo);
        stepTipsView.setText(stepTipsString);
        stepInfoView.setText(stepInfoString);
        bottomTipsView.setText(bottomTipsString);
        // Recycled only after all strings are read, because a TypedArray must not be used after
        // recycle.
        typedArray.recycle();
    }

    public void setBottomTips(@Nullable String bottomString) {
        bottomTipsView.setText(bottomString);
    }

    public void setStepInfo(@Nullable String stepInfo) {
        stepInfoView.setText(stepInfo);
    }

    public void setStepTips(@Nullable String stepInfo) {
        stepTipsView.setText(stepInfo);
    }

}
