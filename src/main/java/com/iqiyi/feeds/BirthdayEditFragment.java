/*
 * Final step of the profile flow: the user picks a birthday from a Holo-themed date picker, sees
 * the matching constellation text as the day changes, and saves the date as a timestamp. A date
 * after today is rejected with a toast before any request is made. A successful save clears the
 * hidden-birthday flag and closes the activity.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import java.util.Calendar;

public class BirthdayEditFragment extends BaseInfoFragment {
    private DatePickerView datePicker;
    private TextView astroText;

    @Override
    protected void onSaveSuccess() {
        LoginSpStore.setUserBirthdayHidden(false);
        PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_reg_success);
        host.finish();
    }

    /**
     * Compares year, then month, then day, and only moves to the smaller unit when the larger one
     * is equal. A past year therefore passes at the first check whatever its month and day.
     */
    private void saveBirthday() {
        // a birthday in the future is rejected
        Calendar calendar = Calendar.getInstance();
        int selectedYear = datePicker.getYear();
        int selectedMonth = datePicker.getMonth();
        int selectedDayOfMonth = datePicker.getDayOfMonth();
        int currentYear = calendar.get(Calendar.YEAR);
        if (selectedYear > currentYear) {
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_half_info_year_cant_set_future);
            return;
        } else if (selectedYear == currentYear) {
            int currentMonth = calendar.get(Calendar.MONTH);
            if (selectedMonth > currentMonth) {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_half_info_month_cant_set_future);
                return;
            } else if (selectedMonth == currentMonth) {
                int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                if (selectedDayOfMonth > currentDayOfMonth) {
                    PassportFacade.getUiHandler().showToast(host, R.string.psdk_half_info_day_cant_set_future);
                    return;
                }
            }
        }
        // Picker months are zero-based, so index 8 becomes "09" and index 9 becomes "10". The day
        // is appended as it is, so month index 8 with day 15 yields "<year>-09-15".
        String monthStr = selectedMonth < 9 ? "0" + (selectedMonth + 1) : (selectedMonth + 1) + "";
        String dateStr = selectedYear + "-" + monthStr + "-" + selectedDayOfMonth;
        // The date string is turned into a timestamp and sent as the birthday field. Name and
        // gender are passed empty, so they stay unchanged.
        String birthdayTimestamp = String.valueOf(AvatarFileUtils.dateToTimestamp(dateStr));
        saveUserInfo("", birthdayTimestamp, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_birthday, container, false);
        ScreenTopBar titleLayout = (ScreenTopBar) view.findViewById(R.id.phoneTitleLayout);
        astroText = (TextView) view.findViewById(R.id.tv_astro);
        // The picker layout is inflated through a cloned inflater themed with Theme_Holo_Light, so
        // only the picker takes that theme. It is then attached to datePicker_holder.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(host, android.R.style.Theme_Holo_Light);
        LayoutInflater localInflater = LayoutInflater.from(host).cloneInContext(contextThemeWrapper);
        View datePickerFragmentView = localInflater.inflate(R.layout.psdk_fragment_date, container, false);
        datePicker = (DatePickerView) datePickerFragmentView.findViewById(R.id.datePicker);
        // Stops the picker's child views from taking focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Calendar c = Calendar.getInstance();
        // Starts the picker at today, which is also the latest date saveBirthday accepts.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                astroText.setText(AvatarFileUtils.getConstellation(host, month, dayOfMonth));
            }
        });
        // Sets the constellation for the initial date, since the listener above only fires on
        // later changes.
        astroText.setText(AvatarFileUtils.getConstellation(host, datePicker.getMonth(), datePicker.getDayOfMonth()));
        ((FrameLayout)view.findViewById(R.id.datePicker_holder)).addView(datePickerFragmentView);
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBirthday();
            }
        });
        // Leaving from the title bar skips the birthday but still shows the same toast and closes
        // the activity.
        titleLayout.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_reg_success);
                host.finish();
            }
        });
        return view;
    }
}
