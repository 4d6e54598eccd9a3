/*
 * Shows the account's online devices on the login-protection page inside a PhoneAccountActivity
 * host, and shows an error layout that retries when tapped. When the page opens with a refresh
 * flag, or becomes visible again, it first requests mdevice info and then online devices. It
 * caches both in the DeviceStore singleton and derives a protect status from the device answer.
 * showDeviceList then builds a new OnlineDeviceAdapter from the cached online device info, while
 * pull-to-refresh reloads only the online devices and redraws through refreshViews. Each network
 * callback writes to the store before it checks isAdded, so data is kept even when the views are
 * gone.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class LoginProtectFragment extends BaseResnsFragment {
    /**
     * Read from the "isNeedRefreshData" argument; it decides whether onViewCreated loads from the
     * network or draws from whatever DeviceStore already holds.
     */
    private boolean needRefresh;
    private DeviceListView deviceList;
    /**
     * Copy of the store's online device info that getStatisticsPage reads; it stays null, and the
     * page key stays empty unless protection is on, until showDeviceList or refreshViews assigns
     * it.
     */
    private OnlineDeviceInfo deviceInfo;
    private AccountListView protectStatusView;
    private TextView onlineDeviceTip;
    private OnlineDeviceAdapter adapter;
    private TextView openTip;

    private View errorLayout;
    private View contentLayout;

    private AccountItemView protectBottomTips;
    private TextView loginProtectSwitch;

    private void readArguments() {
        Object data = host.getData();
        // Host data that is not a Bundle is ignored, which leaves needRefresh false, so the page
        // shows cached data.
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            needRefresh = bundle.getBoolean("isNeedRefreshData", false);
        }
    }

    /**
     * Reloads online devices only, not mdevice info or protect status; pull-to-refresh passes
     * false because the list shows its own refresh indicator, which refreshViews stops.
     */
    private void fetchDevices(boolean showLoading) {
        if (showLoading) {
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }

        DeviceRequests.getOnlineDevices(new HttpCallback() {
            public void onDeviceInfo(OnlineDeviceInfo info) {
                if (info != null) {
                    // The store is updated before the isAdded check, so a response that arrives
                    // after detach still refreshes the cache for the next showing.
                    DeviceStore.getInstance().setOnlineDeviceInfo(info);

                    if (!isAdded()) {
                        return;
                    }

                    host.dismissLoadingBar();

                    LoginProtectFragment.this.refreshViews();
                } else {
                    // A null payload takes the same path as a network failure.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();

                // 网络异常，请重试
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                // Redrawing after a failure still stops the pull indicator, and the list falls
                // back to whatever online info the store held before.
                refreshViews();
            }

            @Override
            public void onSuccess(Object obj) {
                onDeviceInfo((OnlineDeviceInfo) obj);
            }
        });
    }

    private void initViews() {
        errorLayout = view.findViewById(R.id.rl_error_layout);
        contentLayout = view.findViewById(R.id.rl_content_layout);

        // The cast requires contentLayout's parent to be a RelativeLayout; 70dp is converted to
        // pixels for the host's density and kept free below the content.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, PassportSdkUtils.dipToPx(host, 70f));
        contentLayout.setLayoutParams(lp);

        deviceList = (DeviceListView) view.findViewById(R.id.rcv_online_device);
        openTip = (TextView) view.findViewById(R.id.txt_open_tip);

        protectStatusView = (AccountListView) view.findViewById(R.id.pl_status);

        onlineDeviceTip = (TextView) view.findViewById(R.id.tv_online_device);

        protectBottomTips = (AccountItemView) view.findViewById(R.id.psdk_rl_login_protect_bottom_tips);
        loginProtectSwitch = (TextView) view.findViewById(R.id.psdk_to_login_protect);
        loginProtectSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTrustDevices();
            }
        });

        // 状态开启提示
        protectStatusView.setVisibility(View.GONE);
        openTip.setVisibility(View.GONE);

        deviceList.setLayoutManager(new LinearLayoutManager(host));
        // Only pull-down refresh is used; loading more at the bottom is switched off.
        deviceList.setPullLoadEnable(false);
        deviceList.setOnRefreshListener(new PtrAbstractLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                fetchDevices(false);
            }

            @Override
            public void onLoadMore() {
                fetchDevices(false);
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout reruns the full two-step load, not just the device
                // fetch.
                fetchMdeviceThenDevices();
            }
        });
    }

    /**
     * Hides the error, content and bottom-tip areas before loading, so a failure at either step
     * ends with only errorLayout visible. The online device request starts only after mdevice info
     * arrives non-null.
     */
    private void fetchMdeviceThenDevices() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        protectBottomTips.setVisibility(View.GONE);

        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));

        DeviceRequests.requestMdeviceInfo(new HttpCallback() {
            public void onMdeviceInfo(MdeviceInfo mdeviceResponse) {
                if (mdeviceResponse != null) {
                    DeviceStore.getInstance().setMdeviceInfo(mdeviceResponse);

                    if (!isAdded()) {
                        return;
                    }

                    // Chained inside the first callback so the device request runs after the
                    // mdevice info is stored, never in parallel with it.
                    DeviceRequests.getOnlineDevices(new HttpCallback() {
                        public void onDeviceInfo(OnlineDeviceInfo info) {
                            if (info != null) {
                                DeviceStore.getInstance().setOnlineDeviceInfo(info);
                                // Protect status 1 means protection is on, 3 means off;
                                // getStatisticsPage reads this value back.
                                if (info.isOpen) {
                                    DeviceStore.getInstance().setProtectStatus(1);
                                } else {
                                    DeviceStore.getInstance().setProtectStatus(3);
                                }

                                if (!isAdded()) {
                                    return;
                                }

                                host.dismissLoadingBar();
                                showDeviceList();
                            } else {
                                onFailure(null);
                            }
                        }

                        @Override
                        public void onFailure(Object obj) {
                            if (!isAdded()) {
                                return;
                            }

                            host.dismissLoadingBar();

                            // contentLayout stays hidden from the start of this method, so the
                            // error layout is the only thing shown.
                            errorLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            onDeviceInfo((OnlineDeviceInfo) obj);
                        }
                    });
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();

                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object obj) {
                onMdeviceInfo((MdeviceInfo) obj);
            }
        });
    }

    /**
     * Rebuilds the adapter on every call in mode 0 with no trust fragment. deviceInfo is assigned
     * before getStatisticsPage is called, so the adapter's page key reflects the current store
     * contents.
     */
    private void showDeviceList() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        protectBottomTips.setVisibility(View.VISIBLE);

        // 在线设备提示
        onlineDeviceTip.setText(R.string.psdk_phone_my_account_user_onlinedevice);

        deviceInfo = DeviceStore.getInstance().getOnlineDeviceInfo();
        adapter = new OnlineDeviceAdapter(host, 0, getStatisticsPage(), null);
        deviceList.setAdapter(adapter);

        // Passing null makes updateDevices store null, so getItemCount returns 0 and the list
        // draws nothing.
        adapter.updateDevices(deviceInfo != null ? deviceInfo.deviceList : null);
    }

    private void refreshViews() {
        deviceList.stopRefreshDefault();

        deviceInfo = DeviceStore.getInstance().getOnlineDeviceInfo();
        showDeviceList();
    }

    private void goToTrustDevices() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedRefreshData", false);
        // The page id is the enum ordinal, and the refresh flag is false, so the trust page opens
        // without forcing a reload.
        host.switchPage(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(), bundle);
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("account_accguard_back", this.getStatisticsPage());
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_protect;
    }

    @Override
    protected String getPageName() {
        return "PhoneAccountProtectUI";
    }

    @Override
    protected String getStatisticsPage() {
        // Order matters: protect status 1 takes priority over the suggestion check. An empty string
        // is returned while no device info is loaded.
        if (DeviceStore.getInstance().getProtectStatus() == 1) {
            return "dev_protd";
        }

        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.suggestion)) {
                return "dev_nosugprot";
            } else {
                return "dev_noprot";
            }
        }

        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a PhoneAccountActivity, or the cast throws ClassCastException.
        host = (PhoneAccountActivity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the page is unhidden it reloads both requests, even when it was drawn from
        // cache before.
        if (!hidden) {
            //step 1：fetch mdevice
            //step 2：fetch devices
            fetchMdeviceThenDevices();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        readArguments();
        initViews();
        if (needRefresh) {
            //step 1：fetch mdevice
            //step 2：fetch devices
            fetchMdeviceThenDevices();
        } else {
            // Without the flag no request is made, and the list shows only what DeviceStore
            // already has.
            showDeviceList();
        }

        if (PassportFacade.isLoggedIn()) {
            DebugLogger.logFormatted("PhoneAccountProtectUI", "%s", UserStateUtils.getUserId2());
        }

        exitPage();
    }
}
