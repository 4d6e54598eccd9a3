/*
 * Shows the account's phone number page, with a submit button whose state and action depend on an
 * action code plus an area code and phone number. On view creation these three fields come from
 * saved state, or else from the host's data bundle. Then loadDeviceStatus either refreshes the
 * views directly or, for codes 4 and 5, reads cached device info, fetching it first when none is
 * cached. It then either switches to the change-phone page or falls back to code 2. refreshViews
 * reads the fields, so they must be set before it runs.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class PhoneNumberFragment extends BaseFragment {

	/**
	 * Read from the "page_action_vcode" key. Code 0 makes refreshViews do nothing, 2 and 3 disable
	 * the submit button with different texts, and any other value enables the modify action.
	 */
	private int verifyAction;

	private String areaCode;

	private String phoneNumber;

	private TextView primaryDeviceText2;
	private TextView primaryDeviceText3;
	private TextView submitButton;
	private TextView submitButton2;

	private View rootView = null;

	private String formatPhoneText(String areaCode, String phoneNumber) {
		return DisplayFormatter.formatPhone(areaCode, phoneNumber);
	}

	/**
	 * The lookups go through rootView, so this runs only after onViewCreated has stored the view.
	 */
	private void bindViews() {
		submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
		submitButton2 = (TextView) rootView.findViewById(R.id.tv_submit2);
		primaryDeviceText2 = (TextView) rootView.findViewById(R.id.tv_primarydevice_text2);
		primaryDeviceText3 = (TextView) rootView.findViewById(R.id.tv_primarydevice_text3);
	}

	private void refreshViews() {
		// Returns before any text or listener is set, so the phone text and click handlers keep
		// whatever they had before.
		if (verifyAction == 0) return;

		if (verifyAction == 2) {
			submitButton.setEnabled(false);
			submitButton.setText(R.string.psdk_phone_my_account_primarydevice_cantset);
			submitButton.setClickable(false);
		} else if (verifyAction == 3) {
			submitButton.setEnabled(false);
			submitButton.setText(R.string.psdk_phone_my_account_primarydevice_danger);
			submitButton.setClickable(false);
		} else {
			// Reached for every non-zero code other than 2 and 3, including 4 and 5 when this is
			// called from onHiddenChanged.
			submitButton.setEnabled(true);
			submitButton.setText(R.string.psdk_account_phonenumber_modify);
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isMdeviceChangePhone", true);
					host.switchPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), bundle);
				}
			});
		}

		primaryDeviceText2.setText(formatPhoneText(areaCode, phoneNumber));

		submitButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle args = new Bundle();
				// Takes the number from the current user state, not from the fragment's own
				// areaCode and phoneNumber fields.
				args.putString("areaCode", UserStateUtils.getAreaCode());
				args.putString("phoneNumber", UserStateUtils.getPhone());
				host.switchPage(PhoneAccountActivity.UiId.VERIFY_PHONE_NUM.ordinal(), args);
			}
		});

		primaryDeviceText3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
			}
		});
	}

	private void restoreArguments() {
		Object data = host.getData();
		// When host data is missing or not a Bundle, the fields keep their previous values. A
		// Bundle without the key gives getInt's default of 0.
		if (null == data || !(data instanceof Bundle)) return;

		Bundle args = (Bundle) data;
		areaCode = args.getString("areaCode");
		phoneNumber = args.getString("phoneNumber");
		verifyAction = args.getInt("page_action_vcode");
	}

	private void loadDeviceStatus() {
		// For example, code 3 skips the device check and refreshes at once, while code 4 goes on
		// to the device info lookup.
		if (verifyAction != 4 && verifyAction != 5) {
			refreshViews();
			return;
		}

		// Device info not cached yet: fetch it before deciding which page to show
		MdeviceInfo localInfo = DeviceStore.getInstance().getMdeviceInfo();
		if (null == localInfo) {
			host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));

			DeviceRequests.requestMdeviceInfo(new HttpCallback<MdeviceInfo>() {
				@Override
				public void onSuccess(MdeviceInfo data) {
					handleDeviceInfo(data);
				}

				@Override
				public void onFailure(Object data) {
					// A late response after the fragment is detached must not touch the host or
					// the views.
					if (!isAdded()) return;

					host.dismissLoadingBar();
					PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
					// Resetting to 0 makes refreshViews return at once, so the page stays as laid
					// out.
					verifyAction = 0;
					refreshViews();
				}

				private void handleDeviceInfo(MdeviceInfo data) {
					// A null result takes the failure path, including its isAdded guard.
					if (null == data) {
						onFailure(null);
						return;
					}

					// Stored before the isAdded check, so a later load finds it cached and makes
					// no new request.
					DeviceStore.getInstance().setMdeviceInfo(data);

					if (!isAdded()) return;

					host.dismissLoadingBar();
					if (PassportPageUtils.isMdeviceLoginEnabled()) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("isMdeviceChangePhone", true);
						host.switchPageWithOption(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), true, bundle);
					} else {
						verifyAction = 2;
						refreshViews();
					}
				}
			});

			return;
		}

		// With info already cached, actions 4 and 5 follow the same decision as freshly fetched info.
		if (PassportPageUtils.isMdeviceLoginEnabled()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isMdeviceChangePhone", true);
			host.switchPageWithOption(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), true, bundle);
			return;
		}
		verifyAction = 2;
		refreshViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.psdk_phonenumber;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			restoreArguments();
			refreshViews();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys as the host bundle, so both restore paths read identical names.
		outState.putInt("page_action_vcode", verifyAction);
		outState.putString("phoneNumber", phoneNumber);
		outState.putString("areaCode", areaCode);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;

		bindViews();
		// Saved state takes precedence over host data whenever it exists.
		if (savedInstanceState != null) {
			verifyAction = savedInstanceState.getInt("page_action_vcode");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			areaCode = savedInstanceState.getString("areaCode");
		} else {
			restoreArguments();
		}

		loadDeviceStatus();

		ThemeHelper.applyTheme(host);
	}
}
