/*
 * Draws a vertical strip of index letters and turns touches on it into list jumps. setData
 * supplies the shared region lists and letters, onSizeChanged supplies the size, and together they
 * fix the height of each letter slot. onDraw lays the letters in slots starting topOffset below
 * the padding. onTouchEvent maps the finger's y to a slot, highlights it and reports it to a
 * listener. The default listener set in initPaint shows the hint view and scrolls the layout
 * manager to the first non-common row starting with that letter.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧索引层
 */
public class IndexBarView extends View {
    /**
     * Starts empty so measuring and drawing work before setData replaces it.
     */
    private List<String> letters; // 索引字母

    private Paint paint;

    //当前的手势滑动的选择
    private int selectedIndex = -1;

    /**
     * Set by computeItemHeight; onDraw and onTouchEvent both use it, so drawn slots and touched
     * slots match.
     */
    private int itemHeight; // 每个item的高度

    private int viewWidth; // View 宽度

    private int viewHeight; // View 高度

    /**
     * Blank space kept above and below the letters: 150dp by default, 80dp after
     * setTallLayout(true).
     */
    private int topOffset; // 垂直偏移

    /**
     * Scratch rect reused for each letter in onMeasure.
     */
    Rect textBounds = new Rect();
    private LinearLayoutManager layoutManager;
    private List<Region> regions;
    private List<Region> commonRegions;
    private TextView hintView;

    private OnIndexPressedListener listener;

    /**
     * The pressed callback fires on every down or move; the released callback fires on any other
     * action.
     */
    public interface OnIndexPressedListener {
        void onIndexReleased();

        void onIndexPressed(int index, String text);
    }

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(); // 初始化画笔
    }

    /**
     * 根据index在source里面找对应的letter位置
     *
     * @param letter
     * @return
     */
    private int findPositionForLetter(String letter) {
        if (regions == null || regions.isEmpty()) {
            return -1;
        }

        if (TextUtils.isEmpty(letter)) {
            return -1;
        }

        // Starts after the common rows, so a letter matches only in the sorted section; the first
        // match is the top of that letter's group.
        for (int i = commonRegions.size(); i < regions.size(); i++) {
            if (letter.equals(regions.get(i).pinyin.substring(0, 1))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {

        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        //字母区域上下留白
        topOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                getResources().getDisplayMetrics());

        letters = new ArrayList<>();

        paint = new Paint();

        // 打开抗锯齿
        paint.setAntiAlias(true);

        paint.setTextSize(textSize);

        paint.setColor(Color.parseColor("#999999"));

        // Default behaviour; setmOnIndexPressedListener replaces it, which drops both the hint and
        // the scrolling.
        setmOnIndexPressedListener(new IndexBarView.OnIndexPressedListener() {
            @Override
            public void onIndexReleased() {
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIndexPressed(int index, String text) {
                if (hintView != null) {
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(text);
                }

                if (layoutManager != null) {
                    int position = findPositionForLetter(text);
                    // A -1 from findPositionForLetter (no match) fails this test, so the list does
                    // not move.
                    if (position >= commonRegions.size()) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshIfReady() {
        // Skipped until regions arrive; onSizeChanged computes the same value once the size is
        // known.
        if (regions == null || regions.isEmpty()) {
            return;
        }

        // Example: viewHeight 2000, no padding, topOffset 80dp at density 3 (240 px) and 20
        // letters give (2000 - 480) / 20 = 76 px per slot.
        computeItemHeight(); // 计算每个item的高度
    }

    /**
     * 计算每个item的高度
     */
    private void computeItemHeight() {
        // 高度除去padding再减去头部尾部高度
        itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom() - topOffset * 2) / letters.size();

    }

    public IndexBarView setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBarView setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /**
     * 设置数据
     */
    public IndexBarView setData(List<Region> regions, List<Region> commonRegions, List<String> letters) {
        this.regions = regions;
        this.commonRegions = commonRegions;
        this.letters = letters;

        refreshIfReady();

        return this;
    }

    public IndexBarView setTallLayout(boolean tallLayout) {

        // Overrides the 150dp set in the constructor; passing false leaves topOffset unchanged.
        if (tallLayout) {
            topOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    getResources().getDisplayMetrics());
        }

        return this;
    }

    public OnIndexPressedListener getmOnIndexPressedListener() {
        return listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop() + topOffset;
        for (int i = 0; i < letters.size(); i++) {
            String indexText = letters.get(i);

            // 设置手指触摸到的字母颜色
            if (selectedIndex == i) {
                paint.setColor(Color.parseColor("#0bbe06"));
            } else {
                paint.setColor(Color.parseColor("#999999"));
            }

            // 计算文字居中
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // FontMetrics.top is negative, so this centres the text in a slot: itemHeight 76, top
            // -38 and bottom 10 give (76 - 10 + 38) / 2 = 52 as the baseline offset.
            float baseline = (itemHeight - fontMetrics.bottom - fontMetrics.top) / 2;

            float x = viewWidth / 2f - paint.measureText(indexText) / 2; // 让文字在x轴上居中
            // Slot i starts itemHeight * i below the first slot's top.
            float y = top + itemHeight * i + baseline; // 让文字在y轴上每个item上居中
            canvas.drawText(indexText, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxLetterWidth = 0;
        int letterHeight = 0;

        // 遍历字母的时候,每个字母的宽度和自身的高度
        for (int i = 0; i < letters.size(); i++) {
            String currentIndex = letters.get(i);
            paint.getTextBounds(currentIndex, 0, currentIndex.length(), textBounds);
            maxLetterWidth = Math.max(textBounds.width(), maxLetterWidth);
            letterHeight = Math.max(textBounds.height(), letterHeight);
        }

        // 如果所有字母的高度总和没有实际的View高度高,当前view的高度就是字母的边界
        int letterTotalHeight = letters.size() * letterHeight;

        int targetWidth;
        int targetHeight;

        // Without an exact size, the width is the widest letter's bounds, capped by the spec for
        // AT_MOST; the height is likewise the letter count times the tallest letter.
        switch (wSpecMode) {
            case MeasureSpec.AT_MOST:
                targetWidth = Math.min(maxLetterWidth, wSpecSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                targetWidth = maxLetterWidth;
                break;
            case MeasureSpec.EXACTLY:
            default:
                targetWidth = wSpecSize;
                break;
        }

        switch (hSpecMode) {
            case MeasureSpec.AT_MOST:
                targetHeight = Math.min(letterTotalHeight, hSpecSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                targetHeight = letterTotalHeight;
                break;
            case MeasureSpec.EXACTLY:
            default:
                targetHeight = hSpecSize;
                break;
        }

        setMeasuredDimension(targetWidth, targetHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw and computeItemHeight even when no letters are set yet.
        viewWidth = w;
        viewHeight = h;

        if (letters == null || letters.isEmpty()) {
            return;
        }

        computeItemHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        // 当开始滑动或者滑动进行中
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {

            float y = event.getY(); // 当前的Y轴坐标

            // Finds the slot under the finger. With the numbers above, y = 400 gives (400 - 240) /
            // 76 = 2.1, truncated to 2; y = 100 gives about -1.8, truncated to -1 and then clamped
            // to 0 below.
            selectedIndex = (int) ((y - getPaddingTop() - topOffset) / itemHeight);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            } else if (selectedIndex >= letters.size()) {
                selectedIndex = letters.size() - 1;
            }

            invalidate(); // 重新绘制视图走onDraw

            // 选中任何一个字母都会抛出接口
            if (listener != null && selectedIndex > -1 && selectedIndex < letters.size()) {
                // After clamping, the range test only fails when letters is empty, where the index
                // ends up as 0 or -1.
                listener.onIndexPressed(
                        selectedIndex, letters.get(selectedIndex));
            }
        } else {
            // 手指松开后，字母清除颜色
            selectedIndex = -1;

            // Clears the highlight for up, cancel or any other action that is neither down nor
            // move.
            invalidate(); // 重新绘制视图走onDraw

            if (listener != null) {
                listener.onIndexReleased(); // 通知手指离开
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true; // 消耗掉事件
    }

    /**
     * 设置字母导航的监听
     */
    public void setmOnIndexPressedListener(
            OnIndexPressedListener mOnIndexPressedListener) {
        this.listener = mOnIndexPressedListener;
    }
}
