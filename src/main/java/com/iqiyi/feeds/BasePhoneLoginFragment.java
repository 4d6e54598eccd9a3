/*
 * Shared base for phone-and-password login pages. Subclasses supply the area code, area name,
 * phone number and the fragment for other login ways; this class wires the common views and drives
 * a LoginPresenter. onViewCreated must run first, because it stores the view, creates the
 * presenter and calls initViews; clicks then reach onClick, which dispatches by view id. The
 * presenter reports back through the LoginView callbacks, most of which dismiss any open
 * verification-code dialog and then route to a dialog, a toast or another page of the
 * PhoneAccountActivity host. A successful login ends in the must-change-password dialog, a
 * bind-phone page, or the inherited multi-account check, whose skip hook picks the next page by
 * retry count.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class BasePhoneLoginFragment extends BaseLoginPage
  implements View.OnClickListener, LoginContract.LoginView, VcodeDialog.OnCodeEnteredListener
{
  protected TextView helpText;
  /**
   * Holds the verification-code dialog. It stays null until showError creates it; once it is set,
   * the login button shows it again instead of calling loginWithCode.
   */
  private VcodeDialog loadingDialog;
  protected TextView loginButton;
  /**
   * Created in onViewCreated. Password login, code-completed login and account binding requests
   * all go through it.
   */
  private LoginContract.LoginRequester loginPresenter;
  protected EditText passwordEdit;
  protected ImageView clearPwdButton;
  protected OtherWayView otherWayView;

  private void gotoModifyPwd()
  {
    this.host.navigateTo(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal());
  }

  /**
   * Opens page 6100 with the current phone as both the account to verify and the prefilled number,
   * along with the area data and a security flag. Used for error code P00159 and for level-3
   * verify sessions.
   */
  private void gotoVerifySecurity()
  {
    Bundle bundle = new Bundle();
    bundle.putString("to_verify_account", getPhoneNumber());
    bundle.putString("phoneNumber", getPhoneNumber());
    bundle.putString("areaCode", getAreaCode());
    bundle.putString("areaName", getAreaName());
    bundle.putBoolean("security", true);
    this.host.jumpToPageId(6100, false, false, bundle);
  }

  /**
   * Every code is logged as a pingback first, then known codes map to a register prompt, a toast,
   * a wrong-password dialog or the security page. An unknown code toasts the message with the code
   * appended, so message "Failed" with code "X1" shows "Failed(X1)".
   */
  private void handleLoginError(String code, String message)
  {
    LoginPingback.sendPsprtPingback(getStatisticsPage(), new String[] { code });
    switch (code)
    {
    case "P00108":
      // The register prompt appears only when the host is LoginByPhoneUI; on other hosts P00108 is
      // only logged.
      if ("LoginByPhoneUI".equals(attachHost()))
      {
        LoginPingback.sendPagePingback("al_noreg");
        DialogHelper.showRegisterDialog(this.host, new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            LoginPingback.sendSeatPingback("psprt_go2reg", "al_noreg");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", true);
            bundle.putString("areaCode", BasePhoneLoginFragment.this.getAreaCode());
            bundle.putString("areaName", BasePhoneLoginFragment.this.getAreaName());
            bundle.putBoolean("is_already_show_register_dialog", true);
            bundle.putString("phoneNumber", BasePhoneLoginFragment.this.getPhoneNumber());
            BasePhoneLoginFragment.this.host.switchPageWithOption(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
          }
        });
      }
      break;
    case "P00117":
      LoginPingback.sendPagePingback("al_ronpwd");
      PassportFacade.getUiHandler().toast(this.host, message);
      break;
    // P00119 uses the built-in wrong-password text, while P00125 shows the server message in the
    // same three-button dialog.
    case "P00119":
      LoginPingback.sendPagePingback("al_fgtpwd");
      showPwdWrongDialog(null, "al_fgtpwd");
      break;
    case "P00125":
      LoginPingback.sendPagePingback("al_fgtpwd");
      showPwdWrongDialog(message, "al_fgtpwd");
      break;
    case "P00159":
      gotoVerifySecurity();
      break;
    default:
      PassportFacade.getUiHandler().toast(this.host, message + "(" + code + ")");
      break;
    }
  }

  /**
   * Stores a ModifyPwdCall in DeviceStore before opening the modify-password entrance: type 1 when
   * the host is LoginByPhoneUI, type 0 for any other host.
   */
  private void onForgetPwdClick()
  {
    LoginPingback.sendSeatPingback("psprt_findpwd", getStatisticsPage());
    PassportPageUtils.hideKeyboard(this.host);
    switch (attachHost())
    {
    case "LoginByPhoneUI":
      DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(1));
      break;
    default:
      DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
      break;
    }
    gotoModifyPwd();
  }

  /**
   * If the verification-code dialog already exists, the click only shows it again and sends no
   * request. Otherwise the area name is saved as the session device key and a password login
   * starts. The keyboard is hidden in both cases.
   */
  private void onLoginClick()
  {
    PassportPageUtils.onLoginClicked();
    LoginPingback.sendSeatPingback("login_btn", getStatisticsPage());
    if (this.loadingDialog != null)
    {
      this.loadingDialog.show(this.host.getSupportFragmentManager(), attachHost());
    }
    else
    {
      LoginSession.getInstance().setDeviceKey(getAreaName());
      this.loginPresenter.loginWithCode(getAreaCode(), getPhoneNumber(), this.passwordEdit.getText().toString());
    }
    PassportPageUtils.hideKeyboard(this.host);
  }

  /**
   * Retry counts 7, 17 and 30 just finish the host. Any other count shows a two-button dialog. Its
   * change-password button stores ModifyPwdCall type 5 and replaces the page with the
   * modify-password entrance; its cancel button finishes the host.
   */
  private void showMustChangePwdDialog()
  {
    if ((LoginSession.getInstance().getRetryCount() == 7) || (LoginSession.getInstance().getRetryCount() == 17) || (LoginSession.getInstance().getRetryCount() == 30))
    {
      this.host.finish();
      return;
    }
    DialogHelper.showTwoButtonDialog(this.host, getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_mustchangepsw0),
        getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_mustchangepsw),
        getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_mustchangepsw1), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginPingback.sendSeatPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
        BasePhoneLoginFragment.this.host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
      }
    }
    , getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_mustchangepsw3), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginPingback.sendSeatPingback("CoAttack_tip_cancel", "CoAttack_tip");
        BasePhoneLoginFragment.this.host.finish();
      }
    });
    // Sent only when the dialog is shown, never on the early-finish path.
    LoginPingback.sendPagePingback("CoAttack_tip");
  }

  /**
   * A null message falls back to the built-in wrong-password text. The three buttons go to SMS
   * login, forgot password, or cancel, and each sends a seat pingback under pageTag.
   */
  private void showPwdWrongDialog(String message, final String pageTag)
  {
    String text = message == null
        ? this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_failure_pwdwrong3_text)
        : message;
    DialogHelper.showThreeButtonDialog(this.host, text,
        this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_failure_pwdwrong3_btn1), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginPingback.sendSeatPingback("psprt_go2sl", pageTag);
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", BasePhoneLoginFragment.this.getAreaCode());
        bundle.putString("areaName", BasePhoneLoginFragment.this.getAreaName());
        // The phone number is carried into SMS login only when it is valid for the area code; the
        // area data is always passed.
        if (PassportSdkUtils.isPhoneValid(BasePhoneLoginFragment.this.getAreaCode(), BasePhoneLoginFragment.this.getPhoneNumber()))
          bundle.putString("phoneNumber", BasePhoneLoginFragment.this.getPhoneNumber());
        BasePhoneLoginFragment.this.host.switchPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), bundle);
      }
    }
    , this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_failure_pwdwrong3_btn2), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginPingback.sendSeatPingback("lost_pwd", pageTag);
        BasePhoneLoginFragment.this.onForgetPwdClick();
      }
    }
    , this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_btn_cancel), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginPingback.sendSeatPingback("psprt_cncl", pageTag);
      }
    });
  }

  /**
   * The last login page and way are saved and the network listener is notified before the isAdded
   * check, so these run even after detachment. Only the UI steps need the fragment to be added.
   */
  @Override
  public void onLoginSuccess()
  {
    LoginConfig.saveLastLoginPage(attachHost());
    UserStateUtils.setLastLoginWay(0);
    LoginPingback.sendPagePingback("mbapwdlgnok");
    PassportFacade.getNetworkModule().listener().notifyLoginSuccess();
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    PassportPageUtils.hideKeyboard(this.host);
    // Authorizing sessions get the must-change-password flow. Otherwise a required phone binding
    // takes priority over the multi-account check.
    if (LoginSession.getInstance().isAuthorizing())
    {
      showMustChangePwdDialog();
    }
    else if (PassportPageUtils.needBindPhone())
    {
      // The H5 bind page is used when the user state says binding goes through H5, otherwise the
      // native phone-number page; either one replaces the current page.
      PhoneAccountActivity.UiId uiId = UserStateUtils.isBindPhoneByH5()
          ? PhoneAccountActivity.UiId.BIND_PHONE_H5
          : PhoneAccountActivity.UiId.BIND_PHONE_NUMBER;
      this.host.switchPageWithOption(uiId.ordinal(), true, null);
    }
    else
    {
      checkMultiAccount();
    }
  }

  protected abstract String getAreaCode();

  protected abstract String getAreaName();

  protected abstract Fragment getOtherWayFragment();

  protected abstract String getPhoneNumber();

  @Override
  public void hideLoading()
  {
    if (!isAdded())
      return;
    this.host.dismissLoadingBar();
  }

  /**
   * Needs this.view to be set, which onViewCreated does first. Help and forget-password get click
   * handling only when the data module enables them; otherwise they are hidden.
   */
  public void initViews()
  {
    this.otherWayView = (OtherWayView) this.view.findViewById(org.velreren.android.video.ui.account.R.id.other_way_view);
    this.otherWayView.setFragment(getOtherWayFragment());
    this.helpText = (TextView) this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_help);
    this.loginButton = (TextView) this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_login);
    this.passwordEdit = (EditText) this.view.findViewById(org.velreren.android.video.ui.account.R.id.et_pwd);
    CheckBox showPwdBox = (CheckBox) this.view.findViewById(org.velreren.android.video.ui.account.R.id.cb_show_passwd);
    TextView forgetPwdText = (TextView) this.view.findViewById(org.velreren.android.video.ui.account.R.id.tv_forget_pwd);
    this.clearPwdButton = (ImageView) this.view.findViewById(org.velreren.android.video.ui.account.R.id.img_delete_b);
    this.loginButton.setOnClickListener(this);
    if (PassportFacade.getDataModule().isHelpEnabled())
    {
      this.helpText.setOnClickListener(this);
    }
    else
    {
      // The shared divider is hidden when either help or forget-password is turned
      // off.
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.line_help).setVisibility(View.GONE);
      this.helpText.setVisibility(View.GONE);
    }
    if (PassportFacade.getDataModule().isForgetPwdEnabled())
    {
      forgetPwdText.setOnClickListener(this);
    }
    else
    {
      this.view.findViewById(org.velreren.android.video.ui.account.R.id.line_help).setVisibility(View.GONE);
      forgetPwdText.setVisibility(View.GONE);
    }
    this.clearPwdButton.setOnClickListener(this);
    showPwdBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        // 145: visible password, 129: hidden password
        if (isChecked)
        {
          LoginPingback.sendSeatPingback("psprt_swvisi", BasePhoneLoginFragment.this.getStatisticsPage());
          BasePhoneLoginFragment.this.passwordEdit.setInputType(145);
        }
        else
        {
          BasePhoneLoginFragment.this.passwordEdit.setInputType(129);
        }
        // Puts the cursor back at the end of the password after the type switch, then saves the
        // choice so initViews restores it next time.
        BasePhoneLoginFragment.this.passwordEdit.setSelection(BasePhoneLoginFragment.this.passwordEdit.length());
        LoginConfig.setShowPassword(isChecked);
      }
    });
    // The saved preference sets the initial input type. Because setChecked runs after the listener
    // is attached, a saved true changes the box state and fires the listener, which re-applies the
    // type, sends the visibility pingback and saves again.
    boolean showPwd = LoginConfig.isShowPassword();
    if (showPwd)
      this.passwordEdit.setInputType(145);
    else
      this.passwordEdit.setInputType(129);
    showPwdBox.setChecked(showPwd);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The context is cast to PhoneAccountActivity, so attaching to any other activity throws
    // ClassCastException.
    this.host = (PhoneAccountActivity) context;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 2 and 3 bind the account with the returned token, or
    // null when no data came back. 102 counts as a finished login. Every result is still passed on
    // to otherWayView.
    if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK)
    {
      String token = data != null ? data.getStringExtra("token") : null;
      this.loginPresenter.bindAccount(getAreaCode(), getPhoneNumber(), this.passwordEdit.getText().toString(), token);
    }
    else if (resultCode == Activity.RESULT_OK && requestCode == 102)
    {
      onLoginSuccess();
    }
    if (this.otherWayView != null)
      this.otherWayView.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view)
  {
    // The help and forget-password ids only arrive here when initViews registered them as enabled.
    int id = view.getId();
    if (id == org.velreren.android.video.ui.account.R.id.tv_login)
    {
      onLoginClick();
    }
    else if (id == org.velreren.android.video.ui.account.R.id.tv_help)
    {
      LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
      PassportFacade.getNetworkModule().startOnlineServiceActivity(this.host);
    }
    else if (id == org.velreren.android.video.ui.account.R.id.tv_forget_pwd)
    {
      onForgetPwdClick();
    }
    else if (id == org.velreren.android.video.ui.account.R.id.img_delete_b)
    {
      this.passwordEdit.setText(null);
    }
  }

  /**
   * Sends the login again with the entered code as the token, first saving the area name as the
   * device key as onLoginClick does.
   */
  @Override
  public void onCodeComplete(String code)
  {
    LoginPingback.sendSeatPingback("login_btn", getStatisticsPage());
    LoginSession.getInstance().setDeviceKey(getAreaName());
    this.loginPresenter.loginWithToken(getAreaCode(), getPhoneNumber(), this.passwordEdit.getText().toString(), code);
  }

  @Override
  public void onDestroyView()
  {
    // The null check covers the case where the view was destroyed before initViews assigned
    // otherWayView.
    super.onDestroyView();
    if (this.otherWayView != null)
      this.otherWayView.cancelPending();
  }

  /**
   * A retry count of 0 replaces the page with the under-login page; any other value shows
   * fingerprint registration guidance on the host.
   */
  @Override
  protected void onMultiAccountSkipped()
  {
    if (LoginSession.getInstance().getRetryCount() == 0)
    {
      this.host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
      return;
    }
    LoginHelper.guideFingerRegister((Activity) this.host);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    // The view must be stored before initViews, which looks up controls through this.view, and the
    // presenter must exist before any click can use it.
    super.onViewCreated(view, savedInstanceState);
    this.view = view;
    this.loginPresenter = new LoginPresenter(this);
    initViews();
    PassportFacade.getNetworkModule().listener().onLoginPageShow(this.host.getIntent(), getStatisticsPage());
  }

  /**
   * The first call creates and shows the verification-code dialog. Later calls pass the message to
   * the existing dialog instead of creating another one.
   */
  @Override
  public void showError(String message)
  {
    if (!isAdded())
      return;
    LoginPingback.sendSeatPingback("psprt_P00107", getStatisticsPage());
    if (this.loadingDialog != null)
    {
      this.loadingDialog.showError(message);
      return;
    }
    this.loadingDialog = VcodeDialog.newInstance(attachHost(), getStatisticsPage());
    this.loadingDialog.show(this.host.getSupportFragmentManager(), attachHost());
  }

  @Override
  public void showErrorDetail(String code, String message)
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    handleLoginError(code, message);
  }

  @Override
  public void showLoading()
  {
    if (!isAdded())
      return;
    this.host.showLoginLoadingBar(this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_login));
  }

  @Override
  public void showMessage(String message)
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    DialogHelper.showMessageDialog(this.host, message, getStatisticsPage());
  }

  /**
   * Uses QR verification when the session asks for it, otherwise the device verification page with
   * isSetPrimaryDevice set to false.
   */
  @Override
  public void showVerifyDevice()
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    LoginPingback.sendSeatPingback("psprt_P00801", getStatisticsPage());
    PassportPageUtils.hideKeyboard(this.host);
    if (LoginSession.getInstance().isQrVerify())
    {
      this.host.navigateTo(PhoneAccountActivity.UiId.VERIFY_QR_CODE.ordinal());
    }
    else
    {
      Bundle bundle = new Bundle();
      bundle.putBoolean("isSetPrimaryDevice", false);
      this.host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
    }
  }

  @Override
  public void showPrivacy()
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    LoginPingback.sendSeatPingback("psprt_P00803", getStatisticsPage());
    PassportPageUtils.hideKeyboard(this.host);
    this.host.navigateTo(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal());
  }

  @Override
  public void showRetry()
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
    PassportFacade.getUiHandler().toastRes(this.host, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
  }

  /**
   * Ignored when the fragment is detached or verifyInfo is null. Level 3 goes to the in-app
   * security page; any other level starts security verification with the session token.
   */
  @Override
  public void showSession(VerifyInfo verifyInfo)
  {
    if (isAdded() && verifyInfo != null)
    {
      if (this.loadingDialog != null)
        this.loadingDialog.dismiss();
      if (verifyInfo.getLevel() == 3)
      {
        gotoVerifySecurity();
      }
      else
      {
        PassportPageUtils.startSecurityVerify(this.host, this.host.getVerifySource(), 3, verifyInfo.getToken(), 0);
      }
    }
  }

  @Override
  public void showSmsError(String message)
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    DialogHelper.showConfirmDialog(this.host, getString(org.velreren.android.video.ui.account.R.string.psdk_verification_phone_entrance_title),
        getString(org.velreren.android.video.ui.account.R.string.psdk_system_preserve),
        getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_cancel),
        getString(org.velreren.android.video.ui.account.R.string.psdk_btn_OK), new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
      }
    }
    , true);
  }

  /**
   * Resets the privacy-checked flag and allows SMS login in the session before opening the phone
   * verification entrance.
   */
  @Override
  public void showSuccess()
  {
    if (!isAdded())
      return;
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    LoginPingback.sendSeatPingback("psprt_P00807", getStatisticsPage());
    PassportPageUtils.hideKeyboard(this.host);
    LoginSession.getInstance().setPrivacyChecked(false);
    LoginSession.getInstance().setSmsLoginAllowed(true);
    this.host.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
  }

  /**
   * Logs the code as a pingback and opens the verify page with type 2 on the host's verify source.
   */
  @Override
  public void showToast(String code)
  {
    LoginPingback.sendPsprtPingback(getStatisticsPage(), new String[] { code });
    PassportPageUtils.startVerifyPage(this.host, this.host.getVerifySource(), 2);
  }
}
