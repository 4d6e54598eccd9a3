/*
 * Shows a bottom-sheet dialog for choosing a new avatar from two image views, with the choosing
 * and its activity results handled by AvatarEditPresenterImpl. An origin code passed in the
 * arguments is kept across recreation and selects, in handleResult, which dialog comes next or
 * whether the host finishes. The presenter is created in onCreateDialog with this fragment as its
 * callback and reports a chosen URL through setAvatarUrl. Before routing, that callback also
 * clears the stored icon-hidden flag. Back, close and host close requests route through
 * handleResult with "" or null.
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

public class LitePhotoSelectDialog extends LiteDialogFragment implements AvatarEditCallback {
    /**
     * This key is shared by the arguments and the saved-state bundle.
     */
    private static final String FROM = "LitePhotoSelectUI_FROM";
    /**
     * 1000 routes to EditInfoDialog, 1002 routes to LiteSingleAvatarDialog, and any other value
     * finishes the host.
     */
    private int from;

    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView backButton;

    private TextView leftCountView;
    private TextView rightCountView;

    /**
     * Created only in onCreateDialog; onActivityResult and the image listeners call it.
     */
    private AvatarEditPresenterImpl photoSelectHelper;

    public static LitePhotoSelectDialog newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, from);
        LitePhotoSelectDialog fragment = new LitePhotoSelectDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        // Clears the icon-hidden flag before routing, so a later checkNicknameAndIcon no longer
        // counts the avatar as hidden.
        LoginSpStore.setUserIconHidden(false);
        handleResult(from, avatarUrl);
    }

    /**
     * Routed cases dismiss this sheet before opening the next one. The URL may be null (close) or
     * "" (back); for example, from=1002 with back opens LiteSingleAvatarDialog showing its
     * placeholder.
     */
    private void handleResult(int from, String picUrl) {
        switch (from) {
            case 1000:
                dismiss();
                EditInfoDialog.launch(hostActivity, picUrl);
                break;

            case 1002:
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
        LitePhotoSelectDialog.newInstance(from).show(fm, "LitePhotoSelectUI");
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
     * These callbacks are intentionally empty here; only setAvatarUrl drives navigation.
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
     * A host close request goes the same way as the close button: handleResult with null.
     */
    @Override
    protected void onCloseRequested() {
        handleResult(from, null);
    }

    protected View createContentView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_pic_select, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoSelectHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        // Saved state is preferred over the arguments because onSaveInstanceState stores the live
        // from value. With neither bundle, from is 0 and every exit finishes the host.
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
        // Built before the listeners below because the image clicks delegate to it; the saved
        // state is handed over as well.
        photoSelectHelper = new AvatarEditPresenterImpl(hostActivity, this, this, rootView, savedInstanceState);

        closeButton = rootView.findViewById(R.id.psdk_half_info_close);

        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        backButton.setVisibility(View.VISIBLE);

        leftCountView = rootView.findViewById(R.id.psdk_half_info_images_left);
        rightCountView = rootView.findViewById(R.id.psdk_half_info_images_right);

        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        String title = PassportSdkUtils.getExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back uses an empty string while close uses null; both reach the same switch.
                handleResult(from, "");
            }
        });

        leftCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's id tells the presenter which of the two images was chosen.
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

        // Persists from under the key onCreate reads when the fragment is recreated.
        outState.putInt(FROM, from);
    }

}
