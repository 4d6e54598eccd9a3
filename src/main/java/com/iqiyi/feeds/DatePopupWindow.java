/*
 * Shows a full-screen popup holding a date picker preset to the given year, month and day. The
 * constructor inflates the popup frame, then inflates the picker layout through a Holo Light
 * themed inflater and adds it to the frame's picker container. The confirm button passes the
 * picker's current year, month and day to the supplied listener and then dismisses. The cancel
 * button, or a tap anywhere on the root layout, only dismisses.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import org.velreren.android.video.ui.account.R;

/**
 * Custom calendar window.
 */
public class DatePopupWindow extends PopupWindow {
    public DatePopupWindow(final Activity context, final DatePickerDialog.OnDateSetListener onDateSetListener,
                           int year, int monthOfYear, int dayOfMonth) {
        // The popup's content is the inflated frame, matched to the parent in both directions, so
        // it covers the whole window and its root layout can catch taps outside the picker.
        super(context.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout ll_date = (LinearLayout) this.getContentView().findViewById(R.id.ll_picker);
        TextView tv_date_cancel = (TextView) this.getContentView().findViewById(R.id.tv_cancel);
        TextView tv_date_ok = (TextView) this.getContentView().findViewById(R.id.tv_sexy_ok);


        Calendar.getInstance();

        final DatePickerView datePicker;
        // A cloned inflater bound to this theme wrapper applies Holo Light styling to the inflated
        // picker whatever the activity's own theme is.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        View contentView = LayoutInflater.from(context).cloneInContext(themeWrapper).
                inflate(R.layout.psdk_fragment_date, null, false);

        datePicker = (DatePickerView) contentView.findViewById(R.id.datePicker);
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The picker starts at the caller's date; confirm later reads back whatever the user
        // scrolled to.
        datePicker.updateDate(year, monthOfYear, dayOfMonth);


        // The themed picker layout goes inside the frame's container, between the cancel and
        // confirm controls.
        ll_date.addView(contentView);
        tv_date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // Cancel
            }
        });
        tv_date_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done
                onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dismiss();
            }
        });


        // A tap on the full-screen root outside the picker acts the same as cancel.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
