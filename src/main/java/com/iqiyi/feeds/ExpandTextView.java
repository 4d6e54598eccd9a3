/*
 * Shows a long text cut to a line limit, ending in "..." and a clickable label, and switches
 * between a collapsed and an expanded limit. setCloseText and setExpandText2 store the full text,
 * measure it with a StaticLayout at the current content width, and shorten it until the text plus
 * the label fits. Each label span carries a listener that calls the other method with sourceText,
 * so a click re-renders the other state. maxLines is pinned to -1, so only these methods limit the
 * lines.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

public class ExpandTextView extends AppCompatTextView {
    /**
     * Full, untruncated text of the last render; the label listeners read it to switch states.
     */
    String sourceText;

    public interface ActionCallback {
        void onExpanded(int curLines);

        void onCollapsed(int collapsedLines);
    }

    private ActionCallback actionCallback;

    private int state = 0;
    private int defaultLines = 3;
    // 折叠状态SpannableString
    private SpannableString expandSpan = null;
    // 展开状态SpannableString
    private SpannableString collapseSpan = null;
    // 展开的文本描述
    private String expandText = "展开";
    // 收起的文本描述
    private String collapseText = "收起";

    private int collapsedLineCount;
    private int expandedLineCount;

    public ExpandTextView(Context context) {
        super(context);
        collapsedLineCount = 4;
        expandedLineCount = 8;
        createExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        createExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        createExpandSpan();
    }

    /**
     * Uses the view's own paint and, from API 16 where the getters exist, its line spacing, so
     * line counts match what the view draws. Before measurement the width is 0.
     */
    private Layout buildLayout(String text) {
        Layout layout;
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 0,
                    false);
        }
        return layout;
    }

    /**
     * The expand label span is built in every constructor; the collapse label span is created
     * lazily by setExpandText2.
     */
    private void createExpandSpan() {
        String lb = expandText;
        expandSpan = new SpannableString(lb);
        expandSpan.setSpan(new LinkSpan(getContext(), new ExpandLabelClickListener(this),
                com.iqiyi.comment.R.color.colora0a0a0), 0, lb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void createCollapseSpan() {
        String lb = collapseText;
        collapseSpan = new SpannableString(lb);
        collapseSpan.setSpan(new LinkSpan(getContext(), new CollapseLabelClickListener(this),
                com.iqiyi.comment.R.color.colora0a0a0), 0, lb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    // 读取属性值
    public void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the collapsed limit and index 1 the expanded one, defaulting to 4 and 8, the
        // same values the context-only constructor sets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, org.teldetix.android.widgets.R.styleable.ExpandTextView);
        collapsedLineCount = typedArray.getInteger(0, 4);
        expandedLineCount = typedArray.getInteger(1, 8);
        typedArray.recycle();
    }

    /**
     * Always reports no line limit, matching setMaxLines below, which forces -1 whatever value is
     * passed.
     */
    @Override
    public int getMaxLines() {
        return -1;
    }

    // 设置回调
    public void setActionCallBack(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    // 设置关闭文本内容
    public void setCloseText(CharSequence sourcedText) {
        if (expandSpan == null) {
            createExpandSpan();
        }
        sourceText = sourcedText.toString();
        String str = new StringBuilder(sourceText).toString();
        Layout layout = buildLayout(str);
        int lineCount = layout.getLineCount();
        boolean reach = false;
        if (lineCount > collapsedLineCount) {
            str = sourceText.substring(0, layout.getLineEnd(collapsedLineCount - 1)).trim();

            String text = sourceText.substring(0, layout.getLineEnd(collapsedLineCount - 1)).trim() + "..." + expandSpan;
            int currentLine = buildLayout(text).getLineCount();
            // 循环缩减字符串,直到加上展开文本后不超过折叠行数
            while (currentLine > collapsedLineCount) {
                int length = str.length() - 1;
                // Stops once the text is empty, so a label that alone exceeds the limit cannot
                // loop forever.
                if (length == -1) {
                    break;
                }
                str = str.substring(0, length);

                text = str + "..." + expandSpan;
                currentLine = buildLayout(text).getLineCount();
            }
            str = str + "...";
            reach = true;
        } else {
            reach = false;
        }
        setText(str);
        if (reach) {
            append(expandSpan);
            // LinkMovementMethod is what routes touches on the label span to its click listener.
            setMovementMethod(LinkMovementMethod.getInstance());

        }
        // Reports the configured collapsed limit whether or not the text was actually cut.
        if (actionCallback != null) {
            actionCallback.onCollapsed(collapsedLineCount);
        }
    }

    // 设置展开文本内容
    public void setExpandText2(CharSequence text) {
        if (collapseSpan == null) {
            createCollapseSpan();
        }
        sourceText = text.toString();
        String str = new StringBuilder(sourceText).toString();
        boolean reach = false;
        String s;
        Layout layout = buildLayout(str);
        int lineCount = layout.getLineCount();
        // Holds expandedLineCount when the text is cut and the real line count otherwise; for
        // example, a 5-line text with a limit of 8 reports 5.
        int curLine = expandedLineCount;
        // The expanded state is also capped, at expandedLineCount lines, using the same shortening
        // loop to make room for "..." and the collapse label.
        if (lineCount > expandedLineCount) {
            reach = true;
            str = sourceText.substring(0, layout.getLineEnd(expandedLineCount - 1)).trim();
            s = sourceText.substring(0, layout.getLineEnd(expandedLineCount - 1)).trim() + "..." + collapseSpan;
            int currentLine = buildLayout(s).getLineCount();
            // 循环缩减字符串,直到加上收起文本后不超过展开行数
            while (currentLine > expandedLineCount) {

                int length = str.length() - 1;
                if (length == -1) {
                    break;
                }
                str = str.substring(0, length);

                s = str + "..." + collapseSpan;
                currentLine = buildLayout(s).getLineCount();
            }

            str = str + "...";
        } else {
            reach = false;
            curLine = layout.getLineCount();

        }
        setText(str);
        if (reach) {
            append(collapseSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (actionCallback != null) {
            actionCallback.onExpanded(curLine);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(-1);
    }
}
