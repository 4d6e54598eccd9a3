/*
 * Shows a full-screen BindWebView for binding a phone number and reports the result to the user.
 * onCreateView sends a page pingback and builds the view to fill its parent. onViewCreated then
 * attaches the result listener, configures the view and applies the theme to host, in that order.
 * A success result sends a second pingback and shows a success message; a failure shows only the
 * failure message.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.android.video.ui.account.R;

public class BindPhoneFragment extends BaseFragment {

    /**
     * Created in onCreateView and used again in onViewCreated, so onViewCreated depends on
     * onCreateView having run first.
     */
    private BindWebView bindNumberView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LoginPingback.sendPagePingback("bind_number");
        bindNumberView = new BindWebView(host);
        bindNumberView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bindNumberView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindNumberView.setBindResultListener(new BindWebView.BindResultListener() {
            @Override
            public void onResult(boolean success) {
                if(success){
                    LoginPingback.sendPagePingback("bind_successs");
                    PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_phone_my_account_bind_success));
                }else{
                    PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_phone_my_account_bind_fail));
                }

            }
        });
        bindNumberView.configureSettings();
        ThemeHelper.applyTheme(host);
    }
}
