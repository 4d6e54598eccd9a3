/*
 * Provides the phone number and password login page on top of BasePhoneLoginFragment, from which
 * it inherits view, loginButton and passwordEdit. Its getters supply the area code, area name and
 * number. onViewCreated runs onLoginClick to wire the region picker, the clear icon and two text
 * watchers, then runs gotoModifyPwd to restore the last region or a default. The login button is
 * re-evaluated after each edit and after a region pick. It is enabled only when the password field
 * has text and onForgetPwdClick accepts the number for the current region. A picked region is
 * saved to LoginConfig so the next visit starts with it.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.R;

/**
 * 手机号、密码登录页面
 *
 */
public class LoginByPhoneFragment extends BasePhoneLoginFragment {

    /**
     * Area code such as "86" or "886", set by gotoModifyPwd or by a region pick. It must be
     * non-null before onForgetPwdClick runs, because switching on a null String throws
     * NullPointerException.
     */
    private String regionCode;
    private TextView regionText;
    private EditText phoneEditText;
    /**
     * Set only by the password field's watcher; true while that field has text.
     */
    private boolean hasPhoneInput;
    private ImageView clearImage;

    @Override
    protected int getLayoutId() {
        // The source tag comes from attachHost, so both report "LoginByPhoneUI".
        LoginSession.getInstance().setSourceTag(attachHost());
        return R.layout.psdk_login_phone;
    }

    @Override
    protected String attachHost() {
        return "LoginByPhoneUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "account_login";
    }

    /**
     * Decides whether the number is acceptable. Non-empty text that isValidAccount accepts passes
     * at once. Otherwise the length must fit the region: exactly 11 for 86, exactly 10 for 886,
     * and at least one character for any other code. For example, a 10-character entry that
     * isValidAccount rejects fails under 86 but passes under 886.
     */
    private boolean onForgetPwdClick() {
        int length = phoneEditText.getText().length();
        if (length != 0 && PassportSdkUtils.isValidAccount(phoneEditText.getText().toString()))
            return true;
        switch (regionCode) {
            case "86":
                return phoneEditText.getText().length() == 11;
            case "886":
                return phoneEditText.getText().length() == 10;
            default:
                return phoneEditText.getText().length() != 0;
        }
    }

    @Override
    protected String getAreaCode() {
        return regionCode;
    }

    @Override
    protected String getAreaName() {
        return regionText.getText().toString();
    }

    @Override
    protected String getPhoneNumber() {
        return phoneEditText.getText().toString();
    }

    @Override
    protected Fragment getOtherWayFragment() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The register entry is refreshed each time the page is shown again, not only when it is
        // first built.
        if (!hidden) {
            setupRegisterEntry();
        }
    }

    /**
     * Restores the region. The saved code and name are used only when both are non-empty.
     * Otherwise Taiwan mode selects 886 with the Taiwan label, and any other mode selects 86 with
     * the mainland label.
     */
    private void gotoModifyPwd() {
        String region = LoginConfig.getLastRegionCode();
        String regionName = LoginConfig.getLastRegionName();
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(regionName)) {
            boolean isTw = PassportFacade.getNetworkModule().isTaiwanMode();
            regionText.setText(isTw ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            regionCode = isTw ? "886" : "86";
        } else {
            regionCode = region;
            regionText.setText(regionName);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onLoginClick must run first, because it looks up regionText, which gotoModifyPwd writes
        // to.
        onLoginClick();
        gotoModifyPwd();
        ImageView logoView = this.view.findViewById(R.id.iv_icon_logo);
        logoView.setImageDrawable(PassportFacade.getDataModule().getLogoDrawable());
        ThemeHelper.fadeIn(logoView);
        exitPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the picker started from the region label. A RESULT_OK reply is
        // expected to carry data, which is read without a null check.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                this.regionCode = region.regionCode;
                // The length rule depends on the region, so the button is re-checked as soon as
                // the code changes. For example, a 10-character number becomes valid on switching
                // from 86 to 886.
                loginButton.setEnabled(hasPhoneInput && onForgetPwdClick());
                regionText.setText(region.regionName);
                // The saved code and name are what gotoModifyPwd reads on the next visit.
                LoginConfig.saveLastRegionCode(regionCode);
                LoginConfig.saveLastRegionName(region.regionName);
            }
        }
    }


    public void onLoginClick() {
        regionText = view.findViewById(R.id.phone_my_account_region_choice);
        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("psprt_region", getStatisticsPage());

                // The soft keyboard is hidden before the region picker opens.
                PassportPageUtils.hideSoftInput(host);

                Intent intent = new Intent(host, AreaCodeActivity.class);
                // The picker's reply arrives in onActivityResult with request code 0.
                startActivityForResult(intent, 0);
            }
        });
        clearImage = view.findViewById(R.id.img_delete_t);
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which makes the phone watcher hide the icon and
                // re-check the button.
                phoneEditText.setText(null);
            }
        });
        TextView protocolText = view.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.setProtocolText(host, protocolText);

        phoneEditText = view.findViewById(R.id.et_phone);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows while the phone field has text. The password watcher below
                // sets the same icon, so its state follows whichever field changed last.
                if (s != null && s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                }
                // hasPhoneInput is not changed here, so editing only the number can enable the
                // button only if the password field already has text.
                loginButton.setEnabled(hasPhoneInput && onForgetPwdClick());
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                }
                // A null Editable leaves hasPhoneInput and the button unchanged.
                if (s == null) {
                    return;
                }
                // hasPhoneInput is set from the password text, then the button is re-checked with
                // the current number and region.
                hasPhoneInput = s.toString().length() != 0;
                loginButton.setEnabled(hasPhoneInput && onForgetPwdClick());
            }
        });
        // Called again from onHiddenChanged whenever the page becomes visible.
        setupRegisterEntry();
    }

}
