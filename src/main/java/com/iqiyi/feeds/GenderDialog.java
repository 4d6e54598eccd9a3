/*
 * Shows a bottom dialog where the user picks a gender from a radio group and saves it. Checking
 * the button with id psdk_half_info_images_left sets gender to "1", and any other checked id sets
 * "0". The value is sent as the third argument of PassportFacade.requestEncryptedLogin. A
 * "success" reply copies it into the stored user info and calls onGenderSaved, which either opens
 * BirthdayDialog or ends the host activity.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public class GenderDialog extends LiteDialogFragment {


    private View rootView;
    private TextView titleView;
    private TextView saveButton;
    private ImageView closeButton;
    private RadioGroup genderGroup;
    /**
     * Starts as "-1" and changes only when a radio button is checked.
     */
    private String gender = "-1";


    public static void launch(FragmentActivity activity) {
        GenderDialog frag = new GenderDialog();
        // "LiteGenderUI" is the fragment manager tag under which this dialog is shown.
        frag.show(activity.getSupportFragmentManager(), "LiteGenderUI");
    }

    private void onGenderSaved() {
        LoginSpStore.setUserGenderHidden(false);
        // When the mobile-login-unsupported flag is set, this dialog is dismissed before
        // BirthdayDialog opens; otherwise the host activity ends.
        if(LoginSpStore.isMobileLoginUnsupported()) {
            dismiss();
            BirthdayDialog.launch(hostActivity);
        } else {
            finishHostActivity();
        }
    }

    @Override
    public void showLoading() {
        saveButton.setEnabled(false);
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        // Save is re-enabled whatever the reply was, so the user can retry after a failure.
        saveButton.setEnabled(true);
        hostActivity.dismissLoadingBar();
    }

    protected View createContentView() {
        return View.inflate(
                       hostActivity, R.layout.psdk_half_info_gender_select, null);
    }

    @Override
    protected void onCloseRequested() {
        finishHostActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = createContentView();
        titleView = (TextView) rootView.findViewById(R.id.psdk_half_info_title);
        closeButton = (ImageView) rootView.findViewById(R.id.psdk_half_info_close);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.psdk_half_info_gender_group);
        saveButton = (TextView) rootView.findViewById(R.id.psdk_half_info_save);


        titleView.setText(R.string.psdk_half_info_select_gender_title);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                // Any checked id other than the left one maps to "0".
                gender = checked ==
                         R.id.psdk_half_info_images_left ? "1" : "0";
                saveButton.setEnabled(true);
            }
        }
                                              );
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // Only the gender slot of the request is filled; every other argument is an empty
                // string.
                PassportFacade.requestEncryptedLogin("", "", gender, "", "", "", "", "", "", "", "", new HttpCallback() {
                    public void handleResult(String status) {
                        // The reply may arrive after the fragment is detached. The early return
                        // then skips all UI work, including hideLoading.
                        if (!isAdded()) {
                            return;
                        }

                        hideLoading();

                        if (!TextUtils.isEmpty(status) && status.equals("success")) {
                            UserInfo userInfo = PassportFacade.getUserInfoCopy();
                            userInfo.getLoginResponse().gender = gender;
                            PassportFacade.updateUserInfo(userInfo);
                            PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_save_success);
                            onGenderSaved();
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
                        if (!isAdded()) {
                            return;
                        }

                        hideLoading();

                        PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                });

            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the host activity, the same as onCloseRequested.
                finishHostActivity();
            }
        });


        return createBottomDialog(rootView);
    }
}
