/*
 * Opens a payment web page in its own activity: createIntent packs a pay type and URL into an
 * intent, and onCreate reads them back and hands both to an H5PayFragment, or finishes at once
 * when the URL is missing.
 */
package com.iqiyi.pay.paymethods;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.base.PayBaseActivity;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ResourceLoader;

import org.velreren.android.video.pay.R;

public class H5PayActivity extends PayBaseActivity {

	private static final String URL_KEY = "url";
	private static final String PAY_TYPE_KEY = "payType";

	private String url;
	private String payType;

	/**
	 * Extras are stored under the same keys that loadExtras reads, so the two must change
	 * together.
	 */
	public static Intent createIntent(Context context, String payType, String url) {
		Intent intent = new Intent(context, H5PayActivity.class);
		intent.putExtra(PAY_TYPE_KEY, payType);
		intent.putExtra(URL_KEY, url);
		return intent;
	}

	@Override
	public Resources getResources() {
		ResourceLoader.loadActivityResources(this, super.getResources());
		return super.getResources();
	}

	private void loadExtras() {
		if (getIntent() != null) {
			url = getIntent().getStringExtra(URL_KEY);
			payType = getIntent().getStringExtra(PAY_TYPE_KEY);
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_base_trans_maincontainer);

		loadExtras();

		// A null or empty URL closes the activity before any fragment is pushed, so H5PayFragment
		// is never started without a page to load.
		if (CommonUtils.isEmpty(url)) {
			finish();
			return;
		}

		showPayFragment();
	}

	private void showPayFragment() {
		H5PayFragment h5Pay = H5PayFragment.newInstance(payType, url);

		pushFragment(h5Pay, true);
	}
}
