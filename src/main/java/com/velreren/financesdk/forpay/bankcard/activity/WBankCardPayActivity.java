/*
 * Runs a bank-card payment. onCreate either shows a fixed "plus" pay page (actionId 1015) or
 * parses order data and starts fingerprint verification through startPay. The fingerprint callback
 * then chooses one of three outcomes: the password pay fragment (via setFingerprintOpen), a
 * fingerprint payment, or finishing the activity. payState is one fragment, created on the first
 * setFingerprintOpen call and only reset on later calls. Through PayContract.IView, presenters
 * report back: onPayResult shows result dialogs, and onPayFailed retries startPay with fingerprint
 * state 1. The SMS dialog is inflated lazily from a ViewStub. onDestroy clears PayCache and
 * PayManager.
 */
package com.velreren.financesdk.forpay.bankcard.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.iqiyi.feeds.ActivityUtils;
import com.iqiyi.feeds.CustomDialog;
import com.iqiyi.feeds.DialogUtils;
import com.iqiyi.feeds.FingerprintCallback;
import com.iqiyi.feeds.FingerprintHelper;
import com.iqiyi.feeds.FingerprintPayCallback;
import com.iqiyi.feeds.JsonUtils;
import com.iqiyi.feeds.LogUtils;
import com.iqiyi.feeds.PageUtils;
import com.iqiyi.feeds.PayCache;
import com.iqiyi.feeds.PayContract;
import com.iqiyi.feeds.PayManager;
import com.iqiyi.feeds.PingbackBuilder;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.StringUtils;
import com.iqiyi.feeds.WBankCardPayPresenter;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.fragment.WBankCardPayState;
import com.velreren.financesdk.forpay.bankcard.fragment.WFingerprintPayRecommandState;
import com.velreren.financesdk.forpay.bankcard.models.WBankCardModel;
import com.velreren.financesdk.forpay.base.WBaseActivity;
import com.velreren.financesdk.forpay.base.view.NewSmsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WBankCardPayActivity extends WBaseActivity implements PayContract.IView {

	private static final String TAG = WBankCardPayActivity.class.getSimpleName();
	public static final String CASHIER = "cashier";
	public static final String NONE_CASHIER = "noneCashier";

	private int actionId;
	/**
	 * Stays null until showPayState or showPlusPayState runs; setFingerprintOpen uses that null
	 * check to decide between creating the fragment and resetting it.
	 */
	private WBankCardPayState payState;
	/**
	 * Remains null on the 1015 path or when parsing "data" fails.
	 */
	private JSONObject data = null;
	private String orderCode;
	private String isSetPwd;
	private String partner;
	/**
	 * When non-empty, the card comes from this string instead of the "cards" array, and card
	 * switching is disabled.
	 */
	private String extraData;
	@Nullable
	private ViewStub smsDialogStub;
	private NewSmsDialog smsDialog;
	/**
	 * Parsed from the "fpOpenStatus" string extra, or 0 when that extra is empty. It is also
	 * overwritten by every setFingerprintOpen call.
	 */
	private int fingerprintOpen;
	/**
	 * Created in onCreate only on the non-1015 path; startPay and onPayFailed rely on it.
	 */
	private FingerprintHelper fingerprintHelper;

	private void setFingerprintOpen(int fingerprintOpen) {
		this.fingerprintOpen = fingerprintOpen;
		// The new flag reaches the fragment's arguments only when the fragment is created here.
		// After that, resetPayState is called and the bundle's "is_fp_open" keeps its first value.
		if (payState == null) {
			showPayState();
		} else {
			payState.resetPayState();
		}
	}

	private void showPayState() {
		try {
			boolean canCardSwitch;
			WBankCardModel cardModel = new WBankCardModel();
			// The extra card wins. Otherwise the first entry of "cards" is used; an empty array
			// throws from getJSONObject(0), the catch below logs it, and no pay page appears.
			if (!TextUtils.isEmpty(extraData)) {
				cardModel.parseExtraCard(extraData);
				canCardSwitch = false;
			} else {
				JSONArray cardJsonArray = JsonUtils.getJSONArray(data, "cards");
				JSONObject cardObj = cardJsonArray.getJSONObject(0);
				cardModel.parasCard(cardObj);
				canCardSwitch = true;
			}
			/** 支付入口标记 */
			String from = getIntent().getStringExtra("from");
			// An absent "from" extra marks the entry as noneCashier.
			if (TextUtils.isEmpty(from)) {
				from = NONE_CASHIER;
			}

			payState = new WBankCardPayState();
			payState.setPasswordPresenter(this);
			new WBankCardPayPresenter(this, payState);

			Bundle bundle = new Bundle();
			bundle.putBoolean("canCardSwitch", canCardSwitch);
			bundle.putString("order_code", orderCode);
			bundle.putString("isSetPwd", isSetPwd);
			bundle.putString("partner", partner);
			bundle.putString("card_id", cardModel.card_id);
			bundle.putString("bank_name", cardModel.bank_name);
			bundle.putString("bank_code", cardModel.bank_code);
			bundle.putString("card_num_last", cardModel.card_num_last);
			bundle.putString("card_type", cardModel.card_type);
			bundle.putBoolean("secondCheckIdentity", cardModel.secondCheckIdentity);
			bundle.putBoolean("cardValidityDisplay", cardModel.cardValidityDisplay);
			bundle.putBoolean("cardCvv2Display", cardModel.cardCvv2Display);
			bundle.putString("from", from);
			bundle.putInt("is_fp_open", fingerprintOpen);
			payState.setArguments(bundle);

			showFragmentWithAnim(payState, true, false);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Left empty: the activity keeps no presenter reference of its own.
	 */
	@Override
	public void setPresenter(PayContract.IPresenter presenter) {
	}

	/**
	 * Builds the pay fragment with fixed flags only: no order, card or partner fields, no password
	 * set ("0"), and "fromplus" true.
	 */
	private void showPlusPayState() {
		try {
			payState = new WBankCardPayState();
			new WBankCardPayPresenter(this, payState);

			Bundle bundle = new Bundle();
			bundle.putBoolean("canCardSwitch", false);
			bundle.putString("isSetPwd", "0");
			bundle.putBoolean("secondCheckIdentity", false);
			bundle.putBoolean("cardValidityDisplay", false);
			bundle.putBoolean("cardCvv2Display", false);
			bundle.putBoolean("fromplus", true);
			payState.setArguments(bundle);
			showFragmentWithAnim(payState, true, false);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	@Override
	public void onPayError(String error) {

	}

	/**
	 * Sends a pingback with t=20 for the second card input page. onPayResult calls it after both
	 * success and failure.
	 */
	private void reportPayFailed() {
		((PingbackBuilder) ((PingbackBuilder) ((PingbackBuilder) ((PingbackBuilder) PingbackHelper.start(
						"t", "20")
						.put("rpage", "input_paycode_card2nd"))
						.put("rseat", "error_msg"))
					.put("block", "input_code"))
				.put("mcnt", "to pay failed"))
			.send();
	}

	@Override
	public void goBack() {
		try {
			// While PageUtils reports busy, back presses are ignored entirely.
			if (PageUtils.isBusy()) {
				return;
			}
			// With a single entry, the last page is popped, the callback gets -199 (user cancel),
			// and the activity finishes after 500 ms. With no entries it finishes at once.
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				getSupportFragmentManager().popBackStack();
				if (PayManager.callback != null) {
					PayManager.callback.onResult(-199, "");
					LogUtils.logDebug(TAG, "WPayResultConstants.W_PAY_RESULT_USER_CANCEL: -199");
				}
				ActivityUtils.finishDelayed(WBankCardPayActivity.this, 500);
			} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
				// The fingerprint recommendation page is not popped here; back only makes it save
				// its view state into its arguments.
				if (getTopFragment() instanceof WFingerprintPayRecommandState) {
					((WFingerprintPayRecommandState) getTopFragment()).saveViewStateToArguments();
				} else {
					getSupportFragmentManager().popBackStack();
				}
			} else {
				super.finish();
			}
		} catch (Exception e) {
			LogUtils.logException(e);
			super.finish();
		}
	}

	@Override
	public void onPayFailed(int payResult, String cardId) {
		// Sets the helper to state 1 before retrying, so the retry runs startPay's verification in
		// that state.
		fingerprintHelper.setState(1);
		startPay(cardId);
	}

	public void startPay(final String cardId) {
		fingerprintHelper.startVerify(fingerprintOpen, new FingerprintCallback() {
			@Override
			public void onResult(int status, int state) {
				// Status 0 goes to the password page with fingerprint off. Status 1 pays by
				// fingerprint when a card id exists, otherwise opens the password page with the
				// flag set to 1. Any other status finishes the activity.
				switch (status) {
					case 0:
						setFingerprintOpen(0);
						break;
					case 1:
						LogUtils.logDebug("WBankCardPayActivity", "startFingerprintPay:");
						if (TextUtils.isEmpty(cardId)) {
							setFingerprintOpen(1);
						} else {
							fingerprintHelper.startFingerprintPay(state, cardId, orderCode, new FingerprintPayCallback() {
								@Override
								public void onSuccess() {
									// After a successful fingerprint payment, the password pay
									// fragment is still shown or reset with the flag set to 0.
									setFingerprintOpen(0);
								}

								@Override
								public void onResult(int status, int state) {
									if (status == 0) {
										setFingerprintOpen(0);
									}
								}

								@Override
								public void onCancel() {
									// A user cancel does not change the page directly; the
									// confirmation dialog decides what happens next.
									showFingerprintCancelDialog();
								}
							});
						}
						break;
					default:
						finish();
						break;
				}
			}
		});
	}

	public void showSmsDialog(@NonNull String phoneNumber,
			@NonNull String errorMsg, @Nullable NewSmsDialog.OnVerifySmsCallback callback) {
		// The stub is inflated once, so the callback is attached only on the first call, and
		// callbacks passed later are ignored.
		if (smsDialog == null) {
			View view = smsDialogStub.inflate();
			smsDialog = (NewSmsDialog) view.findViewById(R.id.sms_dialog);
			smsDialog.setOnVerifySmsCallback(callback);
		}
		// Calling again while the dialog is visible does not refresh the phone number or the error
		// text.
		if (!smsDialog.isShown()) {
			smsDialog.show(phoneNumber, errorMsg);
		}
	}

	@Override
	public void onPayResult(boolean result, String msg) {
		// Dismisses the loading that onPayFinished showed.
		hideLoading();
		if (result) {
			// On success the callback gets -1 only when the user confirms, and the page then
			// closes through closePage.
			DialogUtils.showConfirmDialog(this, "", msg, "", "", 0, 0, new DialogUtils.ConfirmCallback() {
				@Override
				public void onConfirm(CustomDialog mDialog) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					if (PayManager.callback != null) {
						PayManager.callback.onResult(-1, "");
					}
					closePage();
				}
			});
		} else {
			DialogUtils.showMessageDialog(this, msg, "");
		}
		reportPayFailed();
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onPayFinished() {
		showDefaultLoading();
	}

	@Override
	public void closePage() {
		super.goBack();
	}

	@Override
	public Resources getResources() {
		ResourceLoader.loadActivityResources(this, super.getResources());
		return super.getResources();
	}

	public void dismissSmsDialog() {
		if (smsDialog != null && smsDialog.isShown()) {
			smsDialog.dismiss();
		}
	}

	public boolean isSmsDialogShowing() {
		return smsDialog != null && smsDialog.isShown();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_base_trans_bank_pay_maincontainer);
		// Must be looked up before showSmsDialog runs, since that method inflates this stub.
		smsDialogStub = (ViewStub) findViewById(R.id.sms_dialog_stub);
		actionId = getIntent().getIntExtra("actionId", -1);
		final String fpOpenStatus = getIntent().getStringExtra("fpOpenStatus");
		if (!StringUtils.isEmpty(fpOpenStatus)) {
			// Integer.parseInt expects a decimal string such as "1".
			fingerprintOpen = Integer.parseInt(fpOpenStatus);
		} else {
			fingerprintOpen = 0;
		}
		if (actionId == 1015) {
			showPlusPayState();
		} else {
			try {
				// A JSONException is only printed. orderCode, isSetPwd, partner and extraData then
				// stay null and the flow continues.
				data = new JSONObject(getIntent().getStringExtra("data"));
				orderCode = JsonUtils.getString(data, "order_code");
				isSetPwd = JsonUtils.getString(data, "is_wallet_pwd_set");
				partner = JsonUtils.getString(data, "partner");
				extraData = getIntent().getStringExtra("extraData");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			fingerprintHelper = new FingerprintHelper(this);
			final WBankCardModel cardModel = new WBankCardModel();
			// cardModel is filled only when extraData is present; without it, startPay receives
			// whatever card_id a fresh model holds.
			if (!TextUtils.isEmpty(extraData)) {
				cardModel.parseExtraCard(extraData);
				// 需要输入密码框或者短信验证码时进入二次输密码界面
				if (cardModel.secondCheckIdentity) {
					setFingerprintOpen(0);
					return;
				}
			}
			startPay(cardModel.card_id);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears cached pay data and the shared manager so the next payment starts fresh.
		PayCache.clear();
		PayManager.reset();
	}

	@Override
	public void onFingerprintDisabled() {
		// Falls back to password payment with fingerprint off.
		setFingerprintOpen(0);
	}

	public void showFingerprintCancelDialog() {
		CustomDialog customDialog = CustomDialog.create(this, null);
		// Not cancelable, so the user must pick a button. The left button switches to password
		// pay. The right button closes the page only when extraData is set; otherwise it just
		// dismisses the dialog.
		customDialog.setCancelable(false);
		customDialog.setMessage(getString(R.string.f_fingerprint_pay_cancel_cotent))
				.setLeftButton(getString(R.string.f_fingerprint_pay_cancel_left), new
						DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface,
														  int i) {
								dialogInterface.dismiss();
								setFingerprintOpen(0);
							}
						})
				.setRightButton(getString(R.string.f_fingerprint_pay_cancel_right), new
						DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface,
														  int i) {
								dialogInterface.dismiss();
								if (!TextUtils.isEmpty(extraData)) {
									closePage();
								}
							}
						}).show();
	}
}
