/*
 * A View that draws a text followed by a suffix on one line. When the two do not fit the view
 * width, it cuts the end off the text and adds "...". The suffix width is measured in init and
 * again whenever setDefaultWA replaces the suffix. onDraw estimates how many characters to drop
 * from the overflow divided by the text size, then drops one more per pass until the cut text
 * fits. setText stores the text and schedules a redraw.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.DpConverter;

public class AutoReduceTextView extends View {
    Paint mPaint;
    String text = "";
    String wenAn = "等更新啦";
    int mWenAnWidth;


    public AutoReduceTextView(Context context) {
        super(context);
    init();
    }

    public AutoReduceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoReduceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Paint createPaint()
    {
        Paint paint = new Paint();
        // The paint is fixed at 13dp, bold and anti-aliased, and every width measurement uses it.
        paint.setTextSize(DpConverter.dp2px(13.0F));
        paint.setColor(getResources().getColor(R.color.cm));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    void drawText(String txt,Canvas canvas)
    {
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // FontMetrics top is negative, so this centres the text vertically between top and bottom.
        int baseline = (getHeight() - fontMetrics.top - fontMetrics.bottom) / 2;



        canvas.drawText(txt + wenAn, 0,baseline,mPaint);
    }

    void init()
    {
        if(mPaint == null)
        {   mPaint = createPaint();
        }
        setmWenAnWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null or empty text draws nothing, not even the suffix.
        if(text != null && (!"".equals(text)))
        {
            int viewW = this.getWidth();
            Rect rect = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), rect);
            int textW = rect.width();
            // Initial guess of how many characters to drop. Example: text 400px, view 300, suffix
            // 60 and size 40 give (400 - 240) / 40 = 4; the loop raises it to 5 before the first
            // cut.
            int dis = (textW - (viewW - mWenAnWidth))/(int)mPaint.getTextSize();
            String ret = text;

            while (textW > viewW - mWenAnWidth) {
                dis++;
                // Gives up once dis exceeds the text length, so the text cannot be cut further.
                if(dis<=0 || dis > text.length() || (text.length() -  dis < 0) ) {
                    break;
                }

                ret = text.substring(0, text.length() - dis) + "...";
                mPaint.getTextBounds(ret, 0, ret.length(), rect);
                textW = rect.width();
            }

            // dis is at most 0 only when the loop never ran, which means the text already fits.
            // dis is greater than the length only when cutting ran out. In both cases the full
            // text is drawn.
            if( dis<=0 || dis > text.length() || (text.length() -  dis < 0))
            {
                ret = text;
        }
            else{
            ret  = text.substring(0, text.length() - dis) + "...";
            }

            drawText(ret,canvas);
        }
    }

    void setmWenAnWidth()
    {
        Rect rect = new Rect();
        mPaint.getTextBounds(wenAn, 0, wenAn.length(), rect);
        mWenAnWidth = rect.width();
    }

    public void setDefaultWA(String  wenan)
    {
        // A null or empty suffix is ignored, and the previous one stays.
        if(wenan == null || ("".equals(wenan)))
            return;
        this.wenAn = wenan;
        setmWenAnWidth();
    }

    public void setText(String text)
    {
        this.text = text;
        // postInvalidate may be called off the UI thread; the redraw happens later.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
