/*
 * Formats the gallery page counter with the first length_1 characters at 13dip and the next
 * length_2 characters at 10dip. For example, "3/10" with lengths 1 and 3 shows "3" large and "/10"
 * small.
 */
package com.iqiyi.feeds;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class SpanTextUtils {
    public static SpannableString buildPageNumberSpan(int length_1 ,int length_2 , String pageNumberString) {
        SpannableString spannableString =new SpannableString(pageNumberString);
        spannableString.setSpan(new AbsoluteSizeSpan(13,true),0,length_1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(10,true),length_1,length_1+length_2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
