/*
 * Shows a bottom-sheet dialog for editing just the nickname and saving it to the server.
 * onCreateDialog binds AvatarNameEditor to the layout's text field, counter, clear icon and error
 * view, and pre-fills the field from the session's channel id. Text changes come back through
 * onNicknameChanged, which stores the text in the session and enables Save only when the text is
 * non-empty. Save checks the length, calls requestEncryptedLoginAlt with only the nickname filled
 * in, and on "success" updates the cached user info and moves on through navigateAfterSave.
 * Closing either finishes the host or returns to LiteInfoDefaultDialog, depending on
 * editor.isEnabled().
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public class LiteSingleNicknameDialog extends LiteDialogFragment implements AvatarEditCallback {
    private View contentView;

    private TextView titleView;
    private ImageView closeButton;
    private TextView saveButton;

    /**
     * Created in onCreateDialog; its views are public fields assigned from the layout there.
     */
    private AvatarNameEditor editor;

    /**
     * The length is counted in chars without trimming and must fall within 4 to 30 inclusive.
     * "abc" (3) shows the toast and stops; "abcd" (4) goes on to the request.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String nickname = editor.nameEditText.getText().toString();
            int lenth = nickname.length();
            boolean isLengthLegal = lenth >= 4 && lenth <= 30;
            boolean isValid = true;

            if (!isLengthLegal) {
                PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_half_info_nickname_must_be_legal);
                isValid = false;
            }
            if (!isValid) return;

            // Save stays disabled while the request is in flight; hideLoading re-enables it in
            // both callbacks.
            showLoading();
            // 修改昵称接口
            PassportFacade.requestEncryptedLoginAlt(nickname, "",
                    "", "", "", "", "", "", "", "", "",
                    new HttpCallback<String>() {
                        @Override
                        public void onFailure(Object o) {
                            // Replies can arrive after the fragment is detached; both callbacks
                            // then return before touching views or hostActivity.
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_tips_network_fail_and_try);
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            // Only the exact reply "success" counts. Marking the editor enabled
                            // makes a later close finish the host instead of reopening
                            // LiteInfoDefaultDialog.
                            if (!TextUtils.isEmpty(s) && "success".equals(s)) {
                                editor.setEnabled(true);
                                UserInfo userInfo = PassportFacade.getUserInfoCopy();
                                // Writes the nickname into a copy of the cached user info and
                                // stores the copy back.
                                userInfo.getLoginResponse().uname = nickname;
                                PassportFacade.updateUserInfo(userInfo);
                                PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_half_info_save_success);
                                navigateAfterSave();
                            } else {
                                // Failure replies branch in order. "P00600" shows the inline error
                                // view. A reply starting with P00181 shows the text after '#' in a
                                // dialog. A null or empty reply gives the generic failure toast.
                                // Any other string is shown as the toast text itself.
                                if ("P00600".equals(s)) {
                                    editor.errorView.setVisibility(View.VISIBLE);
                                } else if (s != null && s.startsWith("P00181")) {
                                    int index = s.indexOf('#');
                                    DialogHelper.showDialog(hostActivity, s.substring(index + 1), null);
                                } else if (TextUtils.isEmpty(s)) {
                                    PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_half_info_save_failed);
                                } else {
                                    PassportFacade.getUiHandler().showToast(hostActivity, s);
                                }
                            }
                        }
                    });
        }
    };

    /**
     * No arguments are needed; the initial text comes from LoginSession.
     */
    public static void show(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        new LiteSingleNicknameDialog().show(fm, "LiteSingleNicknameUI");
    }

    private View createContentView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_single_nickname, null);
    }

    /**
     * Follows the same order as the avatar dialog but clears the nickname-hidden flag.
     * Verification ends the flow; otherwise the fingerprint flag, then the mobile flag, picks the
     * next dialog.
     */
    private void navigateAfterSave() {
        LoginSpStore.setUserNickHidden(false);

        if (LoginSession.getInstance().isVerifyRequired()) {
            clearCallbackAndFinish();
        } else if (LoginSpStore.isFingerprintUnsupported()) {
            dismiss();
            GenderDialog.launch(hostActivity);
        } else if (LoginSpStore.isMobileLoginUnsupported()) {
            dismiss();
            BirthdayDialog.launch(hostActivity);
        } else
            finishHostActivity();
    }

    /**
     * When the editor is not enabled, this dialog is replaced by LiteInfoDefaultDialog with 201,
     * whose better button leads back here; otherwise the host finishes.
     */
    private void onCloseClicked() {
        if (editor.isEnabled()) {
            finishHostActivity();
        } else {
            dismiss();
            LiteInfoDefaultDialog.show(hostActivity, 201);
        }
    }

    /**
     * Avatar results do not apply to this nickname-only dialog.
     */
    @Override
    public void setAvatarUrl(String avatarUrl) {

    }

    @Override
    public void showLoading() {
        saveButton.setEnabled(false);
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        saveButton.setEnabled(true);
        hostActivity.dismissLoadingBar();
    }



    @Override
    public void onNicknameChanged(String nickname) {
        // Shares one path with onAvatarReady, so any edit refreshes the session value and the Save
        // state.
        onAvatarReady();
    }

    @Override
    public void onAvatarReady() {
        // The text is kept as the session channel id, which onCreateDialog reads to pre-fill the
        // field when the dialog is rebuilt. Save is enabled for any non-empty text; the 4 to 30
        // rule is checked only on click.
        String name = editor.nameEditText.getText().toString();
        LoginSession.getInstance().setChannelId(name);
        saveButton.setEnabled(!TextUtils.isEmpty(name));
    }

    @Override
    public void onPickCancelled() {

    }

    @Override
    protected void onCloseRequested() {
        // A host close request follows the same rule as the close button.
        onCloseClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = createContentView();

        titleView = contentView.findViewById(R.id.psdk_half_info_title);
        String title = PassportSdkUtils.getExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        closeButton = contentView.findViewById(R.id.psdk_half_info_close);
        saveButton = contentView.findViewById(R.id.psdk_half_info_save);
        saveButton.setOnClickListener(saveClickListener);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });

        editor = new AvatarNameEditor(hostActivity, this);
        editor.countView = contentView.findViewById(R.id.psdk_half_info_edit_count);
        editor.clearIcon = contentView.findViewById(R.id.psdk_half_info_edit_delete);
        editor.errorView = contentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        editor.nameEditText = contentView.findViewById(R.id.psdk_half_info_edit_name);
        // Pre-fills only when the session value is non-empty, placing the cursor at the end of the
        // restored text.
        if (!PassportSdkUtils.isNullOrEmpty(LoginSession.getInstance().getChannelId())) {
            editor.nameEditText.setText(LoginSession.getInstance().getChannelId());
            editor.nameEditText.setSelection(editor.nameEditText.length());
        }

        // Called only after all four editor views are assigned and the field is pre-filled.
        editor.setupInput();
        editor.nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        editor.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also hides the clear icon and the counter right away.
                editor.nameEditText.setText("");
                editor.clearIcon.setVisibility(View.INVISIBLE);
                editor.countView.setVisibility(View.INVISIBLE);
            }
        });

        return createBottomDialog(contentView);
    }

}
