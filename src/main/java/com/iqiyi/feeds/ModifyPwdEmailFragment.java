/*
 * Starts a password reset by email. The address is either typed into a field that must pass an
 * email check, or, for a logged-in user with a bound address, shown masked so the send button
 * works without typing. Clicking send either hands the address to the inspection page when
 * KEY_INSPECT_FLAG is set, or requests a code for it and moves to MODIFY_PWD_SENT on success.
 * getEmailToSend joins both cases by preferring typed text and falling back to the bound address.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdEmailFragment extends BaseResnsFragment {
    /**
     * Read only at click time, which is why it can be loaded after the views are bound.
     */
    private boolean inspectFlag;
    private TextView bindEmailText = null;
    private View emailLayout = null;
    private ClearableEditText emailInput = null;
    private TextView sendEmailButton = null;
    private String boundEmail = null;
    private ImageView clearButton = null;

    /**
     * Only a logged-in user gets a bound address. Otherwise boundEmail stays null and the input
     * row stays visible.
     */
    private void loadBoundEmail() {
        if (PassportFacade.isLoggedIn()) {
            this.boundEmail = UserStateUtils.getEmail();
        }
    }

    private void loadInspectFlag() {
        Object data = this.host.getData();
        if (data instanceof Bundle) {
            this.inspectFlag = ((Bundle) data).getBoolean("KEY_INSPECT_FLAG");
        }
    }

    private void gotoInspectSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("email", getEmailToSend());
        // A fixed page_action_vcode of 8 travels with the address.
        bundle.putInt("page_action_vcode", 8);
        this.host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    private void sendEmailCode() {
        LoginPingback.sendSeatPingback("get_mil", getStatisticsPage());
        PassportPageUtils.hideSoftInput(this.host);
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        // On success the address is stored in DeviceStore before the page switch.
        PassportFacade.requestSmsCode(getEmailToSend(), new HttpCallback<Void>() {
            public void onSuccess(Void data) {
                if (ModifyPwdEmailFragment.this.isAdded()) {
                    ModifyPwdEmailFragment.this.host.dismissLoadingBar();
                    DeviceStore.getInstance().setEnvInfo(ModifyPwdEmailFragment.this.getEmailToSend());
                    ModifyPwdEmailFragment.this.host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_SENT.ordinal(), true, null);
                }
            }

            public void onFailure(Object errObj) {
                String message;
                if (ModifyPwdEmailFragment.this.isAdded()) {
                    ModifyPwdEmailFragment.this.host.dismissLoadingBar();
                    // Any failure that is not a String is treated as a timeout and gets the
                    // network toast. A String is shown as the dialog message.
                    if (errObj == null || !(errObj instanceof String)) {
                        LoginPingback.sendSeatPingback("psprt_timeout", ModifyPwdEmailFragment.this.getStatisticsPage());
                        PassportFacade.getUiHandler().showToast(ModifyPwdEmailFragment.this.host, R.string.psdk_tips_network_fail_and_try);
                        return;
                    }
                    message = (String) errObj;
                    DialogHelper.showDialog(ModifyPwdEmailFragment.this.host, message, null, "");
                }
            }
        });
    }

    public void bindViews() {
        this.emailLayout = this.view.findViewById(R.id.rl_modifypwd_emailaddress);
        this.bindEmailText = (TextView) this.view.findViewById(R.id.tv_modifypwd_bindemail);
        this.emailInput = (ClearableEditText) this.view.findViewById(R.id.phoneMyAccountEmail);
        this.sendEmailButton = (TextView) this.view.findViewById(R.id.tv_sendemail);
        this.emailInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                boolean z = true;
                if (s != null && s.length() > 0) {
                    ModifyPwdEmailFragment.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    ModifyPwdEmailFragment.this.clearButton.setVisibility(View.GONE);
                }
                if (s == null) {
                    return;
                }
                TextView textView = ModifyPwdEmailFragment.this.sendEmailButton;
                // Send is enabled only for non-empty text that PassportSdkUtils.isEmail accepts.
                if (s.toString().length() == 0 || !PassportSdkUtils.isEmail(s.toString())) {
                    z = false;
                }
                textView.setEnabled(z);
            }
        });
        this.sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // With inspectFlag set, no code is requested here and the address goes to the
                // inspection page instead.
                if (ModifyPwdEmailFragment.this.inspectFlag) {
                    PassportPageUtils.hideSoftInput(ModifyPwdEmailFragment.this.host);
                    ModifyPwdEmailFragment.this.gotoInspectSafePage();
                    return;
                }
                ModifyPwdEmailFragment.this.sendEmailCode();
            }
        });
        String str = this.boundEmail;
        // A bound address hides the input row and enables send at once, because getEmailToSend
        // falls back to it while the field is empty.
        if (str != null && !TextUtils.isEmpty(str)) {
            this.emailLayout.setVisibility(View.GONE);
            this.bindEmailText.setVisibility(View.VISIBLE);
            // Mask the local part of the bound address, keeping only its first and last character
            String pwd = this.boundEmail.split("@")[0];
            int len = pwd.length();
            char first = pwd.charAt(0);
            char last = pwd.charAt(len - 1);
            StringBuilder sb = new StringBuilder();
            sb.append(first);
            for (int i = 0; i < len - 2; i++) {
                sb.append("*");
            }
            sb.append(last);
            // The local part's length indexes the rest of the address. For example, a local part
            // "abcde" becomes "a***e", and substring(5) appends everything from the "@".
            String encryptpwd = sb.toString() + this.boundEmail.substring(len);
            String bindEmailTip = String.format(getString(R.string.psdk_modify_pwd_email_bind), encryptpwd);
            // The resource string is filled with the masked address and rendered as HTML.
            this.bindEmailText.setText(Html.fromHtml(bindEmailTip));
            this.sendEmailButton.setEnabled(true);
            this.view.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }
        // Bound after the watcher was attached but before any typing can fire it, so the watcher
        // always finds the button.
        this.clearButton = (ImageView) this.view.findViewById(R.id.img_delete_t);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ModifyPwdEmailFragment.this.emailInput.setText("");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    protected String attachHost() {
        return "ModifyPwdEmailUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "al_findpwd_mil";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Must run before bindViews, which decides the layout from boundEmail.
        loadBoundEmail();
        bindViews();
        if (savedInstanceState == null) {
            loadInspectFlag();
        } else {
            this.inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        PassportPageUtils.showSoftInput(this.emailInput, this.host);
        afterViewReady();
    }

    /**
     * Typed text wins, and an empty field returns boundEmail, which is null when logged out.
     */
    private String getEmailToSend() {
        String input = this.emailInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            input = this.boundEmail;
        }
        return input;
    }
}
