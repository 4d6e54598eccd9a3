/*
 * Asks for the phone number that a password change goes through. If the account already has a
 * phone and area code, the input row is hidden, a formatted label is shown and submit is enabled;
 * otherwise the inherited input is used. Submit with from value 1 hides the keyboard and opens the
 * safety inspection page with the phone, area code and action code 8; any other value runs the
 * inherited retryVerify. The inspect flag comes from the host's data on first creation and from
 * saved state after recreation.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdPhoneFragment extends BaseLoginFragment {
    private TextView phoneText;

    private void isSmsLimitScene() {
        // Only a Bundle from the host sets the flag; any other data leaves it unchanged.
        Object dataObj = host.getData();
        if (dataObj instanceof Bundle) {
            Bundle bundle = (Bundle) dataObj;
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    private void getBusinessType() {
        Bundle data = new Bundle();
        // getInputPhone prefers the account phone, so a bound number is sent even though its input
        // row is hidden.
        data.putString("phoneNumber", getInputPhone());
        // Sends the inherited areaCode as it stands when submit is pressed.
        data.putString("areaCode", areaCode);
        data.putInt("page_action_vcode", getActionCode());
        host.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), data);
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneText = (TextView) view.findViewById(R.id.tv_modifypwd_phone);
        String accountPhone = UserStateUtils.getPhone();
        String accountAreaCode = UserStateUtils.getAreaCode();

        if (!TextUtils.isEmpty(accountPhone) && !TextUtils.isEmpty(accountAreaCode)) {
            phoneText.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
            regionText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            phoneInput.setVisibility(View.GONE);
            view.findViewById(R.id.line_phone).setVisibility(View.GONE);

            String template = getString(R.string.psdk_modify_pwd_phone_bind);
            String formattedPhone = DisplayFormatter.formatPhone(accountAreaCode, accountPhone);
            String labelText = String.format(template, formattedPhone);
            phoneText.setText(Html.fromHtml(labelText));
            // The label replaces the input, so submit is enabled without any typing.
            submitButton.setEnabled(true);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("get_sms", getStatisticsPage());
                if (DeviceStore.getInstance().getModifyPwdCall().from == 1) {
                    PassportPageUtils.hideSoftInput(getActivity());
                    getBusinessType();
                    return;
                }
                retryVerify();
            }
        });
    }

    @Override
    protected int getActionCode() {
        return 8;
    }

    @Override
    protected String getInputPhone() {
        // An empty account phone falls back to the inherited lookup.
        String phone = UserStateUtils.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return super.getInputPhone();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    protected String attachHost() {
        return "ModifyPwdPhoneUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "al_findpwd_phone";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the flag across recreation, when onViewCreated reads it from here instead of from
        // host data.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        if (savedInstanceState == null) {
            isSmsLimitScene();
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        // The flag is settled before initViews, and initRegion runs after the views are found.
        initViews();
        initRegion();
        PassportPageUtils.showSoftInput(phoneInput, host);
        onPageCreated();
    }
}
