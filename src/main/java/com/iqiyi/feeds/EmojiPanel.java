/*
 * Vertical emoji panel that inflates comment_emoji into itself and wires its EmojiViewPager to its
 * EmojiIndicator. A page change updates the pager's current page, which picks the adapter used for
 * item clicks, and moves the indicator's highlighted dot. A dot click moves the pager through the
 * indicator callback. setEmojis gives both views the same page lists so the dot count matches the
 * page count, and setInputEditText hands the pager the field that emoji clicks edit.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iqiyi.comment.R;
import com.iqiyi.comment.emoji.ChatEmoji;
import com.iqiyi.comment.util.FaceCommCallBack;

import java.util.List;

public class EmojiPanel extends LinearLayout {

    EmojiViewPager viewPager;
    EmojiIndicator indicator;

    public EmojiPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews();
    }

    void initViews() {
        // Inflating with this panel as root attaches the layout, so findViewById on the returned
        // view finds both the pager and the indicator.
        View view = View.inflate(getContext(), R.layout.comment_emoji, this);
        viewPager = (EmojiViewPager) view.findViewById(R.id.emoji_viewpager);
        indicator = (EmojiIndicator) view.findViewById(R.id.emoji_viewpager_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this, onItemClick would keep reading emoji from the previous page's
                // adapter.
                if (viewPager != null) {
                    viewPager.setCurrentPosition(position);
                }
                if (indicator != null) {
                    indicator.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setCallBack(new FaceCommCallBack() {
            @Override
            public boolean callBack(Object[] objects) {
                if (viewPager != null) {
                    // objects[0] is the dot's Integer tag, its page index. setCurrentItem then
                    // fires onPageSelected above, which brings both views into sync.
                    viewPager.setCurrentItem((int) objects[0]);
                }
                return false;
            }
        });
    }

    public void setEmojis(List<List<ChatEmoji>> emojiss) {
        if (viewPager != null) {
            viewPager.setEmojiPages(emojiss);
        }
        if (indicator != null) {
            indicator.setPageCount(emojiss);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An UNSPECIFIED spec on either axis makes the panel measure 0 by 0 without measuring its
        // children, so the panel needs bounded sizes from its parent.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            width = 0;
            height = 0;
        } else {
            // measureHeight holds the EXACTLY spec for the width and measureWidth the one for the
            // height, so each child is measured at the panel's full size and LinearLayout's own
            // measuring is skipped.
            int measureHeight = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureWidth = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0, N = getChildCount(); i < N; ++i) {
                View child = getChildAt(i);
                child.measure(measureHeight, measureWidth);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setInputEditText(EditText inputEditText) {
        if (viewPager != null) {
            viewPager.setInputEditText(inputEditText);
        }
    }

    public void setMarginTop(int top) {
        if (indicator != null) {
            // The given value replaces the indicator's top padding; the bottom padding is a fixed
            // 12 pixels and the sides are 0.
            indicator.setPadding(0, top, 0, 12);
        }
    }
}
