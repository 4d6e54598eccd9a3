/*
 * QR-scan verification page built on LoginByQrFragment, with scan type 2. onViewCreated restores
 * the area code, area name, number, security flag and override token from saved state or the
 * host's data Bundle. It then takes the login and default tokens from LoginSession before
 * initViews, which formats loginToken into the prompt. In security mode the title and prompt
 * change and the explanatory links are hidden; otherwise the prompt embeds loginToken. Clicks open
 * help pages in the browser or the online service screen, or switch to SMS login or device
 * verification.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

//扫一扫，登录验证
public class PhoneVerifyQrFragment extends LoginByQrFragment
  implements View.OnClickListener
{
  private String areaCode;
  private String areaName;
  private String phoneNumber;
  /**
   * Controls both the prompt and link layout in initViews and where the SMS-login link leads in
   * onClick.
   */
  private boolean security;

  private void restoreArguments()
  {
    Object vor = this.host.getData();

    if ((vor == null) || (!(vor instanceof Bundle)))
      return;

    vor = (Bundle)vor;
    this.areaCode = ((Bundle)vor).getString("areaCode");
    this.areaName = ((Bundle)vor).getString("areaName");
    this.phoneNumber = ((Bundle)vor).getString("phoneNumber");
    this.security = ((Bundle)vor).getBoolean("security");
    // The inherited overrideToken field is filled from the to_verify_account key; a missing Bundle
    // leaves every field unchanged.
    this.overrideToken = ((Bundle)vor).getString("to_verify_account");
  }

  protected int getScanType()
  {
    return 2;
  }

  public void initViews()
  {
    super.initViews();

    TextView localTextView = (TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_text);


    // extra top margin on this device model
    if ("H60-L03".equals(Build.MANUFACTURER + "-" + Build.MODEL)){
        // topMargin is set in raw pixels, not dp, and the cast requires the text view's layout
        // params to be RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)localTextView.getLayoutParams();
        params.topMargin = 90;
        localTextView.setLayoutParams(params);
    }

    if (this.security)
    {
      if ((this.host instanceof PhoneAccountActivity))
        ((PhoneAccountActivity)this.host).setTitleText(org.velreren.android.video.ui.account.R.string.psdk_verify_security_title);
      localTextView.setText(org.velreren.android.video.ui.account.R.string.psdk_verify_security_tip_qr);
      // The two explanation links and their lines are hidden. Their click listeners are still set
      // below, but a GONE view receives no taps.
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_where).setVisibility(View.GONE);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_what).setVisibility(View.GONE);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.line_qrverify_where).setVisibility(View.GONE);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.line_qrverify_what).setVisibility(View.GONE);

    }
    else
    {
      // loginToken fills the string's format placeholder and must already be set, which
      // onViewCreated does before calling initViews.
      localTextView.setText(String.format(getString(org.velreren.android.video.ui.account.R.string.psdk_account_verify_qr_login_text), this.loginToken));
    }

      ((TextView)this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_smslogin)).setOnClickListener(this);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_what).setOnClickListener(this);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_help).setOnClickListener(this);
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrverify_where).setOnClickListener(this);

  }

  protected int getLayoutId() {
    return org.velreren.android.video.ui.account.R.layout.psdk_verify_qr;
  }

  protected String attachHost()
  {
      return "PhoneVerifyQRCodeUI";
  }

  public String getStatisticsPage()
  {
    return "psprt_xsbqr";
  }

  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("areaCode", this.areaCode);
    outState.putString("areaName", this.areaName);
    outState.putString("phoneNumber", this.phoneNumber);
    outState.putBoolean("security", this.security);
    outState.putString("to_verify_account", this.overrideToken);
  }

  public void onClick(View view)
  {
    int id = view.getId();

    // Only the what and where branches leave targetUrl set and reach the browser call at the end;
    // every other branch returns early.
    String targetUrl = null;

    if (id == org.velreren.android.video.ui.account.R.id.tv_qrverify_what){
      LoginPingback.sendSeatPingback("psprt_whtsmasterdev", getStatisticsPage());
      targetUrl = "https://www.video-portal.example/kszt/mainDevice.html";
    }
    else if (id == org.velreren.android.video.ui.account.R.id.tv_qrverify_help){
      LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
      PassportFacade.getNetworkModule().startOnlineServiceActivity(this.host);
      return;
    } else if (id == org.velreren.android.video.ui.account.R.id.tv_qrverify_where) {
      LoginPingback.sendSeatPingback("psprt_fndscan", getStatisticsPage());
      targetUrl = "http://www.video-portal.example/kszt/saoyisao.html";
    }else if(id == org.velreren.android.video.ui.account.R.id.tv_qrverify_smslogin){
        // Security mode passes the phone data to SMS login. Otherwise device verification opens
        // with isSetPrimaryDevice false, the key PhoneVerifyDeviceFragment reads to choose action
        // code 3.
        if(this.security){
            Bundle bundle = new Bundle();
            bundle.putString("areaCode", this.areaCode);
            bundle.putString("areaName", this.areaName);
            bundle.putString("phoneNumber", this.phoneNumber);

            this.host.switchPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), bundle);

        }else{
            LoginPingback.sendSeatPingback("psprt_go2sl", getStatisticsPage());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSetPrimaryDevice", false);
            this.host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
        }
        return;
    } else {
        return;
    }

    PassportPageUtils.openInSystemBrowser(targetUrl);
  }

  public void onViewCreated(View view, Bundle bundle)
  {
    // view must be set before initViews, which looks up its children.
    this.view = view;
    if (bundle != null)
    {
      this.areaCode = bundle.getString("areaCode");
      this.areaName = bundle.getString("areaName");
      this.phoneNumber = bundle.getString("phoneNumber");
      this.security = bundle.getBoolean("security");
      this.overrideToken = bundle.getString("to_verify_account");
    }
    else
    {
      restoreArguments();
    }

    // Both tokens are read from the session on every creation rather than restored from saved
    // state, and they must be set before initViews uses loginToken.
    this.loginToken = LoginSession.getInstance().getAvatarUrl();
    this.defaultToken = LoginSession.getInstance().getUuid();
    initViews();
    initPage();
  }
}
