/*
 * Clips the layout's own drawing to a rounded rectangle the size of the view. All eight radius
 * values equal the same 10 dp radius, so all four corners get the same curve.
 */
package com.iqiyi.pay.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.iqiyi.feeds.DpConverter;

public class TopCornerRadiusRelativeLayout extends RelativeLayout {

    /**
     * 圆角矩形的path
     */
    private Path clipPath = null;


    //设置相应等圆角大小
    private float cornerRadius =  DpConverter.dipToPx(getContext(), 10.0F);


    //定义8个用于设置圆角半径的值,共8个
    private float[] cornerRadii;

    public TopCornerRadiusRelativeLayout(@NonNull Context context) {
        super(context);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    }

    public TopCornerRadiusRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    }

    public TopCornerRadiusRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The path is reused, but it is reset and rebuilt on each draw so it follows size changes.
        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();
        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        // Clipping happens before super.onDraw so that call draws inside the rounded outline.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
