/*
 * Formats a past stamp in seconds relative to now. Under a minute it gives sign_in_text26; it
 * gives whole minutes under an hour, whole hours under a day and whole days up to thirty days,
 * each followed by its string. Anything older gets a date from DateUtils.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.comment.R;
import com.iqiyi.libraries.utils.DateUtils;

public class RelativeTimeFormatter {
    /**
     * stampTime is in seconds. Negative gives "". A future stamp falls in the under-60 s branch.
     * Each branch re-reads the current time.
     */
    public static final String formatRelativeTime(Context context,int stampTime){
        if (stampTime < 0){
            return "";
        }

        if (DateUtils.convertDataToTimestamp() - stampTime < 60 ){
            return context.getResources().getString(R.string.sign_in_text26);
        }
        else if (DateUtils.convertDataToTimestamp() - stampTime >= 60 && DateUtils.convertDataToTimestamp() - stampTime < 60 * 60){
            // Whole minutes: 150 s ago gives "2" followed by text27.
            return (DateUtils.convertDataToTimestamp() - stampTime)/60 + context.getResources().getString(R.string.sign_in_text27);
        }
        else if (DateUtils.convertDataToTimestamp() - stampTime >= 60 * 60 && DateUtils.convertDataToTimestamp() - stampTime < 60 * 60 * 24){
            // Integer division truncates: 7,199 s ago gives 1 followed by sign_in_text28.
            return (DateUtils.convertDataToTimestamp() - stampTime)/(60*60) + context.getResources().getString(R.string.sign_in_text28);
        }
        else if (DateUtils.convertDataToTimestamp() - stampTime >= 24 * 60 * 60 && DateUtils.convertDataToTimestamp() - stampTime <= 30 * 24 * 60 * 60){
            // The upper bound is inclusive: exactly 30 days (2,592,000 s) still gives 30 days,
            // while 2,592,001 s falls through to the date.
            return (DateUtils.convertDataToTimestamp() - stampTime)/(60*60 * 24) + context.getResources().getString(R.string.sign_in_text29);
        }
        else {
            // Only stamps more than 30 days old reach here, passed to DateUtils as the same second
            // value.
            return DateUtils.convertTimestampToString(stampTime);
        }

    }

}
