/*
 * Binds OnlineDeviceInfo devices into rows of psdk_add_trust_device_item and reports each pick or
 * unpick to the AddTrustDeviceDialog through updateSelection. Rows stay empty until setDevices
 * supplies a non-null list. The limit is checked against DeviceStore's protected devices at tap
 * time. When the limit blocks a pick, a toast placed halfway down the dialog's decor height shows
 * the limit instead.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.velreren.android.video.ui.account.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick more trusted devices. Each row's check image enabled state is the selection
 * mark. selectedCount caps new picks against trustLimit minus the devices already protected.
 */
public class TrustDeviceAdapter extends RecyclerView.Adapter {

    private MultiPageAccountActivity activity;
    private List<OnlineDeviceInfo.Device> devices;
    private AddTrustDeviceDialog listener;
    /**
     * selectedCount and selectedDevices change together in toggleDevice, so the count equals the
     * set size.
     */
    private int selectedCount = 0;
    /**
     * Set membership depends on Device's equals and hashCode.
     */
    private Set<OnlineDeviceInfo.Device> selectedDevices = new HashSet<>();

    public TrustDeviceAdapter(Context context, AddTrustDeviceDialog listener) {
        // context must be a MultiPageAccountActivity, or the cast throws.
        this.activity = (MultiPageAccountActivity) context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TrustDeviceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_add_trust_device_item, parent, false);
        return new TrustDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDevice((TrustDeviceViewHolder) holder, position);
    }

    public void bindDevice(final TrustDeviceViewHolder holder, int position) {
        final OnlineDeviceInfo.Device device = devices.get(position);
        // "2" gives the phone icon, "3" the pad icon, and any other value the pc icon.
        switch (device.platformType) {
            case "2":
                holder.platformIcon.setImageResource(R.drawable.psdk_online_device_phone);
                break;
            case "3":
                holder.platformIcon.setImageResource(R.drawable.psdk_online_device_pad);
                break;
            default:
                holder.platformIcon.setImageResource(R.drawable.psdk_online_device_pc);
                break;
        }

        String deviceName = device.deviceName;
        // An empty device name falls back to the device model.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = device.deviceModel;
        }
        holder.nameView.setText(deviceName);
        holder.platformView.setText(device.platform + "  " + device.platformInfo);
        // The check state is set again from the set on every bind, because holders are recycled
        // and the constructor clears it only once.
        holder.checkStatus.setEnabled(selectedDevices.contains(device));

        // The listener is replaced on each bind, so a tap always toggles the device currently
        // bound to this holder.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDevice(holder.checkStatus, device);
            }
        });
    }

    private void toggleDevice(ImageView imageView, OnlineDeviceInfo.Device device) {
        // The view's enabled state is read as the current selection, and a tap flips it.
        boolean status = imageView.isEnabled();
        if (status) {
            imageView.setEnabled(false);
            selectedDevices.remove(device);
            selectedCount --;
            listener.updateSelection(device, false);
        } else {
            OnlineDeviceInfo devicesInfo = DeviceStore.getInstance().getProtectDevices();
            // If no protected-device info or list is available, a pick tap is ignored without any
            // message.
            if (devicesInfo != null && devicesInfo.deviceList != null) {
                // Example: with 2 protected and trustLimit 5, picks succeed while selectedCount
                // is 0, 1 or 2. So 3 can be added, and a fourth tap shows the limit toast.
                if (selectedCount + devicesInfo.deviceList.size() < devicesInfo.trustLimit) {
                    imageView.setEnabled(true);
                    selectedDevices.add(device);
                    selectedCount ++;
                    listener.updateSelection(device, true);
                } else {
                    int top = listener.measureDecorHeight() / 2;
                    String text = String.format(activity.getString(R.string.psdk_trust_device_limit),
                            devicesInfo.trustLimit);
                    PassportFacade.getUiHandler().showToastWithOffset(activity, text, top);
                }
            }
        }
    }

    public void setDevices(List<OnlineDeviceInfo.Device> result) {
        // A null result keeps the current list, and the current selection is kept when the list is
        // replaced.
        if (result != null) {
            this.devices = result;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return devices == null || devices.size() <= 0 ? 0 : devices.size();
    }

    public class TrustDeviceViewHolder extends RecyclerView.ViewHolder {
        private AccountItemView itemRoot;
        private ImageView platformIcon;
        private ImageView checkStatus;
        private TextView nameView;
        private TextView platformView;

        public TrustDeviceViewHolder(View itemView) {
            super(itemView);
            itemRoot = (AccountItemView) itemView.findViewById(R.id.rl_item_root);
            checkStatus = (ImageView) itemView.findViewById(R.id.img_check_status);
            // A new holder starts unselected.
            checkStatus.setEnabled(false);
            platformIcon = (ImageView) itemView.findViewById(R.id.iv_device_platform);
            nameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            platformView = (TextView) itemView.findViewById(R.id.tv_device_platform);
        }
    }
}
