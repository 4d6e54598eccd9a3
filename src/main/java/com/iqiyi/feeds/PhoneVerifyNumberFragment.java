/*
 * Phone-number verification page that shares the device-verification layout, with a fixed action
 * code of 12 and no primary-device flag. onViewCreated reads the area code and number from saved
 * state or the host's data Bundle, then binds and fills the views and runs initPage. The submit
 * button retries verification directly. The second button sends an appeal pingback and opens a
 * two-choice dialog: one choice leads to a phone-login transition or online service, the other to
 * a confirmation message.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PhoneVerifyNumberFragment extends BaseLoginFragment
  implements View.OnClickListener
{
  private TextView appealButton;
  private TextView newDeviceMsgView;
  private TextView phoneNumberView;
  private TextView promptView;

  private void fillViews()
  {
    this.promptView.setText(getString(org.velreren.android.video.ui.account.R.string.psdk_account_verify_phone));
    this.phoneNumberView.setText(formatPhoneText());
    // The primary-device message is set unconditionally here, since this page has no flag to
    // check.
    this.newDeviceMsgView.setText(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_primarydevice_mustverify);
  }

  private void findViews()
  {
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

  private void restorePhoneArguments()
  {
    Object localObject = this.host.getData();
    // Null or non-Bundle data leaves both fields null. Unlike PhoneVerifyDeviceFragment, fillViews
    // has no session fallback, so the null values go straight to formatPhoneText.
    if ((localObject != null) && ((localObject instanceof Bundle)))
    {
      localObject = (Bundle)localObject;
      this.areaCode = ((Bundle)localObject).getString("areaCode");
      this.phoneNumber = ((Bundle)localObject).getString("phoneNumber");
    }
  }

  private void showVerifyDeviceDialog()
  {
    // Choice one sends a phone-login transition when enabled; otherwise it sends a pingback and
    // opens the online service screen. Choice two only shows a confirmation message dialog.
    DialogHelper.showChoiceDialog(this.host, this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_verify_device_dialog_title), this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_verify_device_dialog_choice1), new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        if (PassportPageUtils.isPhoneLoginEnabled())
        {
          PassportPageUtils.sendTransitionAction();
          return;
        }
        LoginPingback.sendSeatPingback("psprt_go2feedback", PhoneVerifyNumberFragment.this.getStatisticsPage());
        PassportFacade.getNetworkModule().startOnlineServiceActivity(PhoneVerifyNumberFragment.this.host);
      }
    }
    , this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_verify_device_dialog_choice2), new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        DialogHelper.showMessageDialog(PhoneVerifyNumberFragment.this.host, PhoneVerifyNumberFragment.this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_verify_device_dialog_confirm), null, "");
      }
    });
  }

  protected int getActionCode()
  {
    return 12;
  }

  protected String getInputPhone()
  {
    return this.phoneNumber;
  }

  protected int getLayoutId()
  {
    return org.velreren.android.video.ui.account.R.layout.psdk_verify_device;
  }

  protected String attachHost()
  {
      return "PhoneVerifyPhoneNum";
  }

  protected String getStatisticsPage()
  {
    // This empty page name is what the appeal and feedback pingbacks sent from this page carry.
    return "";
  }

  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == org.velreren.android.video.ui.account.R.id.tv_submit)
      retryVerify();
    else if (i == org.velreren.android.video.ui.account.R.id.tv_submit2)
    {
      LoginPingback.sendSeatPingback("psprt_appeal", getStatisticsPage());
      showVerifyDeviceDialog();
    }
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putString("areaCode", this.areaCode);
    paramBundle.putString("phoneNumber", this.phoneNumber);
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.view = paramView;
    // Saved state wins over host data. Both use the two keys written by onSaveInstanceState.
    if (paramBundle != null)
    {
      this.areaCode = paramBundle.getString("areaCode");
      this.phoneNumber = paramBundle.getString("phoneNumber");
    }
    else
    {
      restorePhoneArguments();
    }
    // view is assigned above because findViews looks up its children.
    findViews();
    fillViews();
    initPage();
  }
}
