/*
 * Runs the account settings page for a logged-in user. On view creation it checks login state,
 * binds views and click handlers, and fills the page from cached user state. It then loads the
 * primary-device record and the online-device protection status over the network and stores both
 * in the shared DeviceStore. When a tap needs the primary-device record and DeviceStore does not
 * have it yet, the handler fetches it first and passes an action code, so the callback can finish
 * the tap once the data arrives. A counter keeps one loading bar up across overlapping requests,
 * protectState remembers the protection state for later taps, and a local broadcast receiver and a
 * user-info observer keep the fingerprint switch and login state current.
 */
package com.iqiyi.feeds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Each refresh pass sets click listeners again with setOnClickListener, so the newer listener
 * replaces the old one and listeners never pile up on a row.
 */
public class AccountSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until onViewCreated assigns it. setClickListenerById and initClickListeners check
     * for null so they do nothing on an unbound page.
     */
    private View rootView = null;


    private TextView usernameText;
    private AvatarImageView avatarView;

    private TextView bindPhoneText;

    private LinearLayout bindPhoneLayout;
    private View pwdLayout;
    private View protectLayout; //设备保护
    private View bindPhoneArrow;
    private TextView protectStatusText; //已开启设备保护
    private View deviceLayout; //我的设备
    private TextView deviceStatusText; //未设置本机
    private View emailLayout;
    private TextView emailStatusText;
    private View mdeviceLine;

    private View loginProtectLine;
    private QrScanSuccessView loginProtectItem;

    private QrScanSuccessView fingerSwitchItem;
    private TextView fingerText;

    // counts pending requests so the loading bar is shown once and hidden after the last one
    private AtomicInteger loadingCounter = new AtomicInteger();
    private UserInfoObserver userInfoListener;

    /**
     * Holds 0 until a status pass runs. After that it is 1 (protection on) or 3 (protection off)
     * from fetchDeviceInfo, or 2 from refreshProtectSection when the primary-device status is
     * neither 1 nor 2. handleProtectAction reads it to decide what a tap does.
     */
    private int protectState;

    /**
     * Created lazily on first registration and kept afterwards, so unregister always targets the
     * same instance that was registered.
     */
    private FingerResultReceiver fingerReceiver;

    /**
     * Passes the area code and number to DisplayFormatter.formatPhone unchanged. Both call sites
     * give it the user's stored phone.
     */
    private String formatAccountText(String code, String account) {
        return DisplayFormatter.formatPhone(code, account);
    }

    /**
     * With handleAction false (called with -1) it only refreshes the protection label and
     * protectState. With handleAction true it then runs handleProtectAction(action), which is 1 or
     * 7 from the protect rows. showLoading here is matched by a hideLoading in each callback path
     * that runs while the fragment is attached.
     */
    private void fetchDeviceInfo(final boolean handleAction, final int action) {
        showLoading();
        DeviceRequests.getOnlineDevices(new HttpCallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo deviceInfo) {
                onDeviceInfo(deviceInfo);
            }

            @Override
            public void onFailure(Object failureInfo) {
                // A detached fragment returns before touching the host or views.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
            }

            private void onDeviceInfo(OnlineDeviceInfo deviceInfo) {
                if (deviceInfo == null) {
                    // A null payload goes down the failure path, so the loading bar is released
                    // the same way as after a network error.
                    onFailure(null);
                } else {
                    // The record is stored before the attachment check, so DeviceStore is filled
                    // even if the page left while the request was in flight.
                    DeviceStore.getInstance().setOnlineDeviceInfo(deviceInfo);

                    if (!isAdded()) {
                        return;
                    }
                    hideLoading();

                    // When handleAction is true the status label and protectState are left as they
                    // were, unless no earlier status pass has set protectState yet; then they are
                    // set here so handleProtectAction can act.
                    if (!handleAction || protectState == 0) {
                        int status;
                        // Reads back the record stored just above, so the label matches the
                        // openProtect flag of this response.
                        if (DeviceStore.getInstance().getOnlineDeviceInfo().openProtect) {
                            protectStatusText.setText(R.string.psdk_device_management_protect);
                            protectStatusText.setTextColor(Color.parseColor("#0bbe06"));
                            status = 1;
                        } else {
                            protectStatusText.setText(R.string.psdk_device_management_not_protect);
                            protectStatusText.setTextColor(Color.parseColor("#eb3f25"));
                            status = 3;
                        }
                        // The stored protect status and protectState always hold the same value here:
                        // 1 when protection is on, 3 when it is off.
                        DeviceStore.getInstance().setProtectStatus(status);
                        protectState = status;
                    }
                    // This runs after the status block, so handleProtectAction sees a protectState
                    // of 1 or 3 when it was 0 before the call.
                    if (handleAction) {
                        handleProtectAction(action);
                    }
                }
            }
        });
    }

    /**
     * Looks the id up twice. A layout without that id is skipped silently instead of causing a
     * null dereference.
     */
    private void setClickListenerById(int id) {
        if (rootView != null && rootView.findViewById(id) != null) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Action 1 comes from the protect row and action 7 from the login-protect row. Each sends its
     * own pingback first. If the primary-device record is still missing, fetchPrimaryDevice loads
     * it and its callback calls back here with the same action.
     */
    private void handleProtectAction(final int action) {
        if (action == 1) {
            LoginPingback.sendSeatPingback("dev_admin", getPageTag());
        } else if (action == 7) {
            LoginPingback.sendSeatPingback("dev_protin", getPageTag());
        }
        if (DeviceStore.getInstance().getMdeviceInfo() == null) {
            fetchPrimaryDevice(action);
        } else {
            Bundle bundle = new Bundle();
            // protectState is only written by a status pass: fetchDeviceInfo sets 1 or
            // 3, and refreshProtectSection sets 2 when the primary device status is not 1. Until
            // one of those has run it stays 0, falls to default, and the tap does nothing.
            switch (protectState) {
                // With protectState 1 or 3, action 1 opens the protect page and action 7 opens the
                // trusted-device page, both with isNeedRefreshData false. Any other action does
                // nothing.
                case 1:
                case 3:
                    bundle.putBoolean("isNeedRefreshData", false);
                    if (action == 1) {
                        host.switchPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), bundle);
                    } else if (action == 7) {
                        host.switchPage(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(), bundle);
                    }
                    break;

                // State 2 leads to one of three outcomes. An empty account gets an alert, a phone
                // that is not valid opens the bind-phone page, and otherwise a confirm dialog
                // offers to go to verification.
                case 2:
                    if (PassportSdkUtils.isAccountEmpty()) {
                        DialogHelper.showAlert(host,
                                getString(R.string.psdk_account_phonenumber_root), null, "");
                    } else {
                        if (!PassportSdkUtils.isPhoneValid(UserStateUtils.getPhone())) {
                            host.switchPageWithData(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), null);
                        } else {
                            LoginPingback.sendPagePingback("dev_verify");
                            DialogHelper.showConfirm(host, getString(R.string.psdk_frequent_operation_tip),
                                    getString(R.string.psdk_device_management_tip),
                                    getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            LoginPingback.sendSeatPingback("dev_verifycncl",
                                                    "dev_verify");
                                        }
                                    }, getString(R.string.psdk_please_to_set), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            LoginPingback.sendSeatPingback("dev_verifygo", "dev_verify");
                                            // Stores retry count 1 when the tap came from the
                                            // protect row (action 1), and 5 for any other action,
                                            // which here means the login-protect row (action 7).
                                            DeviceStore.getInstance().setRetryCount(
                                                    action == 1 ? 1 : 5);
                                            jumpToInspectPage();
                                        }
                                    });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers on the host's LocalBroadcastManager, so only broadcasts sent inside the app reach
     * it. onDestroyView pairs it with unregisterFingerReceiver.
     */
    private void registerFingerReceiver() {
        if (fingerReceiver == null) {
            fingerReceiver = new FingerResultReceiver();
        }
        IntentFilter filter = new IntentFilter("IPassport.BroadCast.Finger.Register");
        LocalBroadcastManager.getInstance(host).registerReceiver(fingerReceiver, filter);
    }

    /**
     * Does nothing if the receiver was never created.
     */
    private void unregisterFingerReceiver() {
        if (fingerReceiver == null) return;
        LocalBroadcastManager.getInstance(host).unregisterReceiver(fingerReceiver);
    }

    /**
     * The action code decides what happens after the record loads. 0 only fills labels, 1 and 7
     * continue a protect tap, 2 continues a phone-row tap, 3 opens the primary-device page, 4
     * opens password change, and 6 refreshes the protect section. Other codes only fill labels.
     * The phone text stays hidden until the record arrives.
     */
    private void fetchPrimaryDevice(final int action) {
        showLoading();
        bindPhoneText.setVisibility(View.GONE);
        DeviceRequests.requestMdeviceInfo(new HttpCallback<MdeviceInfo>() {
            @Override
            public void onSuccess(MdeviceInfo mdeviceInfo) {
                handleMdeviceInfo(mdeviceInfo);
            }

            @Override
            public void onFailure(Object failureInfo) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                // After a failure, tapping the phone row retries with action 2, so the inspect
                // page opens once the record loads.
                bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginPingback.sendSeatPingback("setting_account_phone", getPageTag());
                        fetchPrimaryDevice(2);
                    }
                });
            }

            private void handleMdeviceInfo(MdeviceInfo mdeviceInfo) {
                if (mdeviceInfo == null) {
                    onFailure(null);
                } else {
                    // Stored before the attachment check, like the online-device record, so later
                    // taps can use it without another fetch.
                    DeviceStore.getInstance().setMdeviceInfo(mdeviceInfo);

                    if (!isAdded()) {
                        return;
                    }
                    hideLoading();

                    // Status 1, 2 and 3 each map to a label. Any other value leaves the label's
                    // previous text.
                    if (DeviceStore.getInstance().getMdeviceInfo().deviceStatus == 1) {
                        deviceStatusText.setText(R.string.psdk_account_primarydevice_benji);
                    } else if (DeviceStore.getInstance().getMdeviceInfo().deviceStatus == 2) {
                        deviceStatusText.setText(R.string.psdk_account_primarydevice_nobenji);
                    } else if (DeviceStore.getInstance().getMdeviceInfo().deviceStatus == 3) {
                        deviceStatusText.setText(R.string.psdk_phone_my_account_user_set);
                    }

                    bindPhoneText.setVisibility(View.VISIBLE);
                    String phone = UserStateUtils.getPhone();
                    // With no bound phone, tapping the row goes to the email inspect page. With a
                    // phone, the row shows the formatted number.
                    if (PassportSdkUtils.isEmpty(phone)) {
                        bindPhoneText.setText(host.getString(R.string.psdk_phone_my_account_user_not_bind));
                        bindPhoneArrow.setVisibility(View.VISIBLE);
                        bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginPingback.sendSeatPingback("setting_account_phone",getPageTag());
                                openEmailInspectPage();
                            }
                        });
                    } else {
                        bindPhoneText.setText(formatAccountText(mdeviceInfo.areaCode, phone));
                        bindPhoneArrow.setVisibility(View.VISIBLE);
                        if (!PassportPageUtils.isSnsLoginEnabled()) {
                            bindPhoneLayout.setClickable(false);
                            bindPhoneArrow.setVisibility(View.GONE);
                        } else {
                            bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginPingback.sendSeatPingback("setting_account_phone",getPageTag());
                                    openPhoneInspectPage();
                                }
                            });
                        }
                    }
                    switch (action) {
                        case 0:
                            break;
                        case 1:
                            handleProtectAction(1);
                            break;
                        case 2:
                            // Uses the same phone-empty test as the row listeners above, so a
                            // retried tap from the failure path ends on the same page a normal tap
                            // would.
                            if (PassportSdkUtils.isEmpty(phone)) {
                                openEmailInspectPage();
                            } else {
                                openPhoneInspectPage();
                            }
                            break;
                        case 3:
                            PrimaryDeviceFragment.openPrimaryDevicePage(host,
                                    DeviceStore.getInstance().getMdeviceInfo());
                            break;
                        case 4:
                            openModifyPwdPage();
                            break;
                        case 6:
                            // Action 6 comes from refreshProtectSection when the record was
                            // missing. The record is now cached, so this second call takes the
                            // cached branch and does not fetch again.
                            refreshProtectSection();
                            break;
                        case 7:
                            handleProtectAction(7);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private String getPageTag() {
        return "setting_account";
    }

    /**
     * The observer finishes the host when a user-info change leaves no one logged in. attachHost
     * drops it and onHiddenChanged builds it again.
     */
    private void initUserInfoListener() {
        userInfoListener = new UserInfoObserver() {
            @Override
            protected void handleUserInfoChange(UserInfo oldUserInfo, UserInfo newUserInfo) {
                if (!PassportFacade.isLoggedIn()) {
                    host.finish();
                }
            }
        };
    }

    /**
     * Unsubscribes the observer and clears the field. A second call finds null and does nothing.
     */
    private void attachHost() {
        if (userInfoListener != null) {
            userInfoListener.unsubscribe();
            userInfoListener = null;
        }
    }

    /**
     * Casts host to PhoneAccountActivity, so any other host type throws ClassCastException. Shows
     * the activity's left back view and routes its taps to dispatchBack.
     */
    private void restoreArguments() {
        final PhoneAccountActivity activity = (PhoneAccountActivity) host;
        TextView backText = activity.getLeftBackImageView();
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dispatchBack();
            }
        });
    }

    /**
     * Carries the stored phone and area code, the inspect flag set to true, and page_action_vcode
     * 6 to the inspect page.
     */
    private void jumpToInspectPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserStateUtils.getPhone());
        bundle.putString("areaCode", UserStateUtils.getAreaCode());
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 6);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * The ModifyPwdCall is stored in DeviceStore before the page switch, so the inspect page can
     * read it when it opens. The bundle uses page_action_vcode 11.
     */
    private void openModifyPwdPage() {
        DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserStateUtils.getPhone());
        bundle.putString("email", UserStateUtils.getEmail());
        bundle.putString("areaCode", UserStateUtils.getAreaCode());
        bundle.putInt("page_action_vcode", 11);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * The selected state of fingerText records whether fingerprint login is on. A selected switch
     * asks to turn it off, and an unselected one starts registration.
     */
    private void onFingerSwitchClicked() {
        if (!isAdded()) {
            return;
        }
        if (fingerText.isSelected()) {
            confirmLogoutFinger();
        } else {
            enableFinger();
        }
    }

    private void enableFinger() {
        // Request code 1000. The success result reaches the page through FingerResultReceiver,
        // which selects the switch.
        FingerLoginActivity.startAction(host, 1000);
    }

    private void confirmLogoutFinger() {
        if (!isAdded()) {
            return;
        }
        DialogHelper.showConfirm(host, "",
                host.getString(R.string.psdk_confirm_logout_finger),
                host.getString(R.string.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                host.getString(R.string.psdk_btn_OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This loading bar is shown directly on the host, outside loadingCounter,
                        // so each callback below dismisses it directly.
                        host.showLoginLoadingBar(null);
                        FingerLoginHelper.verifyAndLogin(new PassportResultListener() {
                            @Override
                            public void onSuccess() {
                                if (!isAdded()) {
                                    return;
                                }
                                host.dismissLoadingBar();
                                // Posting to the view's queue runs the state change and toast on
                                // the UI thread, whatever thread the listener calls back on.
                                fingerText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fingerText.setSelected(false);
                                        PassportFacade.getUiHandler().showToast(
                                                PassportFacade.getAppContext(),
                                                host.getString(R.string.psdk_logout_finger_success));
                                        // The registered flag is cleared only on success. Failure
                                        // and cancel leave it set.
                                        FingerLoginHelper.setAlreadyRegistered(false);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                if (!isAdded()) {
                                    return;
                                }
                                host.dismissLoadingBar();
                                fingerText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed logout puts the switch back to selected, since
                                        // fingerprint login is still on.
                                        fingerText.setSelected(true);
                                        PassportFacade.getUiHandler().showToast(
                                                PassportFacade.getAppContext(),
                                                host.getString(R.string.psdk_logout_finger_failed));
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                if (!isAdded()) {
                                    return;
                                }
                                host.dismissLoadingBar();
                                // Cancel shows the network-error toast and leaves the switch as it
                                // was.
                                PassportFacade.getUiHandler().showToast(
                                        PassportFacade.getAppContext(),
                                        host.getString(R.string.psdk_net_err));
                            }
                        });
                    }
                });
    }

    /**
     * Sends verify flag 1 when LoginFlowManager's flag is true and 2 otherwise. Success shows the
     * switch as on, failure shows it as off, and cancel hides the row that refreshPage had just
     * made visible.
     */
    private void refreshFingerStatus() {
        int verifyFlag;
        if (LoginFlowManager.getInstance().getVerifyFlag()) {
            verifyFlag = 1;
        } else {
            verifyFlag = 2;
        }
        LoginFlowManager.getInstance().updateLoginState(verifyFlag, new PassportResultListener() {
            @Override
            public void onSuccess() {
                fingerSwitchItem.setVisibility(View.VISIBLE);
                fingerText.setSelected(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                fingerSwitchItem.setVisibility(View.VISIBLE);
                fingerText.setSelected(false);
            }

            @Override
            public void onCancel() {
                fingerSwitchItem.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies bind_type from the response into the cached login response of the current user info.
     * On failure the cached value stays as it was.
     */
    private void refreshBindType() {
        PassportFacade.requestUserBindInfo(new HttpCallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo phoneBindInfo) {
                handleBindInfo(phoneBindInfo);
            }

            @Override
            public void onFailure(Object failureInfo) {
            }

            private void handleBindInfo(UserBindInfo phoneBindInfo) {
                PassportFacade.getUserInfo().getLoginResponse().bind_type = phoneBindInfo.bind_type;
            }
        });
    }

    /**
     * Sends only the email, with page_action_vcode 2.
     */
    private void openEmailInspectPage() {
        Bundle bundle = new Bundle();
        bundle.putString("email", UserStateUtils.getEmail());
        bundle.putInt("page_action_vcode", 2);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Sends the phone, area code and email, with page_action_vcode 12.
     */
    private void openPhoneInspectPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserStateUtils.getPhone());
        bundle.putString("areaCode", UserStateUtils.getAreaCode());
        bundle.putString("email", UserStateUtils.getEmail());
        bundle.putInt("page_action_vcode", 12);
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * With two overlapping requests, the counter goes 0→1 and shows the bar, then 1→2 and does
     * nothing more. hideLoading then goes 2→1 with no change and 1→0, which dismisses the bar.
     */
    private void showLoading() {
        if (loadingCounter.getAndIncrement() == 0) {
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }
    }

    /**
     * Dismisses only when the counter reaches 0 here. One extra call would take it below 0, and
     * after that the bar would no longer be dismissed.
     */
    private void hideLoading() {
        if (loadingCounter.decrementAndGet() == 0) {
            host.dismissLoadingBar();
        }
    }

    /**
     * The name falls back to the account string. If both are empty, the label keeps whatever it
     * showed before. A missing icon shows the default drawable.
     */
    private void refreshAccountInfo() {
        String uname = UserStateUtils.getUname();
        if (!PassportSdkUtils.isEmpty(uname)) {
            usernameText.setText(uname);
        } else if (!PassportSdkUtils.isEmpty(PassportFacade.getUserInfo().getUserAccount())) {
            usernameText.setText(PassportFacade.getUserInfo().getUserAccount());
        }
        String icon = UserStateUtils.getIcon();
        if (!PassportSdkUtils.isEmpty(icon)) {
            avatarView.setImageURI(Uri.parse(icon));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        final String email = UserStateUtils.getEmail();
        // A bound email is shown masked, and a tap opens the change-mail web page. Without one,
        // the row shows the set-up label and a tap opens the bind-mail web page.
        if (!PassportSdkUtils.isEmpty(email)) {
            emailStatusText.setText(DisplayFormatter.maskEmail(email));
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("setting_account_mail",getPageTag());
                    H5WebViewActivity.start(host, "https://m.passport.example/m5/security/verifyMode.html?isHideNav=1&f=CHANGEMAIL");
                }
            });
        } else {
            emailStatusText.setText(R.string.psdk_phone_my_account_user_set);
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("setting_account_mail",getPageTag());
                    H5WebViewActivity.start(host, "https://m.passport.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL");
                }
            });
        }
    }

    /**
     * Hides the third-party binding row and its divider every time, even though initClickListeners
     * has already set a listener on that row.
     */
    private void hideThirdPartyViews() {
        rootView.findViewById(R.id.bind3rd_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.line_snslist).setVisibility(View.GONE);
    }

    /**
     * Sends message 214 with the host as context to the passport module. On success it finishes
     * the host, records the session source tags, and then sends message 201 without a callback.
     */
    private void logout() {
        final ModuleCommunication module = ModuleCommunicationManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(214);
        bean.context = host;
        module.sendMessage(bean, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                host.finish();
                LoginSession.getInstance().setSourceType("wd_settings");
                LoginSession.getInstance().setDeviceBrand("settings_logout");
                module.sendMessageNoCallback(PassportExBean.obtain(201));
            }
        });
    }

    /**
     * When phone-login protection is off, both protect rows are hidden. When the primary-device
     * record is missing, it is fetched with action 6 and this method runs again. Otherwise the
     * record's deviceStatus picks what happens.
     */
    private void refreshProtectSection() {
        if (PassportPageUtils.isPhoneLoginEnabledForProtect()) {
            if (DeviceStore.getInstance().getMdeviceInfo() == null) {
                fetchPrimaryDevice(6);
            } else {
                // Status 2 hides and disables both protect rows and leaves protectState unchanged.
                if (DeviceStore.getInstance().getMdeviceInfo().deviceStatus == 2) {
                    protectLayout.setClickable(false);
                    protectLayout.setVisibility(View.GONE);

                    loginProtectItem.setClickable(false);
                    loginProtectItem.setVisibility(View.GONE);
                    loginProtectLine.setVisibility(View.GONE);
                } else {
                    protectLayout.setVisibility(View.VISIBLE);

                    loginProtectItem.setVisibility(View.VISIBLE);
                    loginProtectLine.setVisibility(View.VISIBLE);
                    protectLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("setting_account_accguard",getPageTag());
                            // If the online-device record is cached, the tap acts at once. If not,
                            // it is fetched first, and that fetch sets the status only when
                            // protectState is still 0.
                            if (DeviceStore.getInstance().getOnlineDeviceInfo() == null) {
                                fetchDeviceInfo(true, 1);
                            } else {
                                handleProtectAction(1);
                            }
                        }
                    });

                    loginProtectItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeviceStore.getInstance().getOnlineDeviceInfo() == null) {
                                fetchDeviceInfo(true, 7);
                            } else {
                                handleProtectAction(7);
                            }
                        }
                    });

                    // Status 1 fetches online-device info so the label shows protection on or off.
                    // Any other status gets the not-opened label and state 2, which is also stored
                    // in DeviceStore.
                    if (DeviceStore.getInstance().getMdeviceInfo().deviceStatus == 1) {
                        fetchDeviceInfo(false, -1);
                    } else {
                        protectStatusText.setText(R.string.psdk_device_management_not_open);
                        protectStatusText.setTextColor(Color.parseColor("#eb3f25"));
                        DeviceStore.getInstance().setProtectStatus(2);

                        protectState = 2;
                    }
                }
            }
        } else {
            protectLayout.setClickable(false);
            protectLayout.setVisibility(View.GONE);
            loginProtectLine.setVisibility(View.GONE);

            loginProtectItem.setClickable(false);
            loginProtectItem.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after rootView is set and before refreshPage, because every refresh method
     * dereferences these fields.
     */
    public void findViews() {
        usernameText = (TextView) rootView.findViewById(R.id.tv_username);
        avatarView = (AvatarImageView) rootView.findViewById(R.id.iv_phone_avatar);

        bindPhoneText = (TextView) rootView.findViewById(R.id.tv_bind_phone);

        bindPhoneLayout = (LinearLayout) rootView.findViewById(R.id.bind_phone_layout);
        pwdLayout = rootView.findViewById(R.id.ll_user_pwd);
        protectLayout = rootView.findViewById(R.id.ll_user_protect);
        bindPhoneArrow = rootView.findViewById(R.id.tv_bind_phone_arrow);
        protectStatusText = (TextView) rootView
                .findViewById(R.id.tv_open_protect);
        deviceLayout = rootView.findViewById(R.id.ll_user_device);
        deviceStatusText = (TextView) rootView.findViewById(R.id.tv_mdset);

        emailLayout = rootView.findViewById(R.id.ll_user_email);
        emailStatusText = (TextView) rootView.findViewById(R.id.tv_emailset);
        mdeviceLine = rootView.findViewById(R.id.line_mdevice);

        loginProtectLine = rootView.findViewById(R.id.line_login_protect);
        loginProtectItem = (QrScanSuccessView) rootView.findViewById(R.id.ll_login_protect);

        fingerSwitchItem = (QrScanSuccessView) rootView.findViewById(R.id.ll_login_finger_switch);
        fingerText = (TextView) rootView.findViewById(R.id.ll_login_finger_text);
    }

    /**
     * The back key is always consumed and sends its pingback, even when host is null and nothing
     * is finished.
     */
    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("settings_account_back",getPageTag());
            if (host != null) {
                host.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns false. The exit-login row gets a listener only when the data module allows
     * it. Otherwise it is hidden.
     */
    public boolean initClickListeners() {
        setClickListenerById(R.id.edit_info_layout);

        setClickListenerById(R.id.bind3rd_layout);

        if (PassportFacade.getDataModule().isLoginExitVisible()) {
            setClickListenerById(R.id.phone_my_setting_exit_login);
        } else {
            if (rootView != null) {
                rootView.findViewById(R.id.phone_my_setting_exit_login).setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Finishes the host if the user is logged out. Otherwise it fills account info and bind type,
     * and then sets up the device, password and phone rows in one of two ways depending on
     * isUserLoggedIn, before the protect, email and fingerprint sections.
     */
    public void refreshPage() {
        PassportPageUtils.hideSoftInput(host);

        if (!PassportFacade.isLoggedIn()) {
            host.finish();
        } else {
            refreshAccountInfo();
            refreshBindType();
            if (PassportPageUtils.isUserLoggedIn()) {
                deviceLayout.setVisibility(View.VISIBLE);
                mdeviceLine.setVisibility(View.VISIBLE);
                deviceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceStore.getInstance().getMdeviceInfo() == null) {
                            fetchPrimaryDevice(3);
                        } else {
                            PrimaryDeviceFragment.openPrimaryDevicePage(host, DeviceStore
                                    .getInstance().getMdeviceInfo());
                        }
                    }
                });
                // A fetch with action 0 fills the device label and phone row and does not
                // navigate.
                fetchPrimaryDevice(0);
                pwdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceStore.getInstance().getMdeviceInfo() == null) {
                            fetchPrimaryDevice(4);
                        } else {
                            openModifyPwdPage();
                        }
                    }
                });
            } else {
                // On this branch no primary-device record is needed. The device row is removed and
                // a password tap opens the modify page directly.
                deviceLayout.setClickable(false);
                deviceLayout.setVisibility(View.GONE);
                mdeviceLine.setVisibility(View.GONE);
                pwdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openModifyPwdPage();
                    }
                });
                String phone = UserStateUtils.getPhone();
                if (PassportSdkUtils.isEmpty(phone)) {
                    bindPhoneText.setText(host.getString(R.string.psdk_phone_my_account_user_not_bind));
                    bindPhoneArrow.setVisibility(View.VISIBLE);
                    bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("setting_account_phone",getPageTag());
                            openEmailInspectPage();
                        }
                    });
                } else {
                    // A bound phone is shown formatted with the user's own area code, and the row
                    // cannot be tapped.
                    bindPhoneText.setText(formatAccountText(
                            PassportFacade.getUserInfo().getAreaCode(),
                            UserStateUtils.getPhone()));
                    bindPhoneLayout.setClickable(false);
                    bindPhoneArrow.setVisibility(View.GONE);
                }
            }

            refreshProtectSection();

            // The email row and its divider stay only when email is supported and the network
            // module is in Taiwan mode. Otherwise both are hidden.
            if (!(PassportFacade.getDataModule().isEmailSupported()
                    && PassportFacade.getNetworkModule().isTaiwanMode())) {
                rootView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
                rootView.findViewById(R.id.line_email).setVisibility(View.GONE);
            }

            // The switch is made visible first, and refreshFingerStatus may hide it again if its
            // listener reports cancel.
            if (FingerLoginHelper.isFingerLoginAvailable()) {
                fingerSwitchItem.setVisibility(View.VISIBLE);
                refreshFingerStatus();
                fingerSwitchItem.setOnClickListener(this);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends each tap on to its handler by view id. The finger-switch id only gets this listener in
     * refreshPage, when fingerprint login is available.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_info_layout) {
            LoginPingback.sendSeatPingback("setting_account_info",getPageTag());
            host.switchPage(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal(), 0);
        } else if (id == R.id.bind3rd_layout) {
            host.navigateTo(PhoneAccountActivity.UiId.SNSBINDLIST.ordinal());
        } else if (id == R.id.phone_my_setting_exit_login) {
            LoginPingback.sendSeatPingback("settings_logout","settings");
            logout();
        } else if (id == R.id.ll_login_finger_switch) {
            onFingerSwitchClicked();
        }
    }

    /**
     * Drops the user-info observer and the finger receiver so neither calls into a fragment whose
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        attachHost();
        unregisterFingerReceiver();
    }

    /**
     * When the page is shown again it restores the back button, refreshes everything and builds a
     * new observer. When it is hidden, the observer is dropped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            restoreArguments();
            refreshPage();
            initUserInfoListener();
        } else {
            attachHost();
        }
    }

    /**
     * rootView must be set before any lookup. A logged-out user finishes the host and returns
     * before the views are bound, so the receiver is never registered on that path.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (!PassportFacade.isLoggedIn()) {
            host.finish();
            return;
        }

        findViews();
        initClickListeners();
        hideThirdPartyViews();
        restoreArguments();
        refreshPage();
        initUserInfoListener();

        LoginPingback.sendPagePingback(getPageTag());
        ThemeHelper.applyTheme(host);

        registerFingerReceiver();
    }

    /**
     * An inner class, so it reads the fragment's host and fingerText directly. Its constructor is
     * private, but the enclosing fragment can still create it.
     */
    class FingerResultReceiver extends BroadcastReceiver {

        private FingerResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent data) {
            // Broadcasts are ignored while the fragment is detached. Only a success result selects
            // the switch, and any other result leaves it unchanged. An exception is logged instead
            // of being rethrown.
            if (!isAdded()) {
                return;
            }
            if (host != null) {
                try {
                    if (data != null) {
                        String result = data.getStringExtra("KEY_FINGER_RESULT");
                        if ("FINGER_SET_RESULT_SUCCESS".equals(result)) {
                            fingerText.setSelected(true);
                        }
                    }
                } catch (Exception e) {
                    PassportLog.log("PhoneUnderLoginUI: ", e.getMessage());
                }
            }
        }
    }
}
