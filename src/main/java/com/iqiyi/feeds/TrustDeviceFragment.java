/*
 * Shows the login-protection switch and, while protection is on, the list of trusted devices, with
 * shared state kept in the DeviceStore singleton. onViewCreated reads a refresh flag from the
 * host's data. When the flag is set, fetchDeviceInfo loads online device info, and
 * decideProtectState then either records status 1 and loads devices or records status 3 and
 * redraws. fetchDevices chains two requests: listTrustDevices stores the devices, then
 * refreshDeviceInfo calls getTrustDeviceList and ends in refreshViews. The switch opens protection
 * directly or closes it after a confirm dialog. Each callback stops early once the fragment is no
 * longer added, so late responses leave the views and loading bar alone.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class TrustDeviceFragment extends BaseResnsFragment {
private View errorLayout;
        private View contentLayout;
        private DeviceListView deviceList;
        private TextView onlineDeviceTip;
        private TextView loginProtectSwitch;
        private TextView protectStatus;
        /**
         * Latest trust-device result, taken from the store in updateView or from a fetchDevices
         * response; showDeviceList binds its deviceList.
         */
        private OnlineDeviceInfo deviceInfo;
        private OnlineDeviceAdapter adapter;
        /**
         * Mirrors whether the store status was 1 at the last updateView; the switch click uses it
         * to choose between closing and opening.
         */
        private boolean protectEnabled;
        /**
         * Comes from the host's arguments and stays false unless a Bundle sets it.
         */
        private boolean needRefresh;
        private TextView openTip;
        private ImageView arrow;

        @Override
        protected int getLayoutId() {
                return R.layout.psdk_protect;
        }

        @Override
        protected String attachHost() {
                return "PhoneTrustDeviceUI";
        }

        /**
         * The page name follows the current store status, so pingbacks sent after a status change
         * carry the new page; statuses 2 and 3 both give "prot_cls".
         */
        @Override
        protected String getStatisticsPage() {
                return DeviceStore.getInstance().getProtectStatus() == 1 ? "prot_ok" : "prot_cls";
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // Stored so initViews and the other lookups can find child views through the
                // field.
                this.view = view;
                readArguments();
                initViews();

                // With the refresh flag set, the server decides the protection state first;
                // otherwise the cached store state is drawn at once.
                if (needRefresh) {
                        fetchDeviceInfo();
                } else {
                        updateView();
                }
                // Listeners are bound even while a request started above is still pending.
                bindListeners();
                sendPagePingback();
        }

        private void initViews() {
                errorLayout = view.findViewById(R.id.rl_error_layout);
                contentLayout = view.findViewById(R.id.rl_content_layout);
                deviceList = view.findViewById(R.id.rcv_online_device);
                onlineDeviceTip = view.findViewById(R.id.tv_online_device);
                loginProtectSwitch = view.findViewById(R.id.tv_login_protct);
                protectStatus = view.findViewById(R.id.tv_protect_status);
                openTip = view.findViewById(R.id.txt_open_tip);
                arrow = view.findViewById(R.id.arrow);
                deviceList.setLayoutManager(new LinearLayoutManager(host));
                // One adapter is created and reused; later calls only replace its data through
                // setData.
                adapter = new OnlineDeviceAdapter(host, 1, "", this);
                deviceList.setAdapter(adapter);
        }

        private void updateView() {
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                protectStatus.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                // setPadding takes raw pixels, so this padding does not scale with screen density.
                loginProtectSwitch.setPadding(24, 0, 24, 0);
            // 如果当前本地数据为空，则重新拉取设备列表
                deviceInfo = DeviceStore.getInstance().getProtectDevices();
                // With no cached devices, fetchDevices(false) loads them, and its success path
                // ends in refreshViews(false), which calls this method again with the store now
                // filled.
                if (null == deviceInfo) {
                        fetchDevices(false);
                        return;
                }
            // 判断更新额度提示语展示
                if (deviceInfo.numItem != null) {
                        // The three limits are passed in a fixed order that must match the
                        // placeholders in the format string resource; when numItem is null the tip
                        // keeps its earlier text.
                        String openTipText = String.format(getString(R.string.psdk_open_protect_tip),
                                deviceInfo.numItem.trustLimit,
                                deviceInfo.numItem.changeLimit,
                                deviceInfo.numItem.changeLeft);
                        openTip.setText(openTipText);
                }
                // 判断当前设备保护开关状态，根据状态展示对应 UI
                if (DeviceStore.getInstance().getProtectStatus() == 1) {
                        protectEnabled = true;
                        loginProtectSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_switch_selected, 0);
                        onlineDeviceTip.setVisibility(View.VISIBLE);
                        onlineDeviceTip.setText(getString(R.string.psdk_granted_device));
                        deviceList.setVisibility(View.VISIBLE);
                        // Only the enabled branch rebinds the adapter; the disabled branch just
                        // hides the list and leaves its old rows.
                        adapter.setData(deviceInfo.deviceList);
                } else {
                        loginProtectSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_switch_not_selected, 0);
                        protectEnabled = false;
                        onlineDeviceTip.setVisibility(View.GONE);
                        deviceList.setVisibility(View.GONE);
                }
        }

        /**
         * Always stops the pull-to-refresh indicator; with needUpdate false, as after a failed
         * refresh, the old rows stay, and a null deviceInfo clears the adapter.
         */
        private void showDeviceList(boolean needUpdate) {
                deviceList.finishRefresh();
                if (needUpdate) {
                        adapter.setData(deviceInfo == null ? null : deviceInfo.deviceList);
                }
        }

        private void bindListeners() {
                loginProtectSwitch.setOnClickListener(v -> {
                        if (protectEnabled) {
                                PingbackHelper.sendSeatPingback("prot_swhclse", getStatisticsPage());
                                PingbackHelper.sendPagePingback("prot_confcls");
                                // The left button confirms and closes protection; the right button
                                // only records the cancel pingback.
                                DialogHelper.showConfirmDialog(host, getString(R.string.psdk_close_login_protect_tip),
                                        getString(R.string.psdk_phone_my_account_user_closeprotect_text_left),
                                        v1 -> {
                                                PingbackHelper.sendSeatPingback("prot_clseok", "prot_confcls");
                                                closeProtect();
                                        },
                                        getString(R.string.psdk_phone_my_account_user_closeprotect_text_right),
                                        v2 -> PingbackHelper.sendSeatPingback("prot_clsfail", "prot_confcls"));
                        } else {
                                PingbackHelper.sendSeatPingback("prot_swlopn", getStatisticsPage());
                                openProtect();
                        }
                });

                // Load-more is turned off, so pull-to-refresh is the only gesture, and it calls
                // fetchDevices(true), which shows no loading bar.
                deviceList.setPullLoadEnable(false);
                deviceList.setOnRefreshListener(new PtrAbstractLayout.RefreshListener() {
                        @Override
                        public void onRefresh() {
                                fetchDevices(true);
                        }

                        @Override
                        public void onLoadMore() {
                        }
                });
        }

        /**
         * True is the pull-to-refresh path and touches only the list; false redraws the whole
         * screen from the store.
         */
        private void refreshViews(boolean needUpdate) {
                if (needUpdate) {
                        showDeviceList(true);
                } else {
                        updateView();
                }
        }

    /*
     * 判断设备保护的状态
     */

        private void fetchDeviceInfo() {
                host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                // Cached online info skips the network and goes straight to deciding the state.
                if (DeviceStore.getInstance().getOnlineDeviceInfo() == null) {
                        DeviceRequests.getOnlineDevicesForAddTrust(new HttpCallback<OnlineDeviceInfo>() {
                                @Override
                                public void onSuccess(OnlineDeviceInfo deviceInfo) {
                                        // A null body is treated like a failed request, so the
                                        // same toast is shown.
                                        if (deviceInfo == null) {
                                                onFailure(null);
                                        } else {
                                                // The result is cached before the isAdded check, so
                                                // it is kept even if the fragment has left the
                                                // screen.
                                                DeviceStore.getInstance().setOnlineDeviceInfo(deviceInfo);
                                                if (!isAdded()) {
                                                        return;
                                                }

                                                host.dismissLoadingBar();
                                                decideProtectState();
                                        }
                                }

                                @Override
                                public void onFailure(Object o) {
                                        if (!isAdded()) {
                                                return;
                                        }

                                        host.dismissLoadingBar();
                                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                                }
                        });
                } else {
                        host.dismissLoadingBar();
                        decideProtectState();
                }
        }

        /**
         * Second step of fetchDevices; the first step already dismissed the loading bar, so the
         * non-refresh path shows it again for this request. The result goes to the store's
         * trust-device list, a separate slot from the protect devices.
         */
        private void refreshDeviceInfo(boolean needUpdate) {
                if (!needUpdate) {
                        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                }

                DeviceRequests.getTrustDeviceList(new HttpCallback<OnlineDeviceInfo>() {
                        @Override
                        public void onSuccess(OnlineDeviceInfo deviceInfo) {
                                if (deviceInfo == null) {
                                        onFailure(null);
                                } else {
                                        if (!isAdded()) {
                                                return;
                                        }

                                        host.dismissLoadingBar();
                                        DeviceStore.getInstance().setTrustDeviceList(deviceInfo);
                                        refreshViews(needUpdate);
                                }
                        }

                        @Override
                        public void onFailure(Object o) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                                if (needUpdate) {
                                        showDeviceList(false);
                                }
                        }
                });
        }

        /**
         * Needs the online info already in the store; both callers reach this only after storing
         * it or finding it cached.
         */
        private void decideProtectState() {
                if (DeviceStore.getInstance().getOnlineDeviceInfo().openProtect) {
                        DeviceStore.getInstance().setProtectStatus(1);
                        fetchDevices(false);
                } else {
                        DeviceStore.getInstance().setProtectStatus(3);
                        updateView();
                }
        }

        /**
         * On success the status becomes 2 and updateView draws the off state from the cached
         * devices; on failure the status and switch are left unchanged.
         */
        private void closeProtect() {
                host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                DeviceRequests.closeDeviceProtect(new HttpCallback<Void>() {
                        @Override
                        public void onSuccess(Void object) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                DeviceStore.getInstance().setProtectStatus(2);
                                updateView();
                        }

                        @Override
                        public void onFailure(Object o) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                        }
                });
        }

        /**
         * On success the status becomes 1 and the device list is reloaded before the list is
         * shown.
         */
        private void openProtect() {
                host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                DeviceRequests.openDeviceProtect(new HttpCallback<Void>() {
                        @Override
                        public void onSuccess(Void object) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                DeviceStore.getInstance().setProtectStatus(1);
                                fetchDevices(false);
                        }

                        @Override
                        public void onFailure(Object o) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                        }
                });
        }

        private void readArguments() {
                // Only a Bundle is read; any other value, or null, leaves needRefresh false.
                Object data = host.getTransformData();
                if (data instanceof Bundle) {
                        needRefresh = ((Bundle) data).getBoolean("isNeedRefreshData", false);
                }
        }


        /**
         * needUpdate true is the pull-to-refresh path: no loading bar, and a failure stops the
         * refresh indicator. needUpdate false is the full-load path, which ends in updateView. For
         * example, a pull calls fetchDevices(true), then refreshDeviceInfo(true), then
         * refreshViews(true), which rebinds only the list.
         */
        public void fetchDevices(boolean needUpdate) {
                if (!needUpdate) {
                        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                }

                DeviceRequests.listTrustDevices(new HttpCallback<OnlineDeviceInfo>() {
                        @Override
                        public void onSuccess(OnlineDeviceInfo deviceInfo) {
                                if (deviceInfo == null) {
                                        onFailure(null);
                                } else {
                                        if (!isAdded()) {
                                                return;
                                        }

                                        host.dismissLoadingBar();
                                        // Both the field and the store are set before the second
                                        // request, so showDeviceList and updateView see the new
                                        // list.
                                        TrustDeviceFragment.this.deviceInfo = deviceInfo;
                                        DeviceStore.getInstance().setProtectDevices(deviceInfo);
                                        refreshDeviceInfo(needUpdate);
                                }
                        }

                        @Override
                        public void onFailure(Object o) {
                                if (!isAdded()) {
                                        return;
                                }

                                host.dismissLoadingBar();
                                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                                if (needUpdate) {
                                        showDeviceList(false);
                                }
                        }
                });
        }
}
