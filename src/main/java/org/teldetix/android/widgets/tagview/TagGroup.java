/*
 * Shows a list of strings as chips, one TextView each, and flows them into rows. setTags replaces
 * the list and rebuilds every chip from the current radius, colors and max width, so those setters
 * take effect only at the next setTags. onMeasure and onLayout walk the visible chips in the same
 * order with the same wrap rule: onMeasure to size the group, onLayout to place each chip.
 */
package org.teldetix.android.widgets.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags as rounded text chips, laid out left to right and wrapped onto new lines. A click on a
 * chip reports its tag and index.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagItemClickListener {
        void onTagItemClick(DetailTagEntity tag, int index);
    }

    /**
     * The strings of the chips now shown, in order. getTagList hands out this list itself, and
     * changing it does not change the chips.
     */
    final List<String> tags = new ArrayList<>();
    OnTagItemClickListener onTagItemClickListener;
    /**
     * In dp; converted to pixels when a chip is built.
     */
    float radius;
    int backgroundColor = 0xfff4f4f4;
    int textColor = 0xff333333;
    int maxWidth;
    final int horizontalSpacing;
    final int verticalSpacing;
    final int horizontalPadding;
    final int verticalPadding;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(8);
        horizontalPadding = dp(12);
        verticalPadding = dp(5);
    }

    int dp(float value) {
        // The pixel value is cut down to a whole number.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public List<String> getTagList() {
        return tags;
    }

    public void setRadius(float radiusDp) {
        this.radius = radiusDp;
    }

    public void setStringBackgroundColor(String color) {
        this.backgroundColor = Color.parseColor(color);
    }

    /**
     * The widest a chip may be; longer tags end in an ellipsis. 0 means no limit.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        this.onTagItemClickListener = listener;
    }

    public void setTags(List<String> list) {
        // The copy is made before clearing, so passing getTagList() itself still works instead of
        // ending up empty. A null list gives no chips.
        List<String> copy = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        tags.clear();
        tags.addAll(copy);
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(tags.get(i), i));
        }
    }

    /**
     * The index is fixed when the chip is built, so it matches its position in the list passed to
     * setTags.
     */
    TextView createTagView(final String tag, final int index) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            view.setMaxWidth(maxWidth);
        }
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(radius));
        view.setBackground(background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagItemClickListener != null) {
                    onTagItemClickListener.onTagItemClick(new DetailTagEntity(tag, null), index);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A chip moves to a new row when it, plus the spacing, would pass the available width.
            // The first chip of a row never wraps, so a chip wider than the row gets a row of its
            // own, and an UNSPECIFIED width keeps every chip on one row. Example: an available
            // width of 300 px, spacing 8 and chips of 120, 120 and 80 give rows of 248 and 80.
            if (lineWidth > 0 && widthMode != MeasureSpec.UNSPECIFIED && lineWidth + horizontalSpacing + w > available) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // Only the last row's height is added here; each earlier row was added, with its spacing,
        // when it ended.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous chip, so this test matches the one
            // in onMeasure when the laid-out width equals the measured one.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
