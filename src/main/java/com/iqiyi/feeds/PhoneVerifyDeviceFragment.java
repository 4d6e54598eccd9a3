/*
 * Asks the user to confirm a phone number before the current device is accepted. On view creation
 * the area code, number and primary-device flag come from saved state or, on a fresh start, from
 * the host's data Bundle. The views are then bound and filled and initPage runs, so all fields
 * must be set before fillViews. getActionCode and getInputPhone describe this page to the
 * inherited verification logic reached through retryVerify. The submit button either offers an
 * upstream-SMS dialog or retries verification, and the second button leads to an appeal path.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PhoneVerifyDeviceFragment extends BaseLoginFragment
  implements View.OnClickListener
{
  private TextView appealButton;
  private TextView newDeviceMsgView;
  private TextView phoneNumberView;
  /**
   * Read from the isSetPrimaryDevice key. It selects action code 6 over 3 and replaces the
   * new-device message text.
   */
  private boolean primaryDevice;
  private TextView promptView;

  private void fillViews()
  {
    // Empty or null fields are filled from the LoginSession singleton before formatPhoneText uses
    // them.
    if (TextUtils.isEmpty(this.phoneNumber))
      this.phoneNumber = LoginSession.getInstance().getUuid();
    if (TextUtils.isEmpty(this.areaCode))
      this.areaCode = LoginSession.getInstance().getDeviceId();
    this.promptView.setText(getString(org.velreren.android.video.ui.account.R.string.psdk_account_verify_phone));
    this.phoneNumberView.setText(formatPhoneText());
    // Without the primary-device flag the message view keeps the text it already has.
    if (this.primaryDevice)
      this.newDeviceMsgView.setText(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_primarydevice_mustverify);
  }

  private void findViews()
  {
    // submitButton and view are inherited fields. view must already be assigned, which
    // onViewCreated does before calling this method.
    this.submitButton = ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_submit));
    this.appealButton = ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_submit2));
    this.newDeviceMsgView = ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_newdevice_msg));
    this.promptView = ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_prompt2));
    this.phoneNumberView = ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_prompt3));
    this.submitButton.setOnClickListener(this);
    this.appealButton.setOnClickListener(this);
  }

  private String formatPhoneText()
  {
    return DisplayFormatter.formatPhone(this.areaCode, this.phoneNumber);
  }

  private void restoreArguments()
  {
    Object localObject = this.host.getData();
    // Null or non-Bundle host data leaves every field untouched: the strings stay null, which
    // fillViews then replaces with session values, and primaryDevice stays false.
    if ((localObject != null) && ((localObject instanceof Bundle)))
    {
      localObject = (Bundle)localObject;
      this.areaCode = ((Bundle)localObject).getString("areaCode");
      this.phoneNumber = ((Bundle)localObject).getString("phoneNumber");
      this.primaryDevice = ((Bundle)localObject).getBoolean("isSetPrimaryDevice");
    }
  }

  protected int getActionCode()
  {
    // Primary-device verification returns 6; any other case returns 3.
    if (this.primaryDevice)
      return 6;
    return 3;
  }

  protected String getInputPhone()
  {
    return this.phoneNumber;
  }

  protected int getLayoutId()
  {
    return org.velreren.android.video.ui.account.R.layout.psdk_verify_device;
  }

  protected String attachHost() {
      return "PhoneVerifyDeviceUI";
  }

  protected String getStatisticsPage()
  {
    return "xsb_yzsjh";
  }

  public void onClick(View paramView)
  {
    int i = paramView.getId();

    if (i == org.velreren.android.video.ui.account.R.id.tv_submit){
        LoginPingback.sendSeatPingback("xsb_yzsjh_yz", getStatisticsPage());
        // With the agreement accepted, the user is offered upstream SMS through a two-button
        // dialog; otherwise verification is retried directly.
        boolean bool = LoginSession.getInstance().isAgreementAccepted();
        if (bool)
        {
            LoginPingback.sendPagePingback("psprt_xsbgo2upsms");
            DialogHelper.showDualButtonDialog(this.host, getString(org.velreren.android.video.ui.account.R.string.psdk_sms_over_limit_device_tip), getString(org.velreren.android.video.ui.account.R.string.psdk_btn_cancel), new View.OnClickListener()
            {
                public void onClick(View paramAnonymousView)
                {
                    LoginPingback.sendSeatPingback("psprt_cncl", "psprt_xsbgo2upsms");
                }
            }, getString(org.velreren.android.video.ui.account.R.string.psdk_sms_btn_sms_up_2), new View.OnClickListener()
            {
                public void onClick(View paramAnonymousView)
                {
                    LoginPingback.sendSeatPingback("xsb_go2upsms", "psprt_xsbgo2upsms");
                    Bundle localBundle = new Bundle();
                    localBundle.putString("phoneNumber", PhoneVerifyDeviceFragment.this.phoneNumber);
                    localBundle.putString("areaCode", PhoneVerifyDeviceFragment.this.areaCode);
                    // The bundle carries the number, area code and action 3 to the VERIFY_UP_SMS
                    // page, and the session's privacy-checked flag is cleared before switching.
                    localBundle.putInt("page_action_vcode", 3);
                    LoginSession.getInstance().setPrivacyChecked(false);
                    PhoneVerifyDeviceFragment.this.host.switchPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), localBundle);
                }
            });
            return;
        }
        retryVerify();
        return;
    }
    if (i == org.velreren.android.video.ui.account.R.id.tv_submit2)
    {
      LoginPingback.sendSeatPingback("psprt_appeal", getStatisticsPage());
      // Outside the host app, and when PassportSdkUtils.isUnavailable returns false, only an
      // information dialog is shown, and its dismiss listener does nothing.
      if ((!InterflowSdk.isHostApp(this.host)) && (!PassportSdkUtils.isUnavailable(this.host)))
      {
        DialogHelper.showDismissDialog(this.host, getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_no_sms_tip), new DialogInterface.OnDismissListener()
        {
          public void onDismiss(DialogInterface paramAnonymousDialogInterface)
          {
          }
        });
        return;
      }
      // Otherwise a phone-login transition is sent when enabled, and only if it is not, the online
      // service screen is opened.
      if (PassportPageUtils.isPhoneLoginEnabled())
      {
        PassportPageUtils.sendTransitionAction();
        return;
      }
      LoginPingback.sendSeatPingback("psprt_go2feedback", getStatisticsPage());
      PassportFacade.getNetworkModule().startOnlineServiceActivity(this.host);
    }
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Uses the same keys as the host data Bundle, so onViewCreated reads either source the same
    // way.
    paramBundle.putString("areaCode", this.areaCode);
    paramBundle.putString("phoneNumber", this.phoneNumber);
    paramBundle.putBoolean("isSetPrimaryDevice", this.primaryDevice);
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.view = paramView;
    // Saved state takes priority over host data, so a recreated fragment keeps the values it held,
    // including any session fallbacks applied by fillViews.
    if (paramBundle != null)
    {
      this.areaCode = paramBundle.getString("areaCode");
      this.phoneNumber = paramBundle.getString("phoneNumber");
      this.primaryDevice = paramBundle.getBoolean("isSetPrimaryDevice");
    } else {
      restoreArguments();
    }
    // Fields are set first, then the views are looked up, then filling reads both.
    findViews();
    fillViews();
    initPage();
  }
}
