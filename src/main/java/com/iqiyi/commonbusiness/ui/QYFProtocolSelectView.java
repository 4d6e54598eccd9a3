/*
 * An image that acts like a checkbox, switching between a selected and an unselected drawable. The
 * two resource ids come from the selectres and unselectres attributes, and the view starts
 * unselected. Each tap flips the state, swaps the image and then passes the new value to the
 * optional SelectListener.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.pay.finance.R;

public class QYFProtocolSelectView extends AppCompatImageView {

    @Nullable
    private SelectListener selectListener;
    /**
     * Kept apart from View's own selected state; isProtocolSelected reads this field and only
     * setSelect writes it.
     */
    private boolean selected;
    private int selectResId;
    private int unselectResId;


    public QYFProtocolSelectView(Context context) {
        super(context);
    }

    public QYFProtocolSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QYFProtocolSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        setScaleType(ImageView.ScaleType.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fselectstyle);
        // A missing attribute gives 0, and setImageResource(0) leaves the view without an image.
        selectResId = typedArray.getResourceId(R.styleable.fselectstyle_selectres, 0);
        unselectResId = typedArray.getResourceId(R.styleable.fselectstyle_unselectres, 0);
        setImageResource(unselectResId);
        typedArray.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: when the state is false, a tap sets it to true and shows selectResId,
                // then the listener receives true.
                setSelect(!isProtocolSelected());
                if (selectListener != null) {
                    selectListener.onSelectChanged(isProtocolSelected());
                }
            }
        });
    }

    public boolean isProtocolSelected() {
        return selected;
    }

    /**
     * Programmatic changes here do not notify the listener; only taps do.
     */
    public void setSelect(boolean select) {
        selected = select;
        int resId = selected ? selectResId : unselectResId;
        setImageResource(resId);
    }


    public void setSelectListener(@Nullable SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Changing either resource id does not refresh the current image until the next setSelect call
     * or tap.
     */
    public void setSelectRes(int selectRes) {
        this.selectResId = selectRes;
    }

    public void setUnSelectRes(int unSelectRes) {
        unselectResId = unSelectRes;
    }

    public interface SelectListener {

        void onSelectChanged(boolean current);
    }


}
