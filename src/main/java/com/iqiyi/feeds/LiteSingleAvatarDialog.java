/*
 * Shows a bottom-sheet dialog that previews a chosen local image as the new avatar and uploads it
 * when Save is tapped. The image path arrives through the arguments; onCreateDialog shows it as a
 * file URI, or a placeholder when absent. Tapping the avatar reopens the picker with code 102,
 * which brings a fresh instance of this dialog back with the picked path. Upload goes through
 * PicRequester, which reports to uploadHandler on the main looper. On success the handler writes
 * the returned URL into the cached user info, and navigateAfterSave chooses the next step.
 * showLoading and hideLoading disable and re-enable Save around the request.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public class LiteSingleAvatarDialog extends LiteDialogFragment {
    /**
     * Argument key; newInstance writes it and onCreate reads it.
     */
    private static final String KEY_IMG_URL = "lite_key_url";
    private View contentView;
    private String imageUrl;

    private TextView titleView;
    private ImageView closeButton;
    private AvatarImageView avatarView;
    private TextView saveButton;

    /**
     * Bound to the main looper, so these branches may touch views. Messages are ignored while
     * hostActivity is null. what 1 carries the new icon URL in obj, what 2 carries an optional
     * error, and any other code only ends loading.
     */
    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (hostActivity != null) {
                switch (msg.what) {
                    case 1:
                        LiteSingleAvatarDialog.this.hideLoading();

                        PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_tips_upload_avator_success);
                        String avatarUrl = (String) msg.obj;
                        // The user info is saved before navigating, so the next dialog already
                        // sees the new icon.
                        saveIcon(avatarUrl);
                        navigateAfterSave();
                        break;

                    case 2:
                        LiteSingleAvatarDialog.this.hideLoading();

                        // A string error starting with P00181 holds its dialog text after the
                        // first '#': "P00181#abc" shows "abc". With no '#', indexOf gives -1 and
                        // the whole string is shown.
                        if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                            String error = (String) msg.obj;
                            int index = error.indexOf("#");
                            DialogHelper.showDialog(hostActivity, error.substring(index + 1), null);
                        } else {
                            PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_tips_upload_avator_failure);
                        }
                        break;

                    default:
                        LiteSingleAvatarDialog.this.hideLoading();
                        break;
                }
            }
        }
    };

    public static LiteSingleAvatarDialog newInstance(String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMG_URL, imgUrl);
        LiteSingleAvatarDialog dialog = new LiteSingleAvatarDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void show(FragmentActivity activity, String imgUrl) {
        FragmentManager fm = activity.getSupportFragmentManager();
        LiteSingleAvatarDialog.newInstance(imgUrl).show(fm, "LiteSingeAvatarUI");
    }

    private View inflateView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_single_avatar, null);
    }

    private void uploadAvatar(String imgUrl) {
        // A null or empty path returns at once, so no loading bar appears and nothing is sent.
        if (PassportSdkUtils.isNullOrEmpty(imgUrl)) return;
        PicRequester uploader = new PicRequester();
        uploader.setHandler(uploadHandler);
        if (!PassportSdkUtils.isNullOrEmpty(imgUrl)) {
            showLoading();
            // The upload sends the path together with cookie_qencry from the login response, which
            // is fetched from the passport module with PassportExBean 101.
            uploader.loadPic(imgUrl, ((UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().
                    execute(PassportExBean.obtain(101))).getLoginResponse().cookie_qencry);
        }
    }



    /**
     * Dismisses first, then opens LitePhotoSelectAltDialog with 102; its handleResult shows a new
     * LiteSingleAvatarDialog with the picked URL.
     */
    private void pickImage() {
        dismiss();
        LitePhotoSelectAltDialog.show(hostActivity, 102);
    }

    /**
     * Clears the icon-hidden flag. If verification is required the flow ends here; otherwise the
     * first matching flag picks the next dialog, and with no matching flag the host finishes.
     */
    private void navigateAfterSave() {
        LoginSpStore.setUserIconHidden(false);

        if (LoginSession.getInstance().isVerifyRequired()) {
            clearCallbackAndFinish();
        } else if (LoginSpStore.isFingerprintUnsupported()) {
            // Each branch dismisses this sheet before launching the next one, so two sheets never
            // stack.
            dismiss();
            GenderDialog.launch(hostActivity);
        } else if (LoginSpStore.isMobileLoginUnsupported()) {
            dismiss();
            BirthdayDialog.launch(hostActivity);
        } else {
            finishHostActivity();
        }
    }

    private void onCloseClicked() {
        finishHostActivity();
    }


    @Override
    public void showLoading() {
        // Uses saveButton, so it may only run after onCreateDialog has bound the views.
        saveButton.setEnabled(false);
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        saveButton.setEnabled(true);
        hostActivity.dismissLoadingBar();
    }

    /**
     * Edits a copy of the user info, setting the icon only when a login response exists, and
     * always writes the copy back through updateUserInfo.
     */
    public void saveIcon(final String avator) {
        UserInfo mUserInfo = PassportFacade.getUserInfoCopy();
        if (mUserInfo.getLoginResponse() != null) {
            mUserInfo.getLoginResponse().icon = avator;
        }
        PassportFacade.updateUserInfo(mUserInfo);
    }

    @Override
    protected void onCloseRequested() {
        onCloseClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, imageUrl stays null, so the placeholder shows and Save does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageUrl = bundle.getString(KEY_IMG_URL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = inflateView();

        closeButton = contentView.findViewById(R.id.psdk_half_info_close);
        avatarView = contentView.findViewById(R.id.psdk_half_info_avatar);
        saveButton = contentView.findViewById(R.id.psdk_half_info_save);

        titleView = contentView.findViewById(R.id.psdk_half_info_title);
        String title = PassportSdkUtils.getExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);


        if (!TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageURI(Uri.parse("file://" + imageUrl));
            saveButton.setEnabled(true);
        } else {
            avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the path from the arguments is the one
                // uploaded.
                uploadAvatar(imageUrl);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar replaces this dialog with the picker instead of editing in
                // place.
                pickImage();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });

        return createBottomDialog(contentView);
    }

}
