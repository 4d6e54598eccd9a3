/*
 * Shows whether the account is bound to the one supported platform and lets the user bind or
 * unbind it. On view creation and whenever the fragment becomes visible again, loadBindList shows
 * a loading bar and asks the network module for the bind list, which reports back through
 * BindListHandler to refresh the label from the user info's mBindMap and hide the bar. A click on
 * the bind button builds an SNSType; if mBindMap already holds its bind_type as a string key, the
 * user confirms an unbind request, otherwise the host switches to the bind page with that SNSType.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class SnsBindListFragment extends BaseFragment implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();

    /**
     * Indexed with bind_type minus one in the unbind toasts; with one entry, only a bind_type of 1
     * is in range.
     */
    private static final int[] titleResIds = {
            R.string.psdk_sns_title_weibo
    };

    private View rootView = null;
    private TextView bindStatusText;

    private BindListHandler handler = new BindListHandler(this);

    /**
     * Holds the fragment only weakly, so a pending message does not keep it reachable; once it is
     * collected, messages do nothing.
     */
    static class BindListHandler extends Handler {
        private WeakReference<SnsBindListFragment> fragmentRef;

        public BindListHandler(SnsBindListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SnsBindListFragment fragment = fragmentRef.get();
            // Only a message whose what is -1 refreshes the label, but any message hides the
            // loading bar while the fragment is alive.
            if (fragment != null && msg.what == -1) {
                fragment.refreshBindStatus();
            }

            if (fragment != null) {
                fragment.hideLoading();
            }
        }
    }

    private void showUnbindDialog(final SNSType type) {
        // Only the confirm button calls unbindSns; the cancel button gets no listener here.
        DialogHelper.showConfirmDialog(host,
                getString(R.string.psdk_sns_unbind_msg),
                getString(R.string.psdk_sns_unbind_btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindSns(type);
                    }
                },
                getString(R.string.psdk_sns_unbind_btn_cancel),
                null);
    }

    private void attachClickListener(int id) {
        // Does nothing when rootView is not yet set or the layout lacks the view.
        if (rootView != null && rootView.findViewById(id) != null) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    private void unbindSns(final SNSType type) {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_data));

        // The loading bar is dismissed first on every path; a null response or any string other
        // than "A00000" gives the failure toast, and only "A00000" gives the success toast and a
        // label refresh.
        AccountRequests.sendIndexedRequest(type.bind_type, new HttpCallback<String>() {

            @Override
            public void onFailure(Object object) {
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_sns_unbind_fail,
                        host.getString(titleResIds[type.bind_type - 1])));
            }

            @Override
            public void onSuccess(String response) {
                host.dismissLoadingBar();

                if (response == null) {
                    PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_sns_unbind_fail,
                            host.getString(titleResIds[type.bind_type - 1])));
                    return;
                }

                if ("A00000".equals(response)) {
                    PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_sns_unbind_success,
                            host.getString(titleResIds[type.bind_type - 1])));
                    refreshBindStatus();
                } else {
                    PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_sns_unbind_fail,
                            host.getString(titleResIds[type.bind_type - 1])));
                }
            }
        });
    }

    private void bindViews() {
        bindStatusText = (TextView) rootView.findViewById(R.id.btn_bind_weibo);
    }

    private void startBind(int id) {
        // Only the bind button id fills in the fields; any other id leaves the SNSType with its
        // default values.
        SNSType snsType = new SNSType();
        if (id == R.id.btn_bind_weibo) {
            snsType.config_name = "weibo";
            snsType.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
            snsType.login_type = 2;
        }


        UserInfo mUserInfo = (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().
                fetchUserInfo(PassportExBean.obtain(101));
        // mBindMap keys are bind_type as a string, so a bind_type of 1 is looked up as "1"; a null
        // map counts as not bound and leads to the bind page.
        if (mUserInfo.mBindMap != null && mUserInfo.mBindMap.containsKey(snsType.bind_type + "")) {
            showUnbindDialog(snsType);
        } else {
            host.switchPage(PhoneAccountActivity.UiId.SNSBIND.ordinal(), snsType);
        }
    }

    private void loadBindList() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_data));
        PassportFacade.getNetworkModule().getSNSBindList(host, handler);
    }

    private void hideLoading() {
        host.dismissLoadingBar();
    }

    private void refreshBindStatus() {
        UserInfo mUserInfo = (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().
                fetchUserInfo(PassportExBean.obtain(101));
        // Returns early when the user info has no bind map or bindViews has not found the label
        // yet.
        if (mUserInfo.mBindMap == null || bindStatusText == null) {
            return;
        }
        bindStatusText.setText(mUserInfo.mBindMap.containsKey(SNSType.SNSBIND_TYPE.SINA.ordinal() + "") ? R.string.psdk_snslist_bound : R.string.psdk_snslist_bind);
    }

    public boolean setupViews() {
        attachClickListener(R.id.btn_bind_weibo);

        // Always returns false after attaching the click listener.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_sns_bind_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_weibo) {
            startBind(v.getId());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads on each return to visible, so coming back from the bind page shows the new
        // status.
        if (!hidden) {
            loadBindList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before bindViews and setupViews, which both read it; loadBindList
        // runs after bindViews so the refresh it triggers has a label to update.
        this.rootView = view;

        // bind views
        bindViews();

        setupViews();

        loadBindList();

        ThemeHelper.applyTheme(host);
    }

}
