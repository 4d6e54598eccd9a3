/*
 * RecyclerView adapter for a device list in one of two modes: mode 0 lists online devices and mode
 * 1 lists trusted devices. Every row except the first can be kicked offline (mode 0) or deleted
 * (mode 1), while the first row is labelled as this device. The item count is the device count
 * plus one extra last row of view type 1, which shows a tip in mode 0 and an add-trusted-device
 * entry in mode 1, and is zero when the list is null or empty. Kick and delete go through
 * DeviceRequests; on success the device is removed from the list and the adapter redraws. Error
 * code "P00159" instead opens a dialog that stores the device and a retry count in DeviceStore and
 * switches to phone verification.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * 在线设备Adapter
 */
public class OnlineDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Used for strings, the loading bar, dialogs, page switches and the fragment manager, so all
     * UI feedback from the callbacks goes through this activity.
     */
    private MultiPageAccountActivity activity;
    /**
     * Holds the list passed to updateDevices by reference, so kick and delete remove from the
     * caller's list as well.
     */
    private List<OnlineDeviceInfo.Device> devices;

    private TrustDeviceFragment trustFragment;

    /**
     * Any value other than 0 takes the trust-device branches in bindHeader and
     * bindDeviceViewHolder.
     */
    private int mode = 0; // 0=在线设备   1=信任设备

    /**
     * Sent as the context of the seat pingback when a row's offline button is tapped.
     */
    private String pageKey;

    /**
     * The context is cast to MultiPageAccountActivity, so any other Context throws ClassCastException here.
     * fragment may be null; it is only used to refetch the list after a trusted device is deleted.
     */
    public OnlineDeviceAdapter(Context con, int mode, String key, TrustDeviceFragment fragment) {
        this.activity = (MultiPageAccountActivity) con;
        // Starts empty, so getItemCount is 0 until updateDevices supplies devices.
        this.devices = new ArrayList<>();
        this.mode = mode;
        this.pageKey = key;
        this.trustFragment = fragment;
    }

    /**
     * Replaces every child with a single grey 12sp tip. The margins are raw pixels, not dp, and
     * clearing the children first keeps a recycled row from stacking tips.
     */
    private void buildEmptyTip(AccountListView itemView) {
        itemView.setLayoutParams(new PtrAbstractLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 24;
        params.rightMargin = 30;
        params.topMargin = 18;
        textView.setLayoutParams(params);
        textView.setLineSpacing(0f, 1.2f);
        textView.setText(R.string.psdk_device_page_tip);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        itemView.removeAllViewsInLayout();
        itemView.addView(textView);
    }

    /**
     * Shows the loading bar, and every outcome (success, failure or cancel) dismisses it before
     * any toast or dialog.
     */
    private void kickDevice(final OnlineDeviceInfo.Device device) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        DeviceRequests.kickDevice(new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();

                // Removes the device using the list's equality check, then updateDevices notifies,
                // so the row disappears and later positions shift up.
                devices.remove(device);
                updateDevices(devices);

                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_offline_device_success);
            }

            @Override
            public void onFailure(String s, String s1) {
                activity.dismissLoadingBar();

                // This code is the only one that leads to the phone verification dialog; any other
                // code shows a failure toast.
                if ("P00159".equals(s)) {
                    LoginPingback.sendPagePingback("dev_offverif");
                    DialogHelper.showConfirmDialogWithTitle(activity,
                            activity.getString(R.string.psdk_offline_device),
                            activity.getString(R.string.psdk_offline_device_sms_verify),
                            activity.getString(R.string.psdk_btn_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginPingback.sendSeatPingback("dev_verifcncl", "dev_offverif");
                                }
                            },
                            activity.getString(R.string.psdk_please_verify_phone),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginPingback.sendSeatPingback("dev_offverifgo", "dev_offverif");
                                    DeviceStore.getInstance().setSelectedDevice(device);
                                    // The kick path stores a retry count of 2, while the delete
                                    // path stores 3; the selected device is stored first, so both
                                    // are in DeviceStore before the page switch.
                                    DeviceStore.getInstance().setRetryCount(2);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phoneNumber", UserStateUtils.getPhone());
                                    activity.switchPageWithData(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), bundle);
                                }
                            });
                } else {
                    PassportFacade.getUiHandler().showToast(activity, R.string.psdk_offline_device_fail);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                // 网络异常，请重试
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        }, device, "", "", "", "");
    }

    /**
     * Hides the row only when the cached trusted list is loaded and empty; a null list in the
     * store still shows it. The add entry is clickable while this adapter's list is shorter than
     * trustLimit. For example, with a limit of 3, two devices give a green clickable label, and
     * three give a faded label with the limit note. With no protect devices stored, maxTrust is 0
     * and the entry is always disabled.
     */
    private void buildTrustSection(AccountListView layout) {
        OnlineDeviceInfo deviceList = DeviceStore.getInstance().getTrustDeviceList();
        if (deviceList != null && deviceList.deviceList != null && deviceList.deviceList.size() == 0) {
            layout.setVisibility(View.GONE);
            return;
        }

        layout.setVisibility(View.VISIBLE);
        OnlineDeviceInfo devices = DeviceStore.getInstance().getProtectDevices();
        int maxTrust = 0;
        if (devices != null) {
            maxTrust = devices.trustLimit;
        }

        // Clears earlier content so rebinding a recycled row does not add a second label.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        layout.setLayoutParams(new PtrAbstractLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tView = new TextView(activity);
        // Height is 120 raw pixels, and the left padding below is 30 pixels.
        tView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        tView.setBackgroundColor(Color.parseColor("#ffffff"));
        tView.setGravity(Gravity.CENTER_VERTICAL);
        tView.setPadding(30, 0, 0, 0);
        tView.setTextSize(15);
        // this.devices is the adapter's list, not the local OnlineDeviceInfo of the same name
        // declared above.
        if (this.devices != null && this.devices.size() < maxTrust) {
            tView.setText(activity.getString(R.string.psdk_add_trust_device));
            tView.setTextColor(Color.argb(0xff, 0x0b, 0xbe, 0x06));
            tView.setClickable(true);
            tView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("dev_protadd", "prot_ok");
                    AddTrustDeviceDialog dialog = new AddTrustDeviceDialog();
                    // When the dialog closes, the rows are refilled from the protect devices in
                    // the store so a newly added device appears; with none stored, the list is
                    // left as it was.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            OnlineDeviceInfo protectDevices = DeviceStore.getInstance().getProtectDevices();
                            if (protectDevices != null) {
                                updateDevices(protectDevices.deviceList);
                            }
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager(), "addTrustDevice");
                }
            });
        } else {
            // The tip is the add label followed by the limit text in full-width brackets; indexOf
            // finds where the limit text starts, and the span sets those characters to 24px.
            String trustLimitStr = activity.getString(R.string.psdk_trust_device_limit, maxTrust);
            String tipStr = activity.getString(R.string.psdk_add_trust_device) + "（" + trustLimitStr + "）";
            int trustLimitPos = tipStr.indexOf(trustLimitStr);
            int trustLimitEnd = trustLimitPos + trustLimitStr.length();
            SpannableStringBuilder spanStr = new SpannableStringBuilder(tipStr);
            spanStr.setSpan(new AbsoluteSizeSpan(24), trustLimitPos, trustLimitEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tView.setText(spanStr);
            // Alpha 0x4d is the same green as the clickable state, faded to show it is disabled.
            tView.setTextColor(Color.argb(0x4d, 0x0b, 0xbe, 0x06));
            tView.setClickable(false);
        }
        layout.addView(tView);
    }

    /**
     * Same flow as kickDevice, but on success it also writes the shortened list back into the
     * stored protect devices and asks the trust fragment, if any, to refetch without a loading
     * bar.
     */
    private void deleteTrustDevice(final OnlineDeviceInfo.Device device) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        DeviceRequests.deleteTrustDevice(new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();

                devices.remove(device);
                OnlineDeviceInfo protectDevices = DeviceStore.getInstance().getProtectDevices();
                // The stored protect devices and this adapter now share one list object.
                protectDevices.deviceList = devices;
                DeviceStore.getInstance().setProtectDevices(protectDevices);

                updateDevices(devices);

                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_delete_device_success);
                if (trustFragment != null) {
                    trustFragment.fetchDevices(false);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                activity.dismissLoadingBar();

                if ("P00159".equals(s)) {
                    LoginPingback.sendPagePingback("prot_delverif");
                    DialogHelper.showConfirmDialogWithTitle(activity,
                            activity.getString(R.string.psdk_delete_device),
                            activity.getString(R.string.psdk_offline_device_sms_verify),
                            activity.getString(R.string.psdk_btn_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginPingback.sendSeatPingback("prot_verifcncl", "prot_delverif");
                                }
                            },
                            activity.getString(R.string.psdk_please_verify_phone),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginPingback.sendSeatPingback("prot_delverifgo", "prot_delverif");
                                    DeviceStore.getInstance().setSelectedDevice(device);
                                    DeviceStore.getInstance().setRetryCount(3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phoneNumber", UserStateUtils.getPhone());
                                    activity.switchPageWithData(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), bundle);
                                }
                            });
                } else {
                    PassportFacade.getUiHandler().showToast(activity, R.string.psdk_delete_device_fail);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();

                // 网络异常，请重试
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        }, device, "", "", "", "");
    }

    /**
     * Fills the extra last row with the tip in mode 0 or the trust section otherwise.
     */
    private void bindHeader(AccountListView itemView) {
        if (mode == 0) { // 在线设备
            buildEmptyTip(itemView);
        } else { // 信任设备
            buildTrustSection(itemView);
        }
    }

    /**
     * 创建view holder
     *
     * @param parent 父布局
     * @param type   视图类型
     * @return view holder
     */
    public DeviceViewHolder createDeviceViewHolder(ViewGroup parent, int type) {
        // Type 1 is the extra last row, built in code as an empty AccountListView. Other types
        // inflate the device row without attaching it, since RecyclerView attaches it later.
        if (1 == type) {
            AccountListView listView = new AccountListView(activity);
            return new DeviceViewHolder(listView, true);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.psdk_online_device_item, parent, false);
            return new DeviceViewHolder(view, false);
        }
    }

    /**
     * 绑定view holder
     *
     * @param holder   view holder
     * @param position 列表位置
     */
    public void bindDeviceViewHolder(DeviceViewHolder holder, int position) {
        // The position equal to the list size is the extra row added by getItemCount; positions
        // below it index straight into devices.
        if (position == devices.size()) {
            bindHeader(holder.headerView);
            return;
        }

        final OnlineDeviceInfo.Device device = devices.get(position);
        ImageView pfImg = holder.platformIcon;
        switch (device.platformType) { // 2=Phone 3=Pad, others=PC
            case "2": { // 手机
                pfImg.setImageResource(R.drawable.psdk_online_device_phone);
                break;
            }
            case "3": { // 平板
                pfImg.setImageResource(R.drawable.psdk_online_device_pad);
                break;
            }
            default: { // PC
                pfImg.setImageResource(R.drawable.psdk_online_device_pc);
                break;
            }
        }

        // The remark name is preferred, and the device name is used only when the remark is null
        // or empty.
        String entryName = device.remarkName;
        if (TextUtils.isEmpty(entryName)) { // 优先修改备注名
            entryName = device.deviceName;
        }
        holder.name.setText(entryName);
        // Only the string "1" shows the playing label; null or any other value hides it.
        if ("1".equals(device.isPlaying)) {
            holder.playing.setVisibility(View.VISIBLE);
        } else {
            holder.playing.setVisibility(View.GONE);
        }

        if (mode == 0) { // 我的
            holder.platform.setText(String.format("%s  %s",
                    device.platform,
                    device.platformInfo));
            // Row 0 is labelled as this device in grey. Its listener is cleared because holders
            // are recycled and could keep a kick listener from another row.
            if (position == 0) {
                holder.offline.setOnClickListener(null);
                holder.offline.setText(R.string.psdk_account_primarydevice_benji);
                holder.offline.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.offline.setText(R.string.psdk_offline);
                holder.offline.setTextColor(Color.parseColor("#e32024"));
                holder.offline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginPingback.sendSeatPingback("dev_logout", pageKey);
                        LoginPingback.sendPagePingback("dev_offline");
                        // The dialog's cancel button only logs; only the confirm button calls
                        // kickDevice.
                        DialogHelper.showConfirmDialogWithTitle(activity,
                                activity.getString(R.string.psdk_offline_device),
                                activity.getString(R.string.psdk_offline_device_tip),
                                activity.getString(R.string.psdk_btn_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginPingback.sendSeatPingback("dev_logcncl", "dev_offline");
                                    }
                                },
                                activity.getString(R.string.psdk_offline_device),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginPingback.sendSeatPingback("dev_logoutok", "dev_offline");
                                        kickDevice(device);
                                    }
                                });
                    }
                });
            }
        } else { // 信任
            // A trusted row shows the formatted add time and then the device name, instead of
            // platform details.
            String dateTime = DisplayFormatter.formatTimestamp(device.addTime);
            holder.platform.setText(String.format("%s  %s",
                    dateTime,
                    device.deviceName));
            // Red is the default for delete; row 0 overrides it with grey below.
            holder.offline.setTextColor(Color.parseColor("#eb3f25"));
            if (position == 0) {
                holder.offline.setOnClickListener(null);
                holder.offline.setText(R.string.psdk_account_primarydevice_benji);
                holder.offline.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.offline.setText(R.string.psdk_delete);
                holder.offline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginPingback.sendSeatPingback("prot_deldev", "prot_ok");
                        LoginPingback.sendPagePingback("prot_confdel");
                        DialogHelper.showConfirmDialog(activity,
                                activity.getString(R.string.psdk_delete_device_tip),
                                activity.getString(R.string.psdk_btn_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginPingback.sendSeatPingback("prot_delcncl", "prot_confdel");
                                    }
                                },
                                activity.getString(R.string.psdk_delete_device),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginPingback.sendSeatPingback("prot_delok", "prot_confdel");
                                        deleteTrustDevice(device);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Stores the reference even when it is null but notifies only for a non-null list. After null,
     * getItemCount returns 0 on the next layout.
     */
    public void updateDevices(List<OnlineDeviceInfo.Device> deviceList) {
        this.devices = deviceList;
        if (this.devices != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 devices give 4 items: positions 0 to 2 are devices and 3 is the extra
        // row. An empty list gives 0, so no extra row is shown.
        final int count = devices != null && devices.size() > 0 ? devices.size() + 1 : 0;

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra row is type 1 and every device row is type 0, which matches the check in
        // createDeviceViewHolder.
        if (position == devices.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeviceViewHolder((DeviceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    /**
     * Header holders set only headerView, and device holders set only the row views, so each
     * leaves the other group null.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView platform;
        public TextView offline;
        public TextView playing;
        private ImageView platformIcon;

        public AccountListView headerView;

        public DeviceViewHolder(View itemView, boolean isHeader) {
            super(itemView);
            if (!isHeader) {
                platformIcon = (ImageView) itemView.findViewById(R.id.iv_device_platform);
                name = (TextView) itemView.findViewById(R.id.tv_device_name);
                platform = (TextView) itemView.findViewById(R.id.tv_device_platform);
                offline = (TextView) itemView.findViewById(R.id.tv_offline);
                playing = (TextView) itemView.findViewById(R.id.psdk_tv_playing);
            } else {
                headerView = (AccountListView) itemView;
            }
        }
    }

    /**
     * Same as updateDevices, including its handling of null.
     */
    public void setData(List<OnlineDeviceInfo.Device> deviceList) {
        updateDevices(deviceList);
    }
}
