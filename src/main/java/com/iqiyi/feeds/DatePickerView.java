/*
 * A DatePicker subclass that adds nothing; its two constructors let it be built in code or
 * inflated from layout XML.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/** The date picker of the birthday pages. */
public class DatePickerView extends DatePicker {
    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
