/*
 * Shows a bottom-sheet dialog for picking a new avatar from two image views, handing the picking
 * work to AvatarEditHelper. The origin code arrives through the arguments, survives recreation
 * through onSaveInstanceState, and decides where handleResult sends the flow. onCreateDialog
 * creates the helper with this fragment as its callback. The fragment forwards activity results to
 * the helper, and the helper calls setAvatarUrl back with the chosen URL. Back, close and host
 * close requests also go through handleResult, with an empty string or a null URL.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class LitePhotoSelectAltDialog extends LiteDialogFragment implements AvatarEditCallback {
    /**
     * The same key is used for the arguments and for the saved-state bundle.
     */
    private static final String FROM = "LitePhotoSelectUI_FROM";
    /**
     * 100 routes to EditInfoDialog, 102 routes to LiteSingleAvatarDialog, and any other value
     * finishes the host. LiteSingleAvatarDialog.pickImage opens this dialog with 102.
     */
    private int from;

    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView backButton;

    private TextView leftCountView;
    private TextView rightCountView;

    /**
     * Assigned only in onCreateDialog; onActivityResult forwards to it.
     */
    private AvatarEditHelper photoSelectHelper;

    public static LitePhotoSelectAltDialog newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, from);
        LitePhotoSelectAltDialog fragment = new LitePhotoSelectAltDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the helper once an avatar URL is ready; the URL goes to handleResult unchanged.
     */
    @Override
    public void setAvatarUrl(String avatarUrl) {
        handleResult(from, avatarUrl);
    }

    /**
     * Routed cases dismiss this sheet first and then open the next one with picUrl, which may be
     * null (close) or "" (back). For example, from=102 with back opens LiteSingleAvatarDialog with
     * an empty URL, so it shows its upload placeholder.
     */
    private void handleResult(int from, String picUrl) {
        switch (from) {
            case 100:
                dismiss();
                EditInfoDialog.launch(hostActivity, picUrl);
                break;

            case 102:
                dismiss();
                LiteSingleAvatarDialog.show(hostActivity, picUrl);
                break;

            default:
                finishHostActivity();
                break;
        }
    }

    public static void show(FragmentActivity activity, int from) {
        FragmentManager fm = activity.getSupportFragmentManager();
        LitePhotoSelectAltDialog.newInstance(from).show(fm, "LitePhotoSelectUI");
    }

    @Override
    public void showLoading() {
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        hostActivity.dismissLoadingBar();
    }

    /**
     * The nickname and cancel callbacks and onAvatarReady are no-ops; this dialog reacts only to
     * setAvatarUrl.
     */
    @Override
    public void onNicknameChanged(String nickname) {

    }

    @Override
    public void onAvatarReady() {

    }

    @Override
    public void onPickCancelled() {

    }

    /**
     * A host close request acts like the close button: handleResult with a null URL.
     */
    @Override
    protected void onCloseRequested() {
        handleResult(from, null);
    }

    protected View createContentView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_pic_select, null);
    }

    /**
     * Every result is forwarded to the helper after the default handling, with no filtering by
     * request code here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoSelectHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments because onSaveInstanceState writes the
        // current from. If neither bundle exists, from stays 0, which handleResult treats as the
        // default case and finishes the host.
        Bundle bundle = null;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            Bundle bundle2 = getArguments();
            if (bundle2 != null) {
                bundle = bundle2;
            }
        }

        if (bundle == null) return;
        from = bundle.getInt(FROM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = createContentView();
        // The helper receives the activity, this fragment twice, the root view and the saved
        // state. It must exist before the image listeners below can call it.
        photoSelectHelper = new AvatarEditHelper(hostActivity, this, this, rootView, savedInstanceState);

        closeButton = rootView.findViewById(R.id.psdk_half_info_close);

        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        backButton.setVisibility(View.VISIBLE);

        leftCountView = rootView.findViewById(R.id.psdk_half_info_images_left);
        rightCountView = rootView.findViewById(R.id.psdk_half_info_images_right);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back passes an empty string rather than null, unlike close.
                handleResult(from, "");
            }
        });

        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        String title = PassportSdkUtils.getExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        // Each image view passes its own id, so the helper can tell which image was tapped.
        leftCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                photoSelectHelper.onImageClick(v.getId());
            }
        });
        rightCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSelectHelper.onImageClick(v.getId());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(from, null);
            }
        });

        return createBottomDialog(rootView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes from under the same key that onCreate reads on recreation.
        outState.putInt(FROM, from);
    }
}
