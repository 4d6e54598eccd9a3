/*
 * Edit text that records the current selection and passes each change to at most one listener,
 * converts plain text to emotion spans whenever text is set, and reports length as the trimmed
 * text length.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 获取光标位置的editText
 */
public class SelectionEditText extends AppCompatEditText {
    static final String TAG = "SelectionEditText";

    public interface SelectionListener {
        void onSelectionChanged2(int selStart, int selEnd);
    }

    /**
     * Setting a listener replaces the previous one; clearSelectionListener drops it.
     */
    SelectionListener selectionListener;
    public int selectionStart = 0;
    public int selectionEnd = 0;//默认放在0

    public SelectionEditText(Context context) {
        super(context);
    }

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void clearSelectionListener() {
        selectionListener = null;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public int length() {
        // Leading and trailing whitespace is not counted: "  ab " gives 2, while the editable
        // buffer still holds 5 characters.
        return this.getText().toString().trim().length();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The cached fields are updated only while a listener is set, and the superclass receives
        // the cached fields, which match the incoming values only in that case.
        if (selectionListener != null) {
            selectionStart = selStart;
            selectionEnd = selEnd;
            selectionListener.onSelectionChanged2(selectionStart, selectionEnd);
        }
        super.onSelectionChanged(selectionStart, selectionEnd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            CharSequence x;
            //非SpannableStringBuilder的文本转换成带表情的文本
            if (!(text instanceof SpannableStringBuilder)) {
                // Plain text is turned into emotion spans at the current text size. A null text
                // becomes an empty string here.
                x = EmotionManager.buildEmotionSpannable(getContext(), String.valueOf(text == null ? "" : text), getTextSize(), getTextSize());
            } else {
                // Spannable builder text is passed through unchanged, so already converted text is
                // not converted again.
                x = text;
            }

            super.setText(x, type);
        } catch (Exception ex) {

        }

    }

}
