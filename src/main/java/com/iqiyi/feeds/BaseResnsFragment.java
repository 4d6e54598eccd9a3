/*
 * Adds shared behaviour to account pages. The back key sends a pingback but stays unhandled, and
 * page pingbacks use the name from getStatisticsPage. It also fills in the host's register entry
 * and picks the login page from the login session. Subclasses supply the statistics page name.
 */
package com.iqiyi.feeds;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class BaseResnsFragment extends BaseFragment
{
	protected View view = null;

	@Override
	public boolean onPageKey(int keyCode, KeyEvent event) {
		// After the pingback it returns false, so the controller can
		// still pop the page.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
		}

		return false;
	}

	/** The page's name; a page gives it here or as getPageName. */
	protected String attachHost() {
		return getPageName();
	}

	/**
	 * The default calls attachHost, whose default calls back here, so a subclass must override at
	 * least one of the two.
	 */
	protected String getPageName() {
		return attachHost();
	}

	protected void sendPagePingback()
	{
		LoginPingback.sendPagePingback(getStatisticsPage());
	}

	/**
	 * The theme is applied to the host before the pingback is sent.
	 */
	protected void exitPage()
	{
		ThemeHelper.applyTheme(this.host);
		LoginPingback.sendPagePingback(getStatisticsPage());
	}

	protected void setupRegisterEntry() {
		final PhoneAccountActivity activity = (PhoneAccountActivity)this.host;

		// The TextView returned by isDualMode serves as the register entry; it is made visible,
		// labelled, and on click hides the keyboard, then switches to REGISTER with no data.
		TextView registerTextView = activity.isDualMode();
		registerTextView.setVisibility(View.VISIBLE);
		registerTextView.setText(org.velreren.android.video.ui.account.R.string.psdk_phone_register);
		registerTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				PassportPageUtils.hideSoftInput(activity);
				activity.switchPageWithData(PhoneAccountActivity.UiId.REGISTER.ordinal(), null);
			}
		});
	}

	public void jumpToLoginPage()
	{
		PhoneAccountActivity activity = (PhoneAccountActivity)this.host;
		// A "LoginByMobileUI" source tag always leads to LOGIN_SMS. Otherwise a valid prefetch
		// picks LOGIN_MOBILE and anything else picks LOGIN_SMS; the page id is the enum ordinal.
		if ("LoginByMobileUI".equals(LoginSession.getInstance().getSourceTag())) {
			activity.navigateTo(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal());
			return;
		}
		PhoneAccountActivity.UiId pageId = LoginSession.getInstance().checkPrefetchValid() ? PhoneAccountActivity.UiId.LOGIN_MOBILE : PhoneAccountActivity.UiId.LOGIN_SMS;

		activity.navigateTo(pageId.ordinal());
	}

	protected abstract String getStatisticsPage();
}
