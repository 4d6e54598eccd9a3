/*
 * Shows the trust-device entries from DeviceStore in a bottom-anchored dialog, lets the user tick
 * entries, and submits the ticked ones to be added as trusted devices. The adapter is given this
 * dialog, and updateSelection keeps the ticked devices in selectedDevices and enables the add
 * button. On submit, the ids and names are joined into comma lists and sent with
 * DeviceRequests.addTrustDevice. On success, devices whose ids come back in the response are
 * dropped from the selection, and the rest are added to the store's protect list and taken off its
 * trust list. Views are bound in onResume, after onCreateView has set the activity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;

public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener {

    private int decorHeight = 0;
    private Dialog dialog;
    private MultiPageAccountActivity activity;
    private View rootView;

    private TextView addDeviceButton;
    private ImageView closeButton;
    private DeviceListView deviceListView;

    private DialogInterface.OnDismissListener dismissListener;
    private List<OnlineDeviceInfo.Device> selectedDevices;
    private TrustDeviceAdapter adapter;

    /**
     * Edits the store's trust list in place; removeAll matches by Device.equals. It returns early
     * when the input is null or empty, or when the store has no trust devices.
     */
    private void removeDevices(List<OnlineDeviceInfo.Device> devices) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        OnlineDeviceInfo onlineDeviceInfo = DeviceStore.getInstance().getTrustDeviceList();
        if (onlineDeviceInfo == null || onlineDeviceInfo.deviceList.size() == 0) {
            return;
        }
        onlineDeviceInfo.deviceList.removeAll(devices);
    }

    private String getPageName() {
        return "dev_addtr";
    }

    /**
     * When the store list is null or empty the adapter is not called, so it keeps whatever devices
     * it showed before.
     */
    private void refreshDeviceList() {
        OnlineDeviceInfo onlineDeviceInfo = DeviceStore.getInstance().getTrustDeviceList();
        if (onlineDeviceInfo == null || onlineDeviceInfo.deviceList.size() == 0) {
            return;
        }
        adapter.setDevices(onlineDeviceInfo.deviceList);
    }

    /**
     * Needs rootView and activity to be set first. Pull refresh and pull load are turned off, so
     * the list only changes through refreshDeviceList.
     */
    private void initViews() {
        addDeviceButton = rootView.findViewById(R.id.btn_add_device);
        closeButton = rootView.findViewById(R.id.img_close);
        deviceListView = rootView.findViewById(R.id.ptr_device_list);
        deviceListView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TrustDeviceAdapter(activity, this);
        deviceListView.setAdapter(adapter);
        deviceListView.setPullRefreshEnable(false);
        deviceListView.setPullLoadEnable(false);
        addDeviceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Expects at least one selected device: with an empty selection the builders stay empty and
     * the trailing-comma trim calls deleteCharAt(-1).
     */
    private void submitTrustedDevices() {
        StringBuilder did = new StringBuilder();
        StringBuilder dn = new StringBuilder();
        for (OnlineDeviceInfo.Device device : selectedDevices) {
            // Stamps each device in epoch seconds, narrowed to int, before the request is sent.
            device.addTime = (int) (System.currentTimeMillis() / 1000);
            did.append(device.deviceId);
            did.append(",");
            dn.append(device.deviceName);
            dn.append(",");
        }
        // Strips the trailing separator, e.g. ids "a" and "b" build "a,b," and end up as "a,b".
        did.deleteCharAt(did.length() - 1);
        dn.deleteCharAt(dn.length() - 1);
        activity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        DeviceRequests.addTrustDevice(new HttpCallback() {
            @Override
            public void onFailure(Object e) {
                activity.dismissLoadingBar();
                if (e instanceof String) {
                    dialog.dismiss();
                    DialogHelper.show(activity, (String) e, null);
                } else {
                    PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleDeviceResponse((JSONArray) o);
            }

            void handleDeviceResponse(JSONArray array) {
                activity.dismissLoadingBar();
                // Device ids returned in the response are dropped from the selection
                if (array != null && array.length() != 0) {
                    // datum is declared outside the loop, so if getString fails, the previous id,
                    // or the empty string on the first pass, is matched again.
                    String datum = "";
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            datum = array.getString(i);
                        } catch (JSONException e) {
                            PassportLog.log("AddTrustDeviceDialog-->", e.getMessage());
                        }
                        Iterator<OnlineDeviceInfo.Device> iterator = selectedDevices.iterator();
                        while (iterator.hasNext()) {
                            if (datum.equals(iterator.next().deviceId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // Only the devices still selected after the filter are moved: they are appended to
                // the protect list and removed from the trust list. Returned ids stay in the trust
                // list.
                OnlineDeviceInfo protectInfo = DeviceStore.getInstance().getProtectDevices();
                if (protectInfo != null && protectInfo.deviceList != null) {
                    protectInfo.deviceList.addAll(selectedDevices);
                }
                // This runs even when protectInfo is null, so a null value is stored back as is.
                DeviceStore.getInstance().setProtectDevices(protectInfo);
                removeDevices(selectedDevices);
                dialog.dismiss();
            }
        }, did.toString(), dn.toString());
    }

    /**
     * Reads the decor view's current height, which is 0 until the window has been laid out.
     */
    public int measureDecorHeight(){
        decorHeight = dialog.getWindow().getDecorView().getHeight();
        return decorHeight;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The list is created on first use. Ticking the same device twice adds it twice, and unticking
     * removes one copy. The add button is enabled only while at least one device is selected.
     */
    public void updateSelection(OnlineDeviceInfo.Device device, boolean isChecked) {
        if (selectedDevices == null) {
            selectedDevices = new ArrayList<>();
        }
        if (isChecked) {
            selectedDevices.add(device);
        } else {
            selectedDevices.remove(device);
        }
        boolean isClickAble = selectedDevices.size() > 0;
        addDeviceButton.setEnabled(isClickAble);
        addDeviceButton.setClickable(isClickAble);
    }

    /**
     * Each click sends its seat pingback before it submits or closes.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btn_add_device) {
            LoginPingback.sendSeatPingback("dev_addtr", getPageName());
            submitTrustedDevices();
        } else if (id == R.id.img_close) {
            LoginPingback.sendSeatPingback("dev_addcls", getPageName());
            dialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.psdk_add_trust_device, container);
        dialog = getDialog();
        // requestFeature has to run before the window gets its content, so it comes before the
        // view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width  = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initViews and the adapter use this activity, so views are bound in the first onResume,
        // after it is set here.
        activity = (MultiPageAccountActivity) getActivity();
        LoginPingback.sendPagePingback(getPageName());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter null check binds the views only once, while the list is refreshed from the
        // store on every resume.
        if (adapter == null) {
            initViews();
        }
        refreshDeviceList();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }
}
