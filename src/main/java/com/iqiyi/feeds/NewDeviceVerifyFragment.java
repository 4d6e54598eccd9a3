/*
 * Shows a full-screen BindWebView as the fragment's only view and acts on its bind result.
 * onCreateView builds the view. onViewCreated then registers the result listener before calling
 * initWebView, so any result reported after loading has a listener. On success the host either
 * switches page or finishes with result code 1000, depending on the launching intent. On failure a
 * message is shown and the page stays open.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class NewDeviceVerifyFragment extends BaseFragment
{
    private BindWebView bindView;

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        this.bindView = new BindWebView(this.host);
        this.bindView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.bindView;
    }

    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        this.bindView.setBindResultListener(new BindWebView.BindResultListener()
        {
            public void onResult(boolean paramboolean)
            {
                if (paramboolean)
                {

                    // An actionid extra of 0 switches the host to the UNDERLOGIN page instead of
                    // finishing. A missing extra defaults to 1, so it falls through to setResult
                    // and finish.
                    if(host.getIntent().getIntExtra("actionid", 1) == 0){
                        host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                        return;
                    }
                    host.setResult(1000);
                    host.finish();
                    return;
                }
                PassportFacade.getUiHandler().showMessage(NewDeviceVerifyFragment.this.host, NewDeviceVerifyFragment.this.getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_new_device_fail));
            }
        });
        this.bindView.initWebView();
        ThemeHelper.applyTheme(this.host);
    }
}
