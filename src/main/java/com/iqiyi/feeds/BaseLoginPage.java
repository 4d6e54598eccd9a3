/*
 * Runs an optional multi-account check after a successful login, before handing off to the
 * subclass's onMultiAccountSkipped hook. checkMultiAccount either skips straight to that hook or,
 * on a mainland IP outside Taiwan mode, shows a loading bar and starts a MultiAccountPresenter
 * with this page as its progress listener. Results come back through the ProgressListener
 * callbacks. onResult shows a MultiAccountDialogFragment, whose confirm button skips, or skips at
 * once on a null or failed result. onError routes by accountId, then by error code, then by
 * whether a message exists. The two fields are shared between these callbacks, so
 * checkMultiAccount has to run before either callback does.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class BaseLoginPage extends BaseResnsFragment
  implements LoginListeners.ProgressListener
{
  /**
   * Created in onResult for a successful result. onError dismisses it before any other handling.
   */
  private MultiAccountDialogFragment multiAccountDialog;
  /**
   * Set only in checkMultiAccount. It is handed to the dialog through configure, and onError uses
   * it again to run onStep for a chosen account.
   */
  private LoginListeners.ActionListener accountPresenter;

  protected abstract void onMultiAccountSkipped();

  @Override
  public void onError(String code, String message, String accountId)
  {
    this.multiAccountDialog.dismiss();
    // A non-null accountId means one specific account should be logged in through onStep. On
    // success the page toasts that account's id from the scan info and finishes the host.
    if (accountId != null)
    {
      this.host.showLoginLoadingBar(this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));
      this.accountPresenter.onStep(accountId, new PassportResultListener()
      {
        @Override
        public void onSuccess()
        {
          BaseLoginPage.this.host.dismissLoadingBar();
          ResponseData.DataItem accountItem = LoginSession.getInstance().getScanInfo();
          // Falls back to an empty id when the session has no scan info, so the format string
          // still gets its argument.
          String text = String.format(BaseLoginPage.this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_use_account_login),
              accountItem != null ? accountItem.id : "");
          PassportFacade.getUiHandler().toast(BaseLoginPage.this.host, text);
          BaseLoginPage.this.host.finish();
        }

        @Override
        public void onFailure(String failCode, String failMessage)
        {
          BaseLoginPage.this.host.dismissLoadingBar();
          DialogHelper.showLoginErrorDialog(BaseLoginPage.this.host, null, null, BaseLoginPage.this.getPageName());
        }

        @Override
        public void onCancel()
        {
          BaseLoginPage.this.host.dismissLoadingBar();
          // Cancel is handled as a timeout: it sends the same timeout pingback and retry toast as
          // the message-less branch below.
          LoginPingback.sendSeatPingback("psprt_timeout", BaseLoginPage.this.getPageName());
          PassportFacade.getUiHandler().toast(BaseLoginPage.this.host,
              BaseLoginPage.this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try));
        }
      });
    }
    else if ("P00606".equals(code))
    {
      // Sets retry count 4 in DeviceStore before replacing the page with the phone verification
      // entrance. The phone number comes from the scan info's type field, or is empty when there
      // is no scan info.
      DeviceStore.getInstance().setRetryCount(4);
      Bundle bundle = new Bundle();
      bundle.putString("phoneNumber", LoginSession.getInstance().getScanInfo() != null ? LoginSession.getInstance().getScanInfo().type : "");
      this.host.switchPageWithOption(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), true, bundle);
    }
    else if (message != null)
    {
      // A server message is shown in an error dialog together with its code. With no accountId, no
      // special code and no message, the error is treated as a network timeout.
      DialogHelper.showLoginErrorDialog(this.host, message, code, getPageName());
    }
    else
    {
      LoginPingback.sendSeatPingback("psprt_timeout", getPageName());
      PassportFacade.getUiHandler().toast(this.host, this.host.getString(org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try));
    }
  }

  @Override
  public void onResult(ResponseData info)
  {
    this.host.dismissLoadingBar();
    // Only a non-null, successful result shows the dialog. The early return means
    // onMultiAccountSkipped runs later, from the confirm button, rather than now.
    if ((info != null) && (info.success))
    {
      this.multiAccountDialog = new MultiAccountDialogFragment();
      this.multiAccountDialog.setConfirmListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BaseLoginPage.this.onMultiAccountSkipped();
        }
      });
      this.multiAccountDialog.configure(this.accountPresenter, info, this.host);
      this.multiAccountDialog.show(this.host.getSupportFragmentManager(), "multiAccount");
      return;
    }
    onMultiAccountSkipped();
  }

  protected void checkMultiAccount()
  {
    // The check runs only for mainland IPs outside Taiwan mode; any other network goes straight to
    // onMultiAccountSkipped.
    if ((PassportFacade.getNetworkModule().isMainlandIP()) && (!PassportFacade.getNetworkModule().isTaiwanMode()))
    {
      this.host.showLoginLoadingBar(getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));
      // A new presenter is created for each check, with this page receiving its callbacks. The
      // loading bar stays up until onResult dismisses it.
      this.accountPresenter = new MultiAccountPresenter(this);
      this.accountPresenter.onSuccess();
      return;
    }
    onMultiAccountSkipped();
  }
}
