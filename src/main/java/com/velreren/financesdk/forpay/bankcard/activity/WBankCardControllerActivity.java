/*
 * Opens one of two bank-card pages, chosen by the integer "actionId" intent extra. 1001 shows a
 * card-verification fragment and 1002 shows an unbind fragment. Each start method parses the
 * "data" extra as JSON, copies fields into the fragment's arguments, creates a presenter with this
 * activity and the fragment, and shows the fragment. onNewIntent repeats the same dispatch with
 * the new intent, so a reused instance can switch pages. Destroying the activity resets the shared
 * PayManager and PageUtils state.
 */
package com.velreren.financesdk.forpay.bankcard.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.CardVerifyPresenter;
import com.iqiyi.feeds.JsonUtils;
import com.iqiyi.feeds.LogUtils;
import com.iqiyi.feeds.PageUtils;
import com.iqiyi.feeds.PayManager;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UnbindCardPresenter;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.fragment.WUnbindBankCardState;
import com.velreren.financesdk.forpay.bankcard.fragment.WVerifyBankCardNumState;
import com.velreren.financesdk.forpay.base.WBaseActivity;

import org.json.JSONObject;

public class WBankCardControllerActivity extends WBaseActivity {
	/**
	 * Holds -1 when the extra is absent, which falls into the error-toast branch of the dispatch.
	 */
	private int actionId;

	@Override
	public Resources getResources() {
		ResourceLoader.loadActivityResources(this, super.getResources());
		return super.getResources();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_controller_trans_maincontainer);
		actionId = getIntent().getIntExtra("actionId", -1);
		registerFinishReceiver();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, because the start methods read "data" through getIntent(),
		// not from the intent parameter.
		setIntent(intent);
		actionId = getIntent().getIntExtra("actionId", -1);
		registerFinishReceiver();
	}

	/** 根据actionId打开对应页面 */
	private void registerFinishReceiver() {
		// Only 1001 and 1002 open a page. Any other value, including the -1 default, shows a
		// parameter-error toast and leaves the container empty.
		switch (actionId) {
		case 1001:
			startVerifyCardPage();
			break;
		case 1002:
			startUnbindCardPage();
			break;
		default:
			ToastUtils.showToast(this, this.getString(R.string.p_w_req_param_error));
			break;
		}
	}

	private void startVerifyCardPage() {
		try {
			// A missing or malformed "data" extra throws here. The catch below only logs it, so no
			// fragment is shown.
			JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
			String order_code = JsonUtils.getString(object, "order_code");
			String fromPage = JsonUtils.getString(object, "fromPage");

			WVerifyBankCardNumState fragment = new WVerifyBankCardNumState();
			new CardVerifyPresenter(this, fragment);
			Bundle bundle = new Bundle();

			bundle.putString("order_code", order_code);
			bundle.putString("fromPage", fromPage);
			// An empty or absent fromPage, or "from_bank_card_pay", gets contract "0" and a
			// transparent window background (colour 0 is fully transparent ARGB). Any other
			// source, for example "wallet", gets contract "1" and keeps the background.
			if (TextUtils.isEmpty(fromPage) || "from_bank_card_pay".equals(fromPage)) {
				getWindow().getDecorView().setBackgroundColor(0);
				bundle.putString("contract", "0");
			} else {
				bundle.putString("contract", "1");
			}
			fragment.setArguments(bundle);
			showFragmentWithAnim(fragment, true, false);
		} catch (Exception e) {
			LogUtils.logException(e);
		}

	}

	private void startUnbindCardPage() {
		try {

			// Same failure rule as the verify page: bad or missing JSON is logged and no page
			// appears.
			JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
			String bank_code = JsonUtils.getString(object, "bank_code");
			String bank_name = JsonUtils.getString(object, "bank_name");
			String card_id = JsonUtils.getString(object, "card_id");
			String card_type = JsonUtils.getString(object, "card_type");
			String bank_icon = JsonUtils.getString(object, "bank_icon");
			String pay_type = JsonUtils.getString(object, "pay_type");
			String card_num_last = JsonUtils.getString(object, "card_num_last");
			// The JSON key "is_wallet_pwd_set" is passed on under the different bundle key
			// "isSetPwd".
			String isSetPwd = JsonUtils.getString(object, "is_wallet_pwd_set");
			WUnbindBankCardState fragment = new WUnbindBankCardState();
			new UnbindCardPresenter(this, fragment);

			Bundle bundle = new Bundle();

			bundle.putString("bank_code", bank_code);
			bundle.putString("bank_name", bank_name);
			bundle.putString("card_id", card_id);
			bundle.putString("card_type", card_type);
			bundle.putString("bank_icon", bank_icon);
			bundle.putString("pay_type", pay_type);
			bundle.putString("card_num_last", card_num_last);
			bundle.putString("isSetPwd", isSetPwd);
			fragment.setArguments(bundle);
			showFragmentWithAnim(fragment, true, false);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears shared pay and page state so a later flow does not start with this session's
		// leftovers.
		PayManager.reset();
		PageUtils.clear();
	}
}
