/*
 * Activity registered at route "/app/1005" that hosts one plain web view fragment and passes it
 * the url, title and no-go-back flag from its intent. When the flag is set, a back press closes
 * the activity at once. Otherwise back steps through the web view's history while the view is
 * visible and can go back. After that it falls through to the default behaviour.
 */
package com.iqiyi.feeds.jsbridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.BaseFeedsActivity;
import com.iqiyi.feeds.R;

@Route(path = "/app/1005")
public class WebViewActivity extends BaseFeedsActivity {

    protected boolean noGoBack;

    private void initData() {
        noGoBack = getIntent().getBooleanExtra("INTENT_NO_GO_BACK", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Zero animations make the activity appear without a transition.
        super.overridePendingTransition(0, 0);
        initData();
        // initData must run first, so the flag is set before addFragment copies it into the
        // fragment's arguments.
        addFragment();
    }

    protected void addFragment() {
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra("url"));
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putBoolean("INTENT_NO_GO_BACK", noGoBack);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
        // state, though the add may then be missing on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container,
                        fragment, "BaseWebViewFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Finds the fragment by the tag that addFragment uses, and returns null if it is absent or of
     * another type.
     */
    BaseWebViewFragment getCurrentFragment() {
        Fragment basefragment = getSupportFragmentManager()
                .findFragmentByTag("BaseWebViewFragment");
        if (basefragment == null || !(basefragment instanceof BaseWebViewFragment)) {
            return null;
        } else {
            return (BaseWebViewFragment)basefragment;
        }
    }

    @Override
    public void onBackPressed() {
        if (noGoBack) {
            finish();
            return;
        } else {
            BaseWebViewFragment fragment = getCurrentFragment();
            // The history step applies only to a visible web view that can go back; otherwise
            // control falls through to the default back handling.
            if (null != fragment
                    && fragment.getWebView() != null
                    && fragment.getWebView().getVisibility() == View.VISIBLE
                    && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return;
            }
        }
        super.onBackPressed();
    }

}
