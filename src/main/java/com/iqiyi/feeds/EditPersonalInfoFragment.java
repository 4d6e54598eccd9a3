/*
 * Lets the signed-in user view and edit a profile (avatar, nickname, gender, birthday and a sign
 * text of at most 30 characters) inside PhoneAccountActivity. onViewCreated binds the views and
 * calls loadUserInfo, whose result goes to showUserInfo; that method fills the fields and records
 * their text as the original values. Each edit path compares its field's new text with the
 * recorded value, sets one of four changed flags, and enables or disables the host's right-hand
 * Save text from those flags. That enabled state later decides whether leaving the page asks to
 * save. Saving validates the input and may first recheck the account's security status;
 * submitProfile then sends every field and, on success, writes the new values into the cached user
 * info.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Calendar;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class EditPersonalInfoFragment extends BaseFragment implements View.OnClickListener, AvatarEditCallback {
    /**
     * Read from the host's Bundle key "isBaseLine" in onViewCreated. When true, gender and
     * birthday are not filled from the server, the sign row is hidden, extra pingbacks are sent,
     * and leaving uses exitPage.
     */
    private boolean baseLine;
    private View rootView = null;
    /**
     * Set only after a save fails with a result starting with P00181. After that, confirmExit
     * leaves without offering to save, even while Save is still enabled.
     */
    private boolean skipSaveCheck = false;
    private AvatarEditPresenter avatarHelper;
    private TextView genderView;
    private TextView birthdayView;
    private EditText signEdit;
    private TextView uidView;
    private LinearLayout signLayout;
    private UserInfo.LoginResponse loginResponse;

    private SexModifyPopup genderDialog;
    private DatePopupWindow birthdayDialog;
    private Calendar calendar;

    /**
     * Snapshots of the displayed text taken in showUserInfo. Gender and birthday hold the shown
     * labels, not server codes, so they can be compared directly with later label text.
     */
    private String originalNickname;
    private String originalGender;
    private String originalBirthday;
    private String originalSign;
    /**
     * One flag per editable field, each true while that field differs from its snapshot. Save is
     * enabled while any one of them is true. They also decide which "hidden" preferences are
     * cleared after a successful save.
     */
    private boolean nicknameChanged;
    private boolean genderChanged;
    private boolean birthdayChanged;
    private boolean signChanged;
    /**
     * Values captured in saveUserInfo and written into the cached user info by
     * updateCachedUserInfo once the server reports success.
     */
    private String newNickname;
    private String newGender;
    private String newBirthday;
    private String newSign;
    /**
     * The last accepted sign text. SignLengthWatcher restores it when an edit pushes the text past
     * 30 characters.
     */
    private String lastSign;
    private InputMethodManager inputMethodManager;

    /**
     * Called with the loaded profile. It hides the empty state, fills the fields, and only then
     * records the originals, so the snapshots match what is on screen. Example: a 35-character
     * self_intro is shown, and recorded, as its first 30 characters. Any exception is logged, not
     * thrown.
     */
    private void showUserInfo(UserInfo.LoginResponse response) {
        try {
            toggleEmptyState(false);
            host.dismissLoadingBar();
            if (response != null) {
                avatarHelper.updateAvatar(response.icon);
                avatarHelper.nameEditText.setText(response.uname);
                // In baseLine mode the gender and birthday views keep their layout text, and that
                // text becomes the original value.
                if (!baseLine) {
                    genderView.setText(AvatarFileUtils.genderToLabel(response.gender));
                    birthdayView.setText(AvatarFileUtils.secondsToDateString(response.birthday));
                }
                String sign = response.self_intro == null ? "" : response.self_intro;
                if (sign.length() > 30) {
                    sign = sign.substring(0, 30);
                }
                // setText fires SignLengthWatcher. On the first load originalSign is still null,
                // so signChanged is set false there.
                signEdit.setText(sign);
                lastSign = sign;

                originalNickname = response.uname;
                originalGender = genderView.getText().toString();
                originalBirthday = birthdayView.getText().toString();
                originalSign = signEdit.getText().toString();

                // Copies icon, name and phone from the fresh response into the cached passport
                // user info and stores it back.
                UserInfo user = (UserInfo) ModuleCommunicationManager.getInstance().
                        getPassportModule().getMessage(PassportExBean.obtain(302));
                user.getLoginResponse().icon = response.icon;
                user.getLoginResponse().uname = response.uname;
                user.getLoginResponse().phone = response.phone;
                UserInfo.LoginResponse resp = user.getLoginResponse();
                resp.uname = response.uname;
                resp.icon = response.icon;
                resp.phone = response.phone;
                user.setLoginResponse(resp);
                PassportFacade.updateUserInfo(user);
                // Rebuilds the birthday picker so it opens on the date just shown.
                syncBirthdayPicker();
            }
        } catch (Exception e) {
            PassportLog.log("PhoneEditPersonalInfoUI", e.toString());
        }
    }

    /**
     * Sends the full profile through PassportFacade. The callbacks check isAdded before touching
     * the UI, because the reply can arrive after the fragment is detached.
     */
    private void submitProfile(String uname, String realname, String gender, String birthday, String province,
                               String city, String profession, String edu, String industry, String info, String email) {
        PassportFacade.requestEncryptedLogin(uname, realname, gender, birthday, province, city, profession,
                edu, industry, info, email, new HttpCallback() {
                    @Override
                    public void onFailure(Object exception) {
                        if (!isAdded()) {
                            return;
                        }
                        LoginPingback.sendSeatPingback("psprt_timeout", getPingbackTag());
                        host.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), null);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSaveResult((String) response);
                    }

                    // The result string selects one of three outcomes: the literal "success", an
                    // error prefixed P00181, or any other text, which is shown as the failure
                    // message.
                    public void handleSaveResult(String result) {
                        if (!isAdded()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            // The exit happens in the dismiss callback, and only when it reports
                            // success with state 2. baseLine pages go through exitPage; other
                            // pages finish with result code 1.
                            host.dismissLoadingBar(true, "保存成功", new LoadingBarCallback() {
                                @Override
                                public void onDismissed(int activityMethod, int state, boolean success) {
                                    if (success && state == 2) {
                                        if (baseLine) {
                                            exitPage();
                                        } else {
                                            finishWithResult(1);
                                        }
                                    }
                                }
                            });
                            // Each field the user actually changed has its hidden flag cleared in
                            // LoginSpStore. Unchanged fields keep their stored setting.
                            if (nicknameChanged) {
                                LoginSpStore.setUserNickHidden(false);
                            }
                            if (genderChanged) {
                                LoginSpStore.setUserGenderHidden(false);
                            }
                            if (birthdayChanged) {
                                LoginSpStore.setUserBirthdayHidden(false);
                            }
                            updateCachedUserInfo();
                        } else if (result != null && result.startsWith("P00181")) {
                            // The message is the text after the first '#'. Example: "P00181#text"
                            // shows "text". With no '#', indexOf gives -1 and substring(0) shows
                            // the whole result.
                            int mesArr = result.indexOf('#');
                            String msg = result.substring(mesArr + 1);
                            host.dismissLoadingBar();
                            DialogHelper.showMessageDialog(host, msg, null);
                            setSkipSaveCheck(true);
                        } else {
                            host.dismissLoadingBar(false, result, null);
                        }
                    }
                });
    }

    /**
     * isSave chooses what runs once the security status is 1: true saves the profile, false opens
     * the avatar menu. With any other status, the status is queried from the server first and then
     * checked again.
     */
    private void checkVerifyThenSave(final boolean isSave) {
        if (UserStateUtils.getSecurityStatus() == 1) {
            if (isSave) {
                saveUserInfo();
            } else {
                avatarHelper.showAvatarMenu();
            }
        } else {
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            LoginManager.getInstance().queryLoginStatus(new PassportResultListener() {
                @Override
                public void onSuccess() {
                    if (!isAdded()) {
                        return;
                    }
                    host.dismissLoadingBar();
                    // A status other than 1 or 0 only dismisses the loading bar; nothing else
                    // happens.
                    int status = UserStateUtils.getSecurityStatus();
                    if (status == 1) {
                        if (isSave) {
                            saveUserInfo();
                        } else {
                            avatarHelper.showAvatarMenu();
                        }
                    } else if (status == 0) {
                        // Status 0 offers a dialog whose confirm button prepares LoginSession and
                        // moves the host to the phone verification entrance page.
                        DialogHelper.showAlertDialog(host, getString(R.string.psdk_verification_phone_entrance_title),
                                getString(R.string.psdk_verify_phone_by_law),
                                getString(R.string.psdk_phone_my_account_cancel),
                                getString(R.string.psdk_please_verify_phone),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginSession.getInstance().setPackedAction(true, 2);
                                        LoginSession.getInstance().setPrivacyChecked(false);
                                        LoginSession.getInstance().setSmsLoginAllowed(false);
                                        host.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                                    }
                                }, true);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    host.dismissLoadingBar();
                    LoginPingback.sendPsprtPingback(getPingbackTag(), new String[]{code});
                    // The code A00101 gets a fixed try-later alert. Every other failure code shows
                    // the server's message.
                    if ("A00101".equals(code)) {
                        DialogHelper.showAlertDialog(host, getString(R.string.psdk_frequent_operation_tip),
                                getString(R.string.psdk_frequent_operation_try_later),
                                getString(R.string.psdk_btn_OK), null, null, false);
                    } else {
                        PassportFacade.getUiHandler().showMessage(host, msg);
                    }
                }

                @Override
                public void onCancel() {
                    if (!isAdded()) {
                        return;
                    }
                    host.dismissLoadingBar();
                    LoginPingback.sendSeatPingback("psprt_timeout", getPingbackTag());
                    PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_net_err));
                }
            });
        }
    }

    /**
     * Does nothing if the view is not yet created or the id is not in the layout, so optional rows
     * can be missing safely.
     */
    private void bindClickListener(int viewResId) {
        if (rootView == null) {
            return;
        }
        if (rootView.findViewById(viewResId) != null) {
            rootView.findViewById(viewResId).setOnClickListener(this);
        }
    }

    /**
     * The empty layout and the edit scroll view are mutually exclusive. true shows the empty
     * layout, which reloads when tapped; false shows the form.
     */
    private void toggleEmptyState(boolean showEmpty) {
        if (showEmpty) {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the chosen gender and updates the save button state
     *
     * @param genderCode gender code: 1=male, 0=female
     */
    private void onGenderSelected(int genderCode) {
        // Any code other than 1 or 0 falls back to the "please choose" label.
        int genderResId;
        switch (genderCode) {
            case 1:
                genderResId = R.string.psdk_edit_info_male;
                break;
            case 0:
                genderResId = R.string.psdk_edit_info_female;
                break;
            default:
                genderResId = R.string.psdk_please_choice;
                break;
        }
        String genderLabel = getString(genderResId);
        genderView.setText(genderLabel);
        if (genderDialog != null) {
            genderDialog.dismiss();
        }
        // The comparison is between labels, because originalGender holds the shown text. Picking
        // the label that was there at load time clears genderChanged.
        if (originalGender != null && !originalGender.equals(genderLabel)) {
            genderChanged = true;
            onAvatarReady();
        } else {
            genderChanged = false;
            disableSaveIfUnchanged();
        }
    }

    private void setSkipSaveCheck(boolean skip) {
        skipSaveCheck = skip;
    }

    private void finishWithResult(int resultCode) {
        if (!isAdded()) {
            return;
        }
        if (baseLine) {
            exitPage();
        } else {
            // A retry count of 0 goes to the UNDERLOGIN page instead of finishing. Code 0 sets
            // Activity.RESULT_CANCELED, and 1 sets RESULT_OK. Any other code leaves the
            // result unset.
            if (LoginSession.getInstance().getRetryCount() == 0) {
                host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            } else {
                if (resultCode == 0) {
                    host.setResult(Activity.RESULT_CANCELED);
                } else if (resultCode == 1) {
                    host.setResult(Activity.RESULT_OK);
                }
                host.finish();
            }
        }
    }

    /**
     * Each of the five rows is hidden together with its divider line when the data module turns
     * that field off.
     */
    private void updateFieldVisibility() {
        if (!PassportFacade.getDataModule().isAvatarEnabled()) {
            rootView.findViewById(R.id.avatar_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_avatar).setVisibility(View.GONE);
        }
        if (!PassportFacade.getDataModule().isNicknameEnabled()) {
            rootView.findViewById(R.id.nickname_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_nickname).setVisibility(View.GONE);
        }
        if (!PassportFacade.getDataModule().isGenderEnabled()) {
            rootView.findViewById(R.id.sex_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_gender).setVisibility(View.GONE);
        }
        if (!PassportFacade.getDataModule().isBirthdayEnabled()) {
            rootView.findViewById(R.id.birth_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_birthday).setVisibility(View.GONE);
        }
        if (!PassportFacade.getDataModule().isSignEnabled()) {
            rootView.findViewById(R.id.sign_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_sign).setVisibility(View.GONE);
        }
    }

    /**
     * Must run after rootView is set. It also sets up the host's Save text and back button, which
     * belong to the activity's title bar.
     */
    private void bindViews() {
        genderView = rootView.findViewById(R.id.tv_sex);
        birthdayView = rootView.findViewById(R.id.tv_birth);
        signEdit = rootView.findViewById(R.id.et_sign);
        uidView = rootView.findViewById(R.id.tv_uid);
        signLayout = rootView.findViewById(R.id.sign_layout);
        // Fills the UID row by formatting the current user id into the psdk_edit_info_uid string.
        uidView.setText(String.format(getString(R.string.psdk_edit_info_uid),
                UserStateUtils.getUserId2()));
        setupSaveButton();
        attachHost();
    }

    /**
     * The back button hides the keyboard, then goes through confirmExit, just like the hardware
     * back key.
     */
    private void attachHost() {
        TextView backButton = ((PhoneAccountActivity) host).getLeftBackImageView();
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                confirmExit();
            }
        });
    }

    /**
     * Also called from onHiddenChanged, because the Save text is the activity's view and must be
     * set up again whenever this page is shown. Its enabled state comes from the four changed
     * flags.
     */
    private void setupSaveButton() {
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) host;
        phoneAccountActivity.getRightText().setVisibility(View.VISIBLE);
        phoneAccountActivity.getRightText().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (nicknameChanged || genderChanged || birthdayChanged || signChanged) {
            phoneAccountActivity.getRightText().setEnabled(true);
        } else {
            phoneAccountActivity.getRightText().setEnabled(false);
        }
        phoneAccountActivity.getRightText().setText(R.string.psdk_phone_my_account_save);
        phoneAccountActivity.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // A nickname change on a mainland IP, outside Taiwan mode, needs the security
                // check first. Every other save goes straight to saveUserInfo.
                if (PassportFacade.getNetworkModule().isMainlandIP() &&
                        !PassportFacade.getNetworkModule().isTaiwanMode() && nicknameChanged) {
                    checkVerifyThenSave(true);
                } else {
                    saveUserInfo();
                }
            }
        });
    }

    /**
     * Receives the picked date. monthOfYear is 0-based, like Calendar.MONTH, so the month
     * comparisons line up without adjustment.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar now = Calendar.getInstance();
            // Rejects a future date, checking year, then month, then day so the message names the
            // part that is too late. A rejected pick leaves the view and flags as they were.
            if (year > now.get(Calendar.YEAR)) {
                PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_half_info_year_cant_set_future));
                return;
            }
            if (year == now.get(Calendar.YEAR)) {
                if (monthOfYear > now.get(Calendar.MONTH)) {
                    PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_half_info_month_cant_set_future));
                    return;
                } else if (monthOfYear == now.get(Calendar.MONTH) && dayOfMonth > now.get(Calendar.DATE)) {
                    PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_half_info_day_cant_set_future));
                    return;
                }
            }

            // Builds yyyy-MM-dd, adding 1 to the 0-based month and padding to two digits. Example:
            // year 1990, monthOfYear 0, day 5 gives "1990-01-05"; monthOfYear 9, day 12 gives
            // "1990-10-12".
            String birthday = year + "-" + (monthOfYear < 9 ? "0" : "") + (monthOfYear + 1) + "-"
                    + (dayOfMonth <= 9 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
            birthdayView.setText(birthday);
            syncBirthdayPicker();
            if (originalBirthday != null && !originalBirthday.equals(birthday)) {
                birthdayChanged = true;
                onAvatarReady();
            } else {
                birthdayChanged = false;
                disableSaveIfUnchanged();
            }
        }
    };

    /**
     * calendar must be set here, before loadUserInfo, because resetBirthdayPicker reads it when
     * the birthday text cannot be parsed.
     */
    private void initPageState() {
        calendar = Calendar.getInstance();
        if (baseLine) {
            signLayout.setVisibility(View.GONE);
            // baseLine pages open with RegisterSuccessDialog and send a page pingback. Other pages
            // send a pop pingback instead.
            new RegisterSuccessDialog(host).show();
            LoginPingback.sendPagePingback(getPingbackTag());
        } else {
            LoginPingback.sendPopPingback(getPingbackTag());
        }
    }

    private void addSignWatcher() {
        signEdit.addTextChangedListener(new SignLengthWatcher());
        signEdit.setSelection(signEdit.getText().length());
    }

    /**
     * Enforces the 30-character limit while the user types. Restoring lastSign through setText
     * fires this watcher again; the restored text is within the limit and goes to the else branch.
     */
    class SignLengthWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String current = signEdit.getText().toString();
            if (current.length() > 30) {
                PassportFacade.getUiHandler().showMessage(host, "个性签名字符不能超过30");
                signEdit.setText(lastSign);
                signEdit.setSelection(lastSign.length());
            } else {
                // Matching the original text again clears signChanged, so undoing an edit can
                // disable Save.
                if (originalSign != null && !originalSign.equals(current)) {
                    signChanged = true;
                    onAvatarReady();
                } else {
                    signChanged = false;
                    disableSaveIfUnchanged();
                }
                lastSign = current;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns without saving when the cached login response is missing or validateInput fails.
     * Otherwise it shows the saving bar and submits.
     */
    private void saveUserInfo() {
        UserInfo userInfo = (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule()
                .getMessage(PassportExBean.obtain(101));
        if (userInfo.getLoginResponse() == null) {
            return;
        }

        if (!validateInput()) {
            return;
        }

        if (nicknameChanged && baseLine) {
            LoginPingback.sendSeatPingback("psprt_nkname_ok", getPingbackTag());
        }

        host.showLoadingBar(getString(R.string.psdk_tips_saving), false, true);
        // An unchanged nickname is sent as an empty string, while newNickname always keeps the
        // shown name for the cache update.
        String nickname = nicknameChanged ? avatarHelper.nameEditText.getText().toString() : "";
        newNickname = avatarHelper.nameEditText.getText().toString();
        String realname = loginResponse.real_name;
        // The shown gender label and date text are converted back to a gender code and a timestamp
        // before sending.
        newGender = AvatarFileUtils.labelToGenderCode(genderView.getText().toString());
        newBirthday = String.valueOf(AvatarFileUtils.dateToTimestamp(birthdayView.getText().toString()));
        // Fields this page cannot edit are sent back with their loaded values from loginResponse.
        String province = loginResponse.province;
        String city = loginResponse.city;
        String profession = loginResponse.work;
        String education = loginResponse.edu;
        String industry = loginResponse.industry;
        String sign = signEdit.getText().toString();
        newSign = sign;
        String email = loginResponse.email;
        submitProfile(nickname, realname, newGender, newBirthday, province, city,
                profession, education, industry, "".equals(sign) ? " " : sign, email);
    }

    /**
     * Writes the saved values, and the icon set by setAvatarUrl, into the passport module's user
     * info. It then sends that user info back in a new message without waiting for a reply.
     */
    private void updateCachedUserInfo() {
        ModuleCommunication providerManager = ModuleCommunicationManager.getInstance().getPassportModule();
        UserInfo userInfo = (UserInfo) providerManager.getMessage(PassportExBean.obtain(302));
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().uname = newNickname;
            userInfo.getLoginResponse().self_intro = newSign;
            userInfo.getLoginResponse().birthday = newBirthday;
            userInfo.getLoginResponse().gender = newGender;
            userInfo.getLoginResponse().icon = loginResponse.icon;
            PassportExBean exBean = PassportExBean.obtain(300);
            exBean.userInfo = userInfo;
            providerManager.sendMessageNoCallback(exBean);
        }
    }

    /**
     * A retry count of 0 switches to the UNDERLOGIN page; any other count finishes the activity.
     */
    private void exitPage() {
        if (!isAdded()) {
            return;
        }
        if (LoginSession.getInstance().getRetryCount() == 0) {
            host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            host.finish();
        }
    }

    /**
     * On success with a profile, the form is filled. onResult shows the empty layout, and tapping
     * it calls this method again.
     */
    private void loadUserInfo() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_phone_loading_data_waiting));
        PassportExBean param = PassportExBean.obtain(204);
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessage(param,
                new ResponseCallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse response) {
                        loginResponse = response;
                        if (loginResponse != null) {
                            showUserInfo(loginResponse);
                        }
                    }

                    @Override
                    public void onResult(Object arg) {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        toggleEmptyState(true);
                    }
                });
    }

    /**
     * Parses yyyy-MM-dd and opens the picker on that date, converting the month back to 0-based.
     * Example: "1990-01-05" gives 1990, 0, 5. Empty text, a different number of parts, or a number
     * that fails to parse all fall back to today's date.
     */
    private void syncBirthdayPicker() {
        String date = birthdayView.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            try {
                String[] parts = date.split("-");
                if (parts != null && parts.length == 3) {
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    birthdayDialog = new DatePopupWindow(host, dateSetListener, year, month - 1, day);
                } else {
                    resetBirthdayPicker();
                }
            } catch (Exception e) {
                resetBirthdayPicker();
            }
        } else {
            resetBirthdayPicker();
        }
    }

    private void resetBirthdayPicker() {
        birthdayDialog = new DatePopupWindow(host, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The popup is created once and reused, with this fragment as the click listener for both
     * radios and both buttons.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new SexModifyPopup(host);
            genderDialog.getBoyRadio().setOnClickListener(this);
            genderDialog.getGirlRadio().setOnClickListener(this);
            genderDialog.getCancelView().setOnClickListener(this);
            genderDialog.getOkView().setOnClickListener(this);
        }
        String currentGender = genderView.getText().toString();
        if (!TextUtils.isEmpty(currentGender)) {
            RadioButton targetRadio;
            // Only the literal male label selects the boy radio. Any other non-empty text,
            // including the "please choose" label, checks the girl radio.
            if (currentGender.equals("男")) {
                targetRadio = genderDialog.getBoyRadio();
            } else {
                targetRadio = genderDialog.getGirlRadio();
            }
            targetRadio.setChecked(true);
        }
        genderDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Posted to rootView, so it runs later on the UI thread. It only hides the keyboard if the
     * input method reports itself active.
     */
    private void hideKeyboard() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Only ever disables, and only when no field is changed. onAvatarReady is the counterpart that
     * only enables.
     */
    private void disableSaveIfUnchanged() {
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) host;
        if (!nicknameChanged && !genderChanged && !birthdayChanged && !signChanged) {
            phoneAccountActivity.getRightText().setEnabled(false);
        }
    }

    /**
     * The Save text's enabled state serves as the unsaved-changes test. When it is on and
     * skipSaveCheck is off, a dialog offers to discard (finish with code 0) or save through the
     * same route as the Save button.
     */
    private void confirmExit() {
        if (!isAdded()) {
            return;
        }
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) host;
        if (phoneAccountActivity.getRightText() != null && phoneAccountActivity.getRightText().isEnabled()
                && !skipSaveCheck) {
            DialogHelper.showSaveConfirmDialog(host, getString(R.string.psdk_phone_my_account_is_save),
                    getString(R.string.psdk_phone_my_account_not_save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nicknameChanged && baseLine) {
                                LoginPingback.sendSeatPingback("psprt_nkname_cncl", getPingbackTag());
                            }
                            finishWithResult(0);
                        }
                    }, getString(R.string.psdk_phone_my_account_save),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PassportFacade.getNetworkModule().isMainlandIP() &&
                                    !PassportFacade.getNetworkModule().isTaiwanMode() && nicknameChanged) {
                                checkVerifyThenSave(true);
                            } else {
                                saveUserInfo();
                            }
                        }
                    });
            return;
        }
        finishWithResult(0);
    }

    /**
     * The nickname must be 4 to 30 characters long. The sign is rejected if it contains a CRLF
     * pair, a newline, a tab, or the two-character text backslash-s. Each rejection shows a
     * message and sends a pingback.
     */
    private boolean validateInput() {
        String nickname = avatarHelper.nameEditText.getText().toString();
        int nicknameLength = nickname.length();
        if (nicknameLength < 4 || nicknameLength > 30) {
            LoginPingback.sendSeatPingback("psprt_nichengbixushisidaosanshiweizifu", getPingbackTag());
            PassportFacade.getUiHandler().showMessage(host, "昵称不合法，昵称必须是4~30位字符");
        } else {
            String sign = signEdit.getText().toString();
            if (sign.contains("\r\n")) {
                PassportLog.log("PhoneEditPersonalInfoUI", "contains r");
            } else if (sign.contains("\n")) {
                PassportLog.log("PhoneEditPersonalInfoUI", "contains n");
            } else if (sign.contains("\t")) {
                PassportLog.log("PhoneEditPersonalInfoUI", "contains t");
            } else if (sign.contains("\\s")) {
                PassportLog.log("PhoneEditPersonalInfoUI", "contains s");
            } else {
                PassportLog.log("PhoneEditPersonalInfoUI", "contains null");
                return true;
            }
            PassportFacade.getUiHandler().showMessage(host, "个性签名不合法，不能含有回车符");
            LoginPingback.sendSeatPingback("psprt_gexingqianmingbunenghanyouhuichefu", getPingbackTag());
        }
        return false;
    }

    /**
     * baseLine pages report under "set_pwd"; other pages report under "personaldata_modify".
     */
    private String getPingbackTag() {
        if (baseLine) {
            return "set_pwd";
        }
        return "personaldata_modify";
    }

    /**
     * Called with a new avatar URL. Storing it in loginResponse lets updateCachedUserInfo write it
     * after the next successful save.
     */
    @Override
    public void setAvatarUrl(String avatarUrl) {
        if (baseLine) {
            LoginPingback.sendSeatPingback("psprt_icon_ok", getPingbackTag());
        }
        if (loginResponse != null) {
            loginResponse.icon = avatarUrl;
        }
        LoginSpStore.setUserIconHidden(false);
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (avatarHelper != null && avatarHelper.popupWindow != null && avatarHelper.popupWindow.isShowing()) {
                avatarHelper.popupWindow.dismiss();
                return true;
            }
            if (genderDialog != null && genderDialog.isShowing()) {
                genderDialog.dismiss();
                return true;
            }
            if (birthdayDialog != null && birthdayDialog.isShowing()) {
                birthdayDialog.dismiss();
                return true;
            }
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        host.showLoginLoadingBar(getString(R.string.psdk_tips_upload_avator_going));
    }

    @Override
    public void hideLoading() {
        host.dismissLoadingBar();
    }

    @Override
    public void onNicknameChanged(String nickname) {
        if (originalNickname == null || originalNickname.equals(nickname)
                || !AvatarFileUtils.isNotBlank(nickname)) {
            nicknameChanged = false;
            disableSaveIfUnchanged();
        } else {
            nicknameChanged = true;
            onAvatarReady();
        }
    }

    @Override
    public void onAvatarReady() {
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) host;
        if (nicknameChanged || genderChanged || birthdayChanged || signChanged) {
            phoneAccountActivity.getRightText().setEnabled(true);
        }
    }

    @Override
    public void onPickCancelled() {
        if (baseLine) {
            LoginPingback.sendSeatPingback("psprt_icon_cncl", getPingbackTag());
        }
    }

    /**
     * Adds the sign watcher and binds the tappable rows, including the empty layout used to retry
     * loading. It always returns false.
     */
    public boolean initEvents() {
        addSignWatcher();
        bindClickListener(R.id.avatar_layout);
        bindClickListener(R.id.sex_layout);
        bindClickListener(R.id.birth_layout);
        bindClickListener(R.id.phoneEmptyLayout);
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the avatar helper, which handles the picture it requested.
        avatarHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is cast to PhoneAccountActivity here, and the later casts to that type depend on
        // it.
        host = (PhoneAccountActivity) context;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.avatar_layout) {
            hideKeyboard();
            if (baseLine) {
                LoginPingback.sendSeatPingback("psprt_icon", getPingbackTag());
            }
            if (PassportFacade.getNetworkModule().isMainlandIP() &&
                    !PassportFacade.getNetworkModule().isTaiwanMode()) {
                checkVerifyThenSave(false);
            } else {
                avatarHelper.showAvatarMenu();
            }
        } else if (viewId == R.id.sex_layout) {
            if (baseLine) {
                LoginPingback.sendSeatPingback("register_profile_xzxb", "register_profile");
            }
            hideKeyboard();
            showGenderDialog();
        } else if (viewId == R.id.birth_layout) {
            if (baseLine) {
                LoginPingback.sendSeatPingback("register_profile_xzsr", "register_profile");
            }
            hideKeyboard();
            syncBirthdayPicker();
            // The picker is rebuilt from the current birthday text before each showing, so it
            // opens on the shown date.
            birthdayDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (viewId == R.id.tv_cancel) {
            // Cancelling in baseLine mode also resets the gender row to "please choose" and clears
            // genderChanged.
            if (genderDialog != null) {
                genderDialog.dismiss();
                if (baseLine) {
                    genderView.setText(R.string.psdk_please_choice);
                    genderChanged = false;
                    disableSaveIfUnchanged();
                }
            }
        } else if (viewId == R.id.tv_sexy_ok) {
            // Gender code 0 is used when the girl radio is checked, and 1 otherwise, including
            // when neither radio is checked.
            int genderCode = genderDialog.getGirlRadio().isChecked() ? 0 : 1;
            onGenderSelected(genderCode);
        } else if (viewId == R.id.phoneEmptyLayout) {
            loadUserInfo();
        } else if (viewId == R.id.et_nickname) {
            if (baseLine) {
                LoginPingback.sendSeatPingback("psprt_nkname", getPingbackTag());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard and lets the avatar helper remove its temporary image.
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        avatarHelper.clearTempImage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, the Save text is set up again, because the activity
        // may have reconfigured it for another page.
        if (!hidden) {
            setupSaveButton();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the avatar helper store its own state, which it receives back through
        // savedInstanceState in onViewCreated.
        avatarHelper.onSaveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: rootView and baseLine are set before anything reads them, the avatar
        // helper's views before its initView, and the page state, including calendar, before
        // loadUserInfo.
        rootView = view;
        inputMethodManager = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        Object data = host.getData();
        if (data instanceof Bundle) {
            baseLine = ((Bundle) data).getBoolean("isBaseLine", false);
        }
        avatarHelper = new AvatarEditPresenter(host, this, this, rootView, savedInstanceState);
        avatarHelper.avatarView = rootView.findViewById(R.id.iv_avatar);
        avatarHelper.nameEditText = rootView.findViewById(R.id.et_nickname);
        avatarHelper.initView();
        bindViews();
        initEvents();
        initPageState();
        loadUserInfo();
        // Pans the window when the keyboard opens instead of resizing it; after that, rows are
        // hidden per the data module and the theme is applied.
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        updateFieldVisibility();
        ThemeHelper.applyTheme(host);
    }
}
