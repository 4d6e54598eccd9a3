/*
 * Shows whether the camera, storage-read and fine-location permissions are granted, and lets the
 * user open this app's system settings page or an explanatory web page. onCreateView inflates the
 * layout and binds the views, onViewCreated styles the status bar and sets up the toolbar and
 * description links, and onResume rechecks each permission so the text reflects changes made in
 * system settings. Clicks on the three read buttons share one handler, debounced through
 * lastClickTime.
 */
package com.iqiyi.feeds.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.jsbridge.WebViewActivity;

public class PrivacySettingFragment extends BaseFeedFragment {
    private static final String TAG = PrivacySettingFragment.class.getSimpleName();

    @BindView(R.id.go_setting_camera)
    TextView goSettingCamera;

    @BindView(R.id.desc_camera)
    TextView descCamera;

    @BindView(R.id.go_setting_photo)
    TextView goSettingPhoto;

    @BindView(R.id.desc_photo)
    TextView descPhoto;

    @BindView(R.id.go_setting_location)
    TextView goSettingLocation;

    @BindView(R.id.desc_location)
    TextView descLocation;

    /**
     * Time in milliseconds of the last accepted click on the settings buttons; ignored clicks do
     * not update it.
     */
    private long lastClickTime = 0;

    /**
     * Updates the permission text view indicating whether the permission has been denied or not.
     *
     * @param textView   text view to update
     * @param permission permission to be checked
     */
    private void updatePermissionText(TextView textView, String permission) {
        // Skips the update while the fragment is detached, since the permission check needs a
        // context.
        if (getActivity() == null) {
            return;
        }
        int permissionState = ContextCompat.checkSelfPermission(getActivity(), permission);
        // Any result other than granted shows the denied text.
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            textView.setText(getString(R.string.video_capture_permission_allowed));
        } else {
            textView.setText(getString(R.string.video_capture_permission_denied));
        }
    }

    /**
     * 设置描述文字，末尾6个字符为超链
     *
     * @param textView 目标控件
     * @param label    文字描述
     * @param url      超链
     * @param title    页面标题
     */
    private void setDescriptionWithLink(final TextView textView, final String label,
                                        final String url, final String title) {

        // The last six characters of label become the link, so label must be at least six
        // characters long; for a 20-character label the span covers indices 14 to 20.
        SpannableString content = new SpannableString(label);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openWebView(url, title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn in this
                // fixed color without the default underline.
                ds.setColor(Color.parseColor("#ff051a"));
            }
        };
        content.setSpan(clickableSpan, content.length() - 6, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod lets the span receive touch events; without it tapping the text would
        // not reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(content);
    }

    private void initViews() {
        setDefaultToolbar();
        setTitle(getResources().getString(R.string.privacy_set));
        getToolbarHelper().setBackPressListener(() -> {
            PrivacySettingFragment.this.goBack();
        });
        setupDescriptions();
    }

    private void setupDescriptions() {
        setDescriptionWithLink(descCamera, getString(R.string.video_capture_permission_desc),
                getString(R.string.video_capture_permission_url), getString(R.string.video_capture_permission_title));
        setDescriptionWithLink(descPhoto, getString(R.string.photo_permission_desc),
                getString(R.string.photo_permission_url), getString(R.string.photo_permission_title));
        setDescriptionWithLink(descLocation, getString(R.string.location_permission_desc),
                getString(R.string.location_permission_url), getString(R.string.location_permission_title));
    }

    private void refreshPermissionStates() {
        updatePermissionText(goSettingCamera, Manifest.permission.CAMERA);
        updatePermissionText(goSettingPhoto, Manifest.permission.READ_EXTERNAL_STORAGE);
        updatePermissionText(goSettingLocation, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void goBack() {
        if (getActivity() != null) {
            // Pops this fragment when the back stack has entries; otherwise finishes the hosting
            // activity.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * 点击跳转系统应用设置页，500ms内的重复点击忽略
     */
    @OnClick({R.id.read_agreement, R.id.read_personal_pirvacy, R.id.read_location_agreement})
    public void onClickAgreement() {
        // Wall-clock debounce: clicks at 1000 ms and 1300 ms differ by 300, under 500, so the
        // second is dropped; a click at 1600 ms differs by 600, is accepted and becomes the new
        // reference.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        openAppSettings();
    }


    void openAppSettings() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI tells the system settings app which application's details page to
            // open.
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }


    void openWebView(String link, String title) {
        // The link and title travel as extras under the keys url and title.
        Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_privacy_setting, container, false);
        // Binding fills the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so after returning from the settings page the texts show the
        // current permission state.
        refreshPermissionStates();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
        initViews();
    }
}
