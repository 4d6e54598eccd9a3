/*
 * Shows the wallet's security state and reloads it through the presenter each time the page
 * resumes. A spinner covers the load until showSettings or showLoadError dismisses it. The
 * pay-password row shows the set or not-set state and also opens the password pages.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.pay.wallet.pwd.models.WSecuritySettingModel;
import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * The wallet's security settings: whether a pay password is set, the bound phone, and whether
 * the real name is verified (real_info "1").
 */
public class WSecuritySettingFragment extends PayBaseFragment {
    private WSecuritySettingPresenter presenter;

    public void setPresenter(WSecuritySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_security_setting_fragment, container, false);
    }

    /** A tap on the pay password's row opens the pay-password pages to set or change it. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.p_w_pwd_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(getActivity(), 1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter set, nothing loads and no spinner is shown.
        if (presenter != null) {
            showLoading();
            presenter.loadSettings();
        }
    }

    public void showSettings(WSecuritySettingModel settings) {
        dismissLoading();
        // A reply that arrives after the page was left or its view destroyed only dismisses the
        // spinner. Otherwise the password row, the phone and the real-name row, which shows the
        // name only when real_info is "1", are all filled.
        if (!isActivityAlive() || getView() == null) {
            return;
        }
        ((TextView) getView().findViewById(R.id.p_w_pwd_state)).setText(
                settings.password_set ? R.string.p_w_pwd_set : R.string.p_w_pwd_not_set);
        ((TextView) getView().findViewById(R.id.p_w_phone)).setText(settings.phone);
        ((TextView) getView().findViewById(R.id.p_w_real_name_state)).setText(
                "1".equals(settings.real_info) ? getString(R.string.p_w_real_name_verified, settings.real_name)
                        : getString(R.string.p_w_real_name_not_verified));
    }

    public void showLoadError(String message) {
        dismissLoading();
        // An empty message is replaced by the generic load-error string. With the activity gone,
        // no toast is shown.
        if (isActivityAlive()) {
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
