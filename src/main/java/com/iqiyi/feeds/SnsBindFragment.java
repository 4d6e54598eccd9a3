/*
 * Runs a third-party account binding flow in a web view for the SNSType that the host hands over,
 * then reports how it ended. onViewCreated reads the type from host data, sets the title and calls
 * initWebView, which wires the back button and starts binding with bindCallback. The callback
 * shows and hides the loading bar and ends in onBindSuccess or onBindFail, each of which toasts,
 * destroys the web view and goes back. cancelListener instead stops the web view and returns to
 * the bind list page.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.SNSType;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class SnsBindFragment extends BaseFragment {
    public final String tag = getClass().getSimpleName();

    private View rootView;
    private SNSType snsType;
    private ThirdpartyWebView webView;

    @SuppressLint("StringFormatInvalid")
    private void onBindSuccess() {
        PassportFacade.getUiHandler().showToast(
                host,
                host.getString(R.string.psdk_sns_bind_success, host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)))
        );

        // The web view is destroyed before dispatchBack, so it is torn down even though the page
        // is being left.
        webView.destroy();

        host.dispatchBack();
    }

    @SuppressLint("StringFormatInvalid")
    private void onBindFail() {
        PassportFacade.getUiHandler().showToast(
                host,
                host.getString(R.string.psdk_sns_bind_fail, host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)))
        );

        webView.destroy();

        host.dispatchBack();
    }

    public void setTitle(String title) {
        // Needs rootView, which onViewCreated assigns before calling this.
        TextView tvTitle = (TextView) this.rootView.findViewById(R.id.phoneTitle);
        tvTitle.setText(title);
    }

    private ThirdpartyBindCallback bindCallback = new ThirdpartyBindCallback() {
        // Both outcomes dismiss the loading bar that onStart showed before handing over, so the
        // bar is gone before the page goes back.
        @Override
        public void onStart() {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        }

        @Override
        public void onSuccess() {
            host.dismissLoadingBar();
            onBindSuccess();
        }

        @Override
        public void onFailure() {
            host.dismissLoadingBar();
            onBindFail();
        }
    };

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // webView is null until initWebView runs, so a cancel before that only navigates.
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }

            host.navigateTo(PhoneAccountActivity.UiId.SNSBINDLIST.ordinal());
        }
    };

    /**
     * The callback is registered before bindThirdparty so events from the start of the bind reach
     * it; binding uses bind_type, while titles use login_type.
     */
    public boolean initWebView() {
        TextView backBtn = (TextView) rootView.findViewById(R.id.phoneTopMyAccountBack);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                host.dispatchBack();
            }

        });
        webView = (ThirdpartyWebView) rootView.findViewById(R.id.thirdpartyWebView);
        webView.setThirdpartyBindCallback(bindCallback);
        webView.bindThirdparty(snsType.bind_type);

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_sns_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        Object data = host.getData();
        // With any other data the page keeps no title or web view and snsType stays null.
        if (!(data instanceof SNSType)) {
            return;
        }

        snsType = (SNSType) data;
        setTitle(host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)));

        // initWebView reads snsType, which must be assigned just above.
        initWebView();

        ThemeHelper.applyTheme(host);
    }

}
