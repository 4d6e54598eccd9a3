/*
 * Shows the account's primary-device status page and offers only the actions that fit that status.
 * The static entry openPrimaryDevicePage checks the device and the bound phone, turns an
 * MdeviceInfo record into an integer page state through resolveDeviceState, and asks the host
 * activity to switch to this page, passing that state, the phone and the area code in a Bundle.
 * When the view is created or shown again, the fragment reads these values back into fields, and
 * updateView resets every widget and then configures it for pageState. Button handlers either
 * route to the verification page with a vcode action, or make a network request whose callback
 * changes pageState and redraws.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class PrimaryDeviceFragment extends BaseFragment {
    private TextView phoneLabel;
    private TextView titleText;
    private TextView subtitleText;
    private TextView submitButton;
    private TextView removeButton;
    private TextView bottomTipText;
    /**
     * Holds the layout's own bottom tip text, captured once in findViews, so updateView can put it
     * back after states 4, 7, 12 and 13 replace it.
     */
    private CharSequence defaultBottomTip;
    private String phoneNumber;
    private String areaCode;
    /**
     * Drives updateView: 0 draws nothing but the help icon, 14 triggers a reload, and other values
     * are codes from resolveDeviceState; it is set from arguments, saved state and request
     * callbacks.
     */
    private int pageState;
    /**
     * Must be set before findViews runs, because every lookup there goes through it.
     */
    private View rootView = null;
    private LinearLayout bottomUnbindLayout;
    private TextView attentionText;
    /**
     * Icon row of actions used by every state except 3; showAllActions re-shows it on each redraw
     * and the switch hides it again where needed.
     */
    private LinearLayout hiddenActionsLayout;
    private TextView modifyPhoneText;
    private TextView modifyPwdText;
    private TextView manageDeviceText;
    private ImageView phoneIcon;
    private ImageView pwdIcon;
    private ImageView manageDeviceIcon;
    /**
     * Text list of actions used only by state 3, hidden by default on every redraw.
     */
    private LinearLayout canDoLayout;
    private TextView notVerifyModifyPhoneText;
    private TextView notVerifyModifyPwdText;
    private TextView manageOnlineDeviceText;
    private View phoneDivider;
    private View pwdDivider;
    private View deviceDivider;

    /**
     * Gives the subtitle text used in states 2, 3, 6, 7, 11, 12 and 13.
     */
    private String formatAccountText(String areaCode, String phoneNumber) {
        return DisplayFormatter.formatPhone(areaCode, phoneNumber);
    }

    private void showHelpEntry() {
        // Casts the host, so this only works when the host is a PhoneAccountActivity. It runs at
        // the top of every updateView, so the help icon is visible even for state 0.
        final PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) this.host;
        ImageView imageView = phoneAccountActivity.getRightImageView();
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in the system browser, not inside the app.
                PassportPageUtils.openInSystemBrowser("https://www.passport.example/kszt/mainDevice.html");
            }
        });
    }
    public static void openPrimaryDevicePage(AccountBaseActivity hostAct, @NonNull MdeviceInfo mdeviceInfo) {
        // On a rooted device the page is never opened; only a message dialog is shown.
        if (PassportSdkUtils.isDeviceRooted()) {
            DialogHelper.showMessageDialog(hostAct, hostAct.getString(R.string.psdk_account_phonenumber_root), null, "");
            return;
        }
        // The phone comes from the logged-in user state, not from mdeviceInfo. An empty value
        // means no phone is bound, so the user is offered binding first.
        String phoneNumber = UserStateUtils.getPhone();
        if (TextUtils.isEmpty(phoneNumber)) {
            DialogHelper.showConfirmDialog(hostAct, hostAct.getString(R.string.psdk_phone_my_account_primarydevice_onlybind), hostAct.getString(R.string.psdk_btn_cancel), null, hostAct.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The true flag is passed on as isSetPrimaryDeviceToBind, so the verification
                    // page can set this device as primary as part of binding.
                    openSafeVerifyPage(hostAct, true);
                }
            });
        } else {
            Bundle data = new Bundle();
            data.putString("areaCode", mdeviceInfo.areaCode);
            data.putString("phoneNumber", phoneNumber);
            // The state is worked out here so the fragment only has to read an int. Computing it
            // can also write an auth cookie to DeviceStore as a side effect.
            data.putInt("page_action_primary", resolveDeviceState(mdeviceInfo));
            ((MultiPageAccountActivity) hostAct).switchPage(PhoneAccountActivity.UiId.PRIMARYDEVICE.ordinal(), data);
        }
    }
    /**
     * Maps the device record to a page state for updateView. The checks on accountInProcess come
     * first, so its status of 1, 2 or 3 wins over deviceState and accountState. The results are:
     * status 1 gives 11. status 2 gives 12 when deviceState is 1, else 13. status 3 gives 6 when
     * deviceState is 1, else 7. Otherwise deviceState 1 gives 3, 2 gives 4, and any other gives 5
     * or 2 depending on accountState. Every branch assigns state.
     */
    private static int resolveDeviceState(@NonNull MdeviceInfo info) {
        int state = 12;
        if (info.accountInProcess != null && info.accountInProcess.status == 1) {
            state = 11;
        } else if (info.accountInProcess != null && info.accountInProcess.status == 2) {
            state = info.deviceState == 1 ? 12 : 13;
        } else if (info.accountInProcess != null && info.accountInProcess.status == 3) {
            state = info.deviceState == 1 ? 6 : 7;
        } else if (info.deviceState != 1) {
            if (info.deviceState == 2) {
                state = 4;
            } else {
                if (info.accountState == 2) {
                    // Only these two branches touch the cookie, so states decided by
                    // accountInProcess leave it unchanged. Example: no process, deviceState 0 and
                    // accountState 2 store "1" and return 5; accountState 1 would store "2" and
                    // return 2.
                    DeviceStore.getInstance().setAuthCookie("1");
                    state = 5;
                } else {
                    DeviceStore.getInstance().setAuthCookie("2");
                    state = 2;
                }
            }
        } else {
            state = 3;
        }
        return state;
    }
    private void findViews() {
        // Each cast assumes the id exists in the psdk_primarydevice layout with the matching
        // widget type.
        this.submitButton = (TextView) this.rootView.findViewById(R.id.tv_submit);
        this.phoneLabel = (TextView) this.rootView.findViewById(R.id.tv_shoujihao);
        this.titleText = (TextView) this.rootView.findViewById(R.id.tv_primarydevice_text1);
        this.subtitleText = (TextView) this.rootView.findViewById(R.id.tv_primarydevice_text2);
        this.removeButton = (TextView) this.rootView.findViewById(R.id.tv_primarydevice_remove);
        this.bottomTipText = (TextView) this.rootView.findViewById(R.id.tv_tip_bottom);
        // Read here, before any state has changed the text, so the default can be restored later.
        this.defaultBottomTip = this.bottomTipText.getText();
        this.bottomUnbindLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bottom_unbind_mdevice);
        this.canDoLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_mdev_cando);
        this.notVerifyModifyPhoneText = (TextView) this.rootView.findViewById(R.id.tv_not_verify_modify_phone);
        this.notVerifyModifyPwdText = (TextView) this.rootView.findViewById(R.id.tv_not_verify_modify_pwd);
        this.manageOnlineDeviceText = (TextView) this.rootView.findViewById(R.id.tv_manage_online_device);
        this.phoneDivider = this.rootView.findViewById(R.id.divi_below_phone);
        this.pwdDivider = this.rootView.findViewById(R.id.divi_below_pwd);
        this.deviceDivider = this.rootView.findViewById(R.id.divi_below_device);
        this.hiddenActionsLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_mdevice_cando_hide);
        this.modifyPhoneText = (TextView) this.rootView.findViewById(R.id.tv_mod_phone);
        this.modifyPwdText = (TextView) this.rootView.findViewById(R.id.tv_mod_pwd);
        this.manageDeviceText = (TextView) this.rootView.findViewById(R.id.tv_manage_device);
        this.phoneIcon = (ImageView) this.rootView.findViewById(R.id.img_phone);
        this.pwdIcon = (ImageView) this.rootView.findViewById(R.id.img_pwd);
        this.manageDeviceIcon = (ImageView) this.rootView.findViewById(R.id.ima_manage_device);
        this.attentionText = (TextView) this.rootView.findViewById(R.id.tv_attention);
    }
    /**
     * Static so it can run before this fragment exists; it opens the verification page with action
     * 2 and the user's email.
     */
    private static void openSafeVerifyPage(AccountBaseActivity hostAct, boolean setPrimary) {
        Bundle data = new Bundle();
        data.putString("email", UserStateUtils.getEmail());
        data.putInt("page_action_vcode", 2);
        data.putBoolean("isSetPrimaryDeviceToBind", setPrimary);
        ((MultiPageAccountActivity) hostAct).switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), data);
    }
    /**
     * Resets the shared widgets to one baseline (shown, text cleared, lists hidden, unbind bar
     * hidden, tip restored) before the switch, so settings from an earlier state never carry into
     * the next. A state value not listed in the switch keeps that baseline.
     */
    private void updateView() {
        showHelpEntry();
        // State 0 returns after the help icon, leaving the widgets as the last redraw set them.
        if (this.pageState == 0) {
            return;
        }
        this.phoneLabel.setVisibility(View.VISIBLE);
        this.phoneLabel.setText(R.string.psdk_account_primarydevice_account);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(null);
        this.subtitleText.setVisibility(View.VISIBLE);
        this.subtitleText.setText(null);
        this.submitButton.setVisibility(View.VISIBLE);
        this.submitButton.setText(null);
        this.attentionText.setVisibility(View.GONE);
        this.canDoLayout.setVisibility(View.GONE);
        // Needed because adjustActionLayout only ever hides items, so anything it hid in an
        // earlier state is shown again here.
        showAllActions();
        this.removeButton.setVisibility(View.VISIBLE);
        this.bottomUnbindLayout.setVisibility(View.GONE);
        this.bottomTipText.setText(this.defaultBottomTip);
        switch (this.pageState) {
            case 2:
                this.titleText.setText(R.string.psdk_phone_my_account_primarydevice_notset);
                this.phoneLabel.setText(R.string.psdk_account_primarydevice_account2);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setText(R.string.psdk_phone_my_account_primarydevice_set);
                this.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goSetPrimaryDevice();
                    }
                });
                // Trims the icon row to the actions that are enabled and fixes the first item's
                // margin.
                adjustActionLayout();
                return;
            case 3:
                this.titleText.setText(R.string.psdk_account_primarydevice_your_mdevice);
                this.phoneLabel.setText(R.string.psdk_account_primarydevice_account2);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setVisibility(View.GONE);
                // The "your primary device" state uses the text list in canDoLayout instead of the
                // icon row.
                hiddenActionsLayout.setVisibility(View.GONE);
                updateCanDoLayout();

                // Listeners are gated by the allow checks, while updateCanDoLayout gates
                // visibility by the show checks; the two are separate conditions.
                if (PassportPageUtils.allowModifyPhone()) {
                    notVerifyModifyPhoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goChangePhone();
                        }
                    });
                }
                if (PassportPageUtils.allowModifyPassword()) {
                    notVerifyModifyPwdText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the one-key-login flag on the shared session before going to
                            // the password verification page.
                            LoginSession.getInstance().setOneKeyLogin(true);
                            goChangePassword();
                        }
                    });
                }
                if (PassportPageUtils.showManageDevice()) {
                    manageOnlineDeviceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goManageOnlineDevice();
                        }
                    });
                }
                // Only this state and 4, 7, 12 and 13 show the bottom bar; here the remove button
                // in it stays visible.
                this.bottomUnbindLayout.setVisibility(View.VISIBLE);
                this.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unbinding starts only after the user confirms in this dialog.
                        DialogHelper.showConfirmDialog(host, getString(R.string.psdk_account_primarydevice_unbindtext), getString(R.string.psdk_btn_cancel), null, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindPrimaryDevice();
                            }
                        });
                    }
                });
                return;
            case 4:
                // Another device is primary: the page asks the user to log in again and gives no
                // unbind option.
                this.titleText.setText(R.string.psdk_account_primarydevice_device_is_other);
                this.phoneLabel.setText(R.string.psdk_account_primarydevice_please_login);
                this.subtitleText.setVisibility(View.GONE);
                this.submitButton.setText(R.string.psdk_account_primarydevice_chg_account);
                this.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs out first, then opens phone login with switchPageWithOption's flag
                        // set to true.
                        PassportFacade.logoutDefault();
                        host.switchPageWithOption(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
                    }
                });
                this.hiddenActionsLayout.setVisibility(View.GONE);
                this.bottomUnbindLayout.setVisibility(View.VISIBLE);
                this.removeButton.setVisibility(View.GONE);
                this.bottomTipText.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                return;
            case 5:
                this.titleText.setText(R.string.psdk_account_primarydevice_one_device_account);
                this.phoneLabel.setVisibility(View.GONE);
                this.subtitleText.setVisibility(View.GONE);
                this.submitButton.setText(R.string.psdk_account_primarydevice_otherdeivceset);
                this.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting this device as primary starts only after the user confirms in
                        // this dialog.
                        DialogHelper.showConfirmDialog(host, getString(R.string.psdk_account_primarydevice_otherdeivcetext), getString(R.string.psdk_btn_cancel), null, getString(R.string.psdk_account_primarydevice_otherdeivcetext_do), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goSetPrimaryDevice();
                            }
                        });
                    }
                });
                adjustActionLayout();
                this.attentionText.setVisibility(View.VISIBLE);
                return;
            // An unbind is in progress on this device; the button cancels it through attachHost,
            // which redraws as state 3 on success.
            case 6:
                this.titleText.setText(R.string.psdk_account_primarydevice_unbinding_device);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setVisibility(View.VISIBLE);
                this.submitButton.setText(R.string.psdk_account_primarydevice_cancel_op);
                this.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachHost();
                    }
                });
                adjustActionLayout();
                this.attentionText.setVisibility(View.VISIBLE);
                return;
            // Same title as state 6, but with no cancel button and with the unbind tip shown at
            // the bottom.
            case 7:
                this.titleText.setText(R.string.psdk_account_primarydevice_unbinding_device);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setVisibility(View.GONE);
                this.hiddenActionsLayout.setVisibility(View.GONE);
                this.bottomUnbindLayout.setVisibility(View.VISIBLE);
                this.removeButton.setVisibility(View.GONE);
                this.bottomTipText.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                return;
            // Setting this device as primary is in progress; no button is offered and the
            // attention text is shown.
            case 11:
                this.titleText.setText(R.string.psdk_account_primarydevice_settingthis_mdevice);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setVisibility(View.GONE);
                adjustActionLayout();
                this.attentionText.setVisibility(View.VISIBLE);
                return;
            // A change of primary device is pending; the cancel button calls attachHost like state
            // 6.
            case 12:
                this.titleText.setText(R.string.psdk_account_primarydevice_chg_bind_mdevice);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setText(R.string.psdk_account_primarydevice_cancel_op);
                this.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachHost();
                    }
                });
                this.hiddenActionsLayout.setVisibility(View.GONE);
                this.bottomUnbindLayout.setVisibility(View.VISIBLE);
                this.removeButton.setVisibility(View.GONE);
                this.bottomTipText.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                return;
            // Same as state 12 without the cancel button.
            case 13:
                this.titleText.setText(R.string.psdk_account_primarydevice_chg_bind_mdevice);
                this.subtitleText.setText(formatAccountText(this.areaCode, this.phoneNumber));
                this.submitButton.setVisibility(View.GONE);
                this.hiddenActionsLayout.setVisibility(View.GONE);
                this.bottomUnbindLayout.setVisibility(View.VISIBLE);
                this.removeButton.setVisibility(View.GONE);
                this.bottomTipText.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                return;
            case 14:
                // The widgets were already reset above; the request callback sets the real state
                // and calls updateView again.
                loadPrimaryDevice();
                return;
        }
    }
    /**
     * Opens verification with action 12 and the isMdeviceChangePhone flag; the current phone and
     * area code go along.
     */
    private void goChangePhone() {
        Bundle data = new Bundle();
        data.putString("phoneNumber", this.phoneNumber);
        data.putString("areaCode", this.areaCode);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putBoolean("isMdeviceChangePhone", true);
        data.putInt("page_action_vcode", 12);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), data);
    }
    /**
     * Same route as goChangePhone, but with action 11 and without the change-phone flag.
     */
    private void goChangePassword() {
        Bundle data = new Bundle();
        data.putString("phoneNumber", this.phoneNumber);
        data.putString("areaCode", this.areaCode);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", 11);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), data);
    }
    private void goSetPrimaryDevice() {
        // The root check is repeated because this page can start the flow itself, through states 2
        // and 5.
        if (PassportSdkUtils.isDeviceRooted()) {
            DialogHelper.showMessageDialog(host, getString(R.string.psdk_account_phonenumber_root), null, "");
            return;
        }
        Bundle data2 = new Bundle();
        data2.putString("phoneNumber", this.phoneNumber);
        data2.putString("areaCode", this.areaCode);
        data2.putBoolean("KEY_INSPECT_FLAG", true);
        // Action 6 on the verification page is the set-primary flow.
        data2.putInt("page_action_vcode", 6);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), data2);
    }
    private void unbindPrimaryDevice() {
        // The loading bar stays up until one of the callbacks dismisses it.
        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        DeviceRequests.unbindPrimaryDevice(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void t) {
                // The response can arrive after the fragment is detached; the host calls are then
                // skipped, and the loading bar is left as it is.
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                DialogHelper.showTitledDialog(host, getString(R.string.psdk_account_primarydevice_unbindoktitle), getString(R.string.psdk_account_primarydevice_unbindoktext), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // State 6 is set when the success dialog is dismissed. If the session has
                        // a result callback, the host finishes and reports "1". Otherwise the page
                        // redraws as state 6.
                        pageState = 6;
                        final SessionResultCallback resultCallback = LoginSession.getInstance().getResultCallback();
                        if (resultCallback != null) {
                            host.finish();
                            resultCallback.onResult("1");
                        } else {
                            updateView();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object ex) {
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // A String error is shown as the server's message; any other failure becomes a
                // generic network toast.
                if (ex instanceof String) {
                    DialogHelper.showMessageDialog(host, (String) ex, null, "");
                } else {
                    PassportFacade.getUiHandler().showToastRes(host, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }
    /**
     * Asks the server to cancel the pending primary-device operation; on success the page redraws
     * as state 3 without fetching the record again.
     */
    private void attachHost() {
        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        DeviceRequests.cancelPrimaryDeviceOperation(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void object) {
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                pageState = 3;
                updateView();
            }

            @Override
            public void onFailure(Object ex) {
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                if (ex instanceof String) {
                    DialogHelper.showMessageDialog(host, (String) ex, null, "");
                } else {
                    PassportFacade.getUiHandler().showToastRes(host, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }
    /**
     * If the host data is not a Bundle, the fields are left unchanged. A Bundle without the state
     * key gives 0 from getInt, so updateView then draws only the help icon.
     */
    private void restoreArguments() {
        Object args = this.host.getData();
        if (args instanceof Bundle) {
            Bundle bdl = (Bundle) args;
            this.areaCode = bdl.getString("areaCode");
            this.phoneNumber = bdl.getString("phoneNumber");
            this.pageState = bdl.getInt("page_action_primary");
        }
    }
    /**
     * Fetches the online devices and passes them on through DeviceStore; the next page gets only
     * the refresh flag, phone and area code.
     */
    private void goManageOnlineDevice() {
        this.host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        DeviceRequests.requestOnlineDevices(new HttpCallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo info) {
                // A null result is handled through the same failure path as a network error.
                if (info == null) {
                    onFailure(null);
                    return;
                }
                // The store is updated before the isAdded check, so the data is cached even if
                // this fragment is gone.
                DeviceStore.getInstance().setOnlineDeviceInfo(info);
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                Bundle bdl = new Bundle();
                bdl.putBoolean("isNeedRefreshData", true);
                bdl.putString("areaCode", areaCode);
                bdl.putString("phoneNumber", phoneNumber);
                host.switchPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), bdl);
            }

            @Override
            public void onFailure(Object ex) {
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(host, getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }
    /**
     * Undoes every hide that adjustActionLayout can do; the left margins it zeroed are not
     * restored here.
     */
    private void showAllActions() {
        this.hiddenActionsLayout.setVisibility(View.VISIBLE);
        this.modifyPhoneText.setVisibility(View.VISIBLE);
        this.modifyPwdText.setVisibility(View.VISIBLE);
        this.manageDeviceText.setVisibility(View.VISIBLE);
        this.phoneIcon.setVisibility(View.VISIBLE);
        this.pwdIcon.setVisibility(View.VISIBLE);
        this.manageDeviceIcon.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the whole row when none of the three actions is enabled. Otherwise it hides each
     * disabled action and gives the first visible one a zero left margin. Example: phone off,
     * password on, device on gives the password item margin 0, and the device item keeps its
     * margin.
     */
    private void adjustActionLayout() {
        if (!(PassportPageUtils.showManageDevice() || PassportPageUtils.showModifyPhone() || PassportPageUtils.showModifyPassword())) {
            this.hiddenActionsLayout.setVisibility(View.GONE);
            return;
        }
        // the first visible action loses its left margin
        boolean showed = false;
        if (PassportPageUtils.showModifyPhone()) {
            showed = true;
        } else {
            this.modifyPhoneText.setVisibility(View.GONE);
            this.phoneIcon.setVisibility(View.GONE);
        }
        boolean showed2 = false;
        if (PassportPageUtils.showModifyPassword()) {
            showed2 = true;
            if (!showed) {
                // The cast requires these views to sit in a RelativeLayout.
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.pwdIcon.getLayoutParams();
                iconParams.leftMargin = 0;
                this.pwdIcon.setLayoutParams(iconParams);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.modifyPwdText.getLayoutParams();
                textParams.leftMargin = 0;
                this.modifyPwdText.setLayoutParams(textParams);
            }
        } else {
            this.modifyPwdText.setVisibility(View.GONE);
            this.pwdIcon.setVisibility(View.GONE);
        }
        // When this action is enabled, the method returns whether or not the margin changed.
        if (PassportPageUtils.showManageDevice()) {
            if (!showed && !showed2) {
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.manageDeviceIcon.getLayoutParams();
                iconParams.leftMargin = 0;
                this.manageDeviceIcon.setLayoutParams(iconParams);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.manageDeviceText.getLayoutParams();
                textParams.leftMargin = 0;
                this.manageDeviceText.setLayoutParams(textParams);
                return;
            }
            return;
        }
        // Reached only when the manage-device action is disabled.
        this.manageDeviceText.setVisibility(View.GONE);
        this.manageDeviceIcon.setVisibility(View.GONE);
    }
    /**
     * Shows the list when any action is enabled and hides each disabled item together with its
     * divider. Nothing on this page shows these items again, so anything hidden here stays hidden
     * for the life of the view.
     */
    private void updateCanDoLayout() {
        if (!(PassportPageUtils.showManageDevice() || PassportPageUtils.showModifyPhone() || PassportPageUtils.showModifyPassword())) {
            this.canDoLayout.setVisibility(View.GONE);
            return;
        }
        this.canDoLayout.setVisibility(View.VISIBLE);
        if (!PassportPageUtils.showModifyPhone()) {
            this.notVerifyModifyPhoneText.setVisibility(View.GONE);
            this.phoneDivider.setVisibility(View.GONE);
        }
        if (!PassportPageUtils.showModifyPassword()) {
            this.notVerifyModifyPwdText.setVisibility(View.GONE);
            this.pwdDivider.setVisibility(View.GONE);
        }
        if (!PassportPageUtils.showManageDevice()) {
            this.manageOnlineDeviceText.setVisibility(View.GONE);
            this.deviceDivider.setVisibility(View.GONE);
        }
    }
    /**
     * Reloads the record used for state 14 and stores it in DeviceStore before checking isAdded.
     */
    private void loadPrimaryDevice() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        DeviceRequests.requestMdeviceInfo(new HttpCallback<MdeviceInfo>() {
            @Override
            public void onSuccess(MdeviceInfo mdeviceInfo) {
                if (mdeviceInfo == null) {
                    onFailure(null);
                    return;
                }
                DeviceStore.getInstance().setMdeviceInfo(mdeviceInfo);
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // Uses the same sources as openPrimaryDevicePage: the area code from the record,
                // the phone from the user state, and the state from resolveDeviceState.
                areaCode = mdeviceInfo.areaCode;
                phoneNumber = UserStateUtils.getPhone();
                pageState = resolveDeviceState(mdeviceInfo);
                updateView();
            }

            @Override
            public void onFailure(Object ex) {
                if (!PrimaryDeviceFragment.this.isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToastRes(host, R.string.psdk_tips_network_fail_and_try);
                // On failure the state drops to 0, so the page shows nothing but the help icon and
                // the toast.
                pageState = 0;
                updateView();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.psdk_primarydevice;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it re-reads the host data and redraws. Values
        // from the host Bundle replace any state that earlier callbacks set.
        if (!hidden) {
            this.restoreArguments();
            this.updateView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments Bundle, so onViewCreated reads both sources the same
        // way.
        outState.putInt("page_action_primary", pageState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: findViews needs rootView, and updateView needs both the views and the
        // state.
        this.rootView = view;
        this.findViews();
        // Saved state wins over host data, so a recreated fragment keeps the state it last drew
        // rather than the one it was opened with.
        if (savedInstanceState != null) {
            this.pageState = savedInstanceState.getInt("page_action_primary");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
        } else {
            this.restoreArguments();
        }
        this.updateView();
        ThemeHelper.applyTheme(this.host);
    }
}
