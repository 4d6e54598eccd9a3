/*
 * A debug screen listing device, build and account details. onCreateView binds the views and fills
 * each one once from helpers, preferences, Build constants, the window's display and
 * /proc/meminfo. The displayed values do not refresh until the view is created again. Two buttons
 * copy either device id field to the clipboard and confirm with a short toast.
 */
package com.iqiyi.debugdog.fragments;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.feeds.DebugToolHelper;
import com.iqiyi.feeds.BaseDebugFragment;
import butterknife.ButterKnife;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.spkit.SettingSPKit;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class DeviceInfoFragment extends BaseDebugFragment {
    @BindView(R.id.tv_git_version)
    TextView tv_git_version;
    @BindView(R.id.device_id)
    EditText deviceIdText;
    @BindView(R.id.device_id_v2)
    EditText deviceIdTextV2;
    @BindView(R.id.build_time)
    TextView buildTimeText;
    @BindView(R.id.build_user)
    TextView buildUserText;

    @BindView(R.id.ppuid_tv)
    TextView mPPuidTv;
    @BindView(R.id.telephone_tv)
    TextView mteleTv;
    @BindView(R.id.debug_version_code)
    TextView mVersionCodeView;
    @BindView(R.id.debug_version_name)
    TextView mVersionNameView;
    @BindView(R.id.debug_tinker_info)
    TextView mTinkerInfoView;
    @BindView(R.id.debug_init_version_code)
    TextView mInitVersionView;
    @BindView(R.id.pecker_info_version)
    TextView peckerVersion;
    @BindView(R.id.cpu_info)
    TextView mCPUInfo;
    @BindView(R.id.height_width)
    TextView mHeightAndWidth;
    @BindView(R.id.total_memory)
    TextView mTotalMemory;
    @BindView(R.id.system_version)
    TextView mSystemVersion;
    @BindView(R.id.device_brand)
    TextView mDeviceBrand;
    @BindView(R.id.system_model)
    TextView mSystemModel;

    @SuppressLint("DigitDetector")
    String readTotalMemory() {
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/meminfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(fr, 8192);
        String memoryLine = null;
        // Stays 0 if reading fails with an IOException, which gives "0MB".
        long totalMemory = 0;
        try {
            memoryLine = br.readLine();
            String subMemoryLine = memoryLine.split("\\s+")[1];
            totalMemory = Long.parseLong(subMemoryLine);
            // Integer division truncates, so any remainder below 1 MB is dropped.
            totalMemory /= 1024;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(totalMemory) + "MB";
    }

    /**
     * Returns height first, e.g. "1920x1080" for a portrait display 1080 pixels wide. The fragment
     * must be attached, because getActivity supplies the window manager.
     */
    public String getScreenResolution()
    {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        return ""+height+"x"+width;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_debug_fragment_device_info, container, false);
        // mUnbinder keeps the binding so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, rootView);

        deviceIdText.setText(PingbackHelper.getInstance().getU());
        deviceIdTextV2.setText(PingbackHelper.getInstance().getQYidV2());
        String BuildTime = DebugToolHelper.getBuildTime();
        buildTimeText.setText(BuildTime);
        String BuildUser = DebugToolHelper.getBuildUser();
        buildUserText.setText(BuildUser);

        // The user id and phone number are shown only while logged in; otherwise both rows use
        // GONE and take no space in the layout.
        if(PassportUtil.isLogin()){
            mPPuidTv.setVisibility(View.VISIBLE);
            mteleTv.setVisibility(View.VISIBLE);
            mPPuidTv.setText("UID: "+PassportUtil.getUserInfo().getLoginResponse().getUserId());
            mteleTv.setText("TEL: "+PassportUtil.getUserInfo().getLoginResponse().phone);
        } else {
            mPPuidTv.setVisibility(View.GONE);
            mteleTv.setVisibility(View.GONE);
        }
        String git_version = DebugToolHelper.getGitRevision();
        tv_git_version.setText("GIT_REVISION: " + git_version);
        mVersionCodeView.setText(String.valueOf(AppUtils.getAppVersionCode()));
        mVersionNameView.setText(AppUtils.getAppVersionName());
        HashMap versionRecord = DebugToolHelper.getPatchInfo(App.getInstance());
        // Without patch info the text reads "No Patch"; otherwise it is the map's toString.
        mTinkerInfoView.setText(versionRecord == null ? "No Patch" : versionRecord.toString());
        // Shows 0 when no initial install version has been stored.
        int initVersion = SettingSPKit.getInstance().getInt("init_install_version", 0);
        mInitVersionView.setText(initVersion+"");
        peckerVersion.setText(DebugToolHelper.getPeckerVersion());

        mSystemModel.setText(android.os.Build.MODEL);
        mDeviceBrand.setText(android.os.Build.BRAND);
        mSystemVersion.setText(android.os.Build.VERSION.RELEASE);
        mTotalMemory.setText(readTotalMemory());

        mHeightAndWidth.setText(getScreenResolution());
        mCPUInfo.setText(Build.HARDWARE);
        return rootView;
    }

    @OnClick(R.id.debug_copydevid)
    public void ondevbtnClick(View v) {
        // getContext must be non-null, so this only works while the fragment is attached.
        ClipboardManager cmb = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(deviceIdText.getText().toString());
        Toast.makeText(super.getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.debug_copydevid_v2)
    public void ondevcopybtnClick(View v) {
        ClipboardManager cmb = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(deviceIdTextV2.getText().toString());
        Toast.makeText(super.getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
