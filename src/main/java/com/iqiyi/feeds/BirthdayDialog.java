/*
 * Shows a bottom dialog where the user picks a birthday on a date picker and saves it. The picker
 * starts at today's date, and Save is turned off while today itself is selected. On Save,
 * isValidDate rejects future dates and turns the chosen date into a timestamp string kept in
 * birthday. That value is sent as the fourth argument of PassportFacade.requestEncryptedLogin. A
 * "success" reply copies it into the stored user info and then ends the host activity.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

import java.util.Calendar;

/**
 * Bottom dialog for picking a birthday. The date is sent through
 * PassportFacade.requestEncryptedLogin, and a successful save ends the host activity.
 */
public class BirthdayDialog extends LiteDialogFragment {


    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private DatePickerView datePicker;
    private TextView saveButton;
    /**
     * Holds the string form of the timestamp from AvatarFileUtils.dateToTimestamp. It is set only
     * when isValidDate passes. It is then sent in the save request and, on success, written into
     * the login response.
     */
    private String birthday;
    /**
     * Today's date, captured once in onCreateDialog. The date listener compares every new
     * selection against it.
     */
    private Calendar calendar;


    public static void launch(FragmentActivity activity) {
        BirthdayDialog frag = new BirthdayDialog();
        // "LiteBirthUI" is the fragment manager tag under which this dialog is shown.
        frag.show(activity.getSupportFragmentManager(), "LiteBirthUI");
    }

    /**
     * Compares year, then month, then day against the current date and stops at the first one that
     * is in the future, showing the matching message. If the current year is Y, picking Y+1 fails
     * on the year check. Picking Y with a later month fails on the month check. A past year skips
     * the month and day checks entirely. Only a passing date writes birthday.
     */
    private boolean isValidDate() {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        if (year > calendar.get(Calendar.YEAR)) {
            PassportFacade.getUiHandler().showMessage(hostActivity, hostActivity.getString(R.string.psdk_half_info_year_cant_set_future));
            return false;
        } else if (year == calendar.get(Calendar.YEAR)) {
            if (month > calendar.get(Calendar.MONTH)) {
                PassportFacade.getUiHandler().showMessage(hostActivity, hostActivity.getString(R.string.psdk_half_info_month_cant_set_future));
                return false;
            } else if (month == calendar.get(Calendar.MONTH)
                    && day > calendar.get(Calendar.DAY_OF_MONTH)) {
                PassportFacade.getUiHandler().showMessage(hostActivity, hostActivity.getString(R.string.psdk_half_info_day_cant_set_future));
                return false;
            }
        }

        // month is zero-based; the month part gets a leading zero below 10
        String strMonth = month < 9 ? "0" : "";
        // For month 2 (March) strMonth is "0" and the middle part becomes "03". For month 9
        // (October) strMonth is empty and the part is "10".
        String birth = year + "-" + strMonth + (month + 1) + "-" + day;
        birthday = String.valueOf(AvatarFileUtils.dateToTimestamp(birth));
        return true;
    }

    private void finishAfterSave() {
        // Clears the stored birthday-hidden flag before the host activity closes.
        LoginSpStore.setUserBirthdayHidden(false);
        finishHostActivity();
    }

    @Override
    public void showLoading() {
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        hostActivity.dismissLoadingBar();
    }

    protected View createContentView() {
        // The inflater is cloned into a Holo Light themed context, so the inflated layout, date
        // picker included, takes that theme and not the host activity's theme.
        Context c =
                new ContextThemeWrapper(hostActivity, android.R.style.Theme_Holo_Light);
        LayoutInflater ll = LayoutInflater.from(hostActivity).cloneInContext(c);
        return ll.inflate(R.layout.psdk_half_info_birth, null);
    }

    @Override
    protected void onCloseRequested() {
        finishHostActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All views are looked up from the freshly inflated root, so they are valid only for this
        // dialog instance.
        rootView = createContentView();
        titleView = (TextView) rootView.findViewById(R.id.psdk_half_info_title);
        closeButton = (ImageView) rootView.findViewById(R.id.psdk_half_info_close);
        datePicker = (DatePickerView) rootView.findViewById(R.id.psdk_half_info_datepicker);
        saveButton = (TextView) rootView.findViewById(R.id.psdk_half_info_save);


        titleView.setText(R.string.psdk_half_info_select_birth_title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });

        // Keeps the picker's child views from taking focus.
        datePicker.setDescendantFocusability(DatePickerView.FOCUS_BLOCK_DESCENDANTS);

        calendar = Calendar.getInstance();
        // Starts the picker on today. The listener below then keeps Save disabled until another
        // day is chosen.
        datePicker.updateDate(calendar.get(Calendar.YEAR),
                              calendar.get(Calendar.MONTH),
                              calendar.get(Calendar.DAY_OF_MONTH));
        CalendarView cv = datePicker.getCalendarView();
        cv.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                                       @Override
                                       public void onSelectedDayChange(@NonNull CalendarView calendarView, int y, int m, int d) {
                                           // Save is enabled for any selected day except the
                                           // captured current date. Future days still enable Save
                                           // and are rejected later by isValidDate.
                                           if (y == calendar.get(Calendar.YEAR)
                                                   && m == calendar.get(Calendar.MONTH)
                                                   && d == calendar.get(Calendar.DAY_OF_MONTH)) {
                                               saveButton.setEnabled(false);
                                           } else {
                                               saveButton.setEnabled(true);
                                           }
                                       }
                                   }
                                  );

        saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An invalid date returns before showLoading, so no loading bar is left
                    // showing.
                    if (!isValidDate()) {
                        return;
                    }


                    showLoading();
                    // Only the birthday slot of the request is filled; every other argument is an
                    // empty string.
                    PassportFacade.requestEncryptedLogin("", "", "", birthday, "", "", "", "", "", "", "", new HttpCallback() {
                        public void handleResult(String status) {
                            // The reply may arrive after the fragment is detached. Returning early
                            // avoids touching hostActivity or resources then, and it also skips
                            // hideLoading.
                            if (!isAdded()) {
                                return;
                            }

                            hideLoading();

                            // The stored user info is updated through a copy that is passed back
                            // to PassportFacade.updateUserInfo.
                            if (!TextUtils.isEmpty(status) && status.equals("success")) {
                                UserInfo userInfo = PassportFacade.getUserInfoCopy();
                                userInfo.getLoginResponse().birthday = birthday;
                                PassportFacade.updateUserInfo(userInfo);
                                PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_save_success);
                                finishAfterSave();
                            } else if (status != null && status.startsWith("P00181")) {
                                int index = status.indexOf("#");
                                DialogHelper.showTipsDialog(hostActivity,
                                        status.substring(index + 1), null);
                            } else {
                                PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_save_failed);
                            }
                        }

                        @Override
                        public void onSuccess(Object json) {
                            handleResult((String) json);
                        }

                        @Override
                        public void onFailure(Object json) {
                            // Same detached-fragment guard as in handleResult.
                            if (!isAdded()) {
                                return;
                            }

                            hideLoading();
                            PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_network_fail_and_try);
                        }
                    });
                }
            }
                                );
        // Wraps the content in the shared bottom-dialog container from LiteDialogFragment.
        return createBottomDialog(rootView);
    }
}
