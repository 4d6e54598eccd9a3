/*
 * Shows a bottom-sheet dialog that presents the user's current nickname and avatar as defaults and
 * offers three choices: accept them, improve them, or close. The static show methods build the
 * fragment through newInstance, which stores an origin code and an optional image URL in the
 * arguments. onCreate reads those arguments back, and onCreateDialog inflates the layout, fills
 * the views and wires the buttons. Confirm moves on to the gender or birthday dialog depending on
 * stored flags. Better opens a nickname-only editor or the full info editor depending on the
 * origin code. Close may show a warning toast and then ends the host activity.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.net.Uri;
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

public class LiteInfoDefaultDialog extends LiteDialogFragment {
    /**
     * newInstance writes these argument keys and onCreate reads them, so the two must stay in
     * step.
     */
    private static final String KEY_FROM = "KEY_FROM";
    private static final String KEY_IMG_URL = "KEY_IMG_URL";
    /**
     * Origin code from the caller: 201 sends the better button to LiteSingleNicknameDialog, and
     * any other value, including the default 0, sends it to EditInfoDialog.
     */
    private int from;

    private View contentView;
    private TextView titleView;
    private ImageView closeButton;
    private AvatarImageView avatarView;

    private TextView defaultTextView;
    private TextView confirmButton;
    private TextView betterButton;

    /**
     * Optional; when null or empty, the avatar falls back to the icon URL from UserStateUtils.
     */
    private String imageUrl;

    public static LiteInfoDefaultDialog newInstance(int from, String imgUrl) {
        LiteInfoDefaultDialog dialg = new LiteInfoDefaultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_IMG_URL, imgUrl);
        dialg.setArguments(bundle);
        return dialg;
    }

    /**
     * Passes a null image URL, so the avatar shows the stored user icon.
     */
    public static void show(FragmentActivity activity, int from) {
        showWithImage(activity, from, null);
    }

    public static void showWithImage(FragmentActivity activity, int from, String imgUrl) {
        FragmentManager fm = activity.getSupportFragmentManager();
        LiteInfoDefaultDialog.newInstance(from, imgUrl).show(fm, "LiteInfoDefaultUI");
    }

    private View inflateView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_avater_nickname_default, null);
    }

    /**
     * Acts only when the session requires verification, and then shows a toast if either the
     * nickname or the avatar is flagged hidden. It never blocks closing, because both callers
     * finish the host right after it.
     */
    private void checkNicknameAndIcon() {
        if (LoginSession.getInstance().isVerifyRequired()) {
            boolean nicknameHidden = LoginSpStore.isNickHidden();
            boolean avatarHidden = LoginSpStore.isIconHidden();

            if (nicknameHidden || avatarHidden)
                PassportFacade.getUiHandler().showToast(PassportFacade.getAppContext(), R.string.psdk_modify_nickname_and_icon_can_publish);
        }
    }

    @Override
    protected void showLoading() {
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    protected void hideLoading() {
        hostActivity.dismissLoadingBar();
    }

    /**
     * Behaves the same as the close button: check for the toast first, then finish the host
     * activity.
     */
    @Override
    protected void onCloseRequested() {
        checkNicknameAndIcon();
        finishHostActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, from stays 0 and imageUrl stays null, so the dialog still renders
        // with the defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt(KEY_FROM);
            imageUrl = bundle.getString(KEY_IMG_URL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = inflateView();
        titleView = contentView.findViewById(R.id.psdk_half_info_title);
        // The host intent's "title" extra replaces the layout title only when it is non-empty.
        String title = PassportSdkUtils.getExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        closeButton = contentView.findViewById(R.id.psdk_half_info_close);

        avatarView = contentView.findViewById(R.id.psdk_half_info_avatar);
        defaultTextView = contentView.findViewById(R.id.psdk_half_info_text_default);
        String uname = UserStateUtils.getUname();
        // The current user name fills the placeholder in the default text resource.
        defaultTextView.setText(hostActivity.getString(R.string.psdk_half_info_text_default, uname));

        confirmButton = contentView.findViewById(R.id.psdk_half_info_confirm);
        betterButton = contentView.findViewById(R.id.psdk_half_info_better);

        // A supplied URL wins; otherwise the avatar shows UserStateUtils.getIcon().
        if (!TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageURI(Uri.parse(imageUrl));
        } else {
            avatarView.setImageURI(Uri.parse(UserStateUtils.getIcon()));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are checked in order: the fingerprint flag leads to GenderDialog,
                // otherwise the mobile flag leads to BirthdayDialog. In both cases this sheet is
                // dismissed before the next one opens. With neither flag set, the host finishes.
                if (LoginSpStore.isFingerprintUnsupported()) {
                    dismiss();
                    GenderDialog.launch(hostActivity);
                } else if (LoginSpStore.isMobileLoginUnsupported()) {
                    dismiss();
                    BirthdayDialog.launch(hostActivity);
                } else {
                    finishHostActivity();
                }
            }
        });
        betterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, when LiteSingleNicknameDialog closes it reopens this dialog with
                // 201, so tapping better returns to the nickname dialog. In both branches the
                // dialog is dismissed after the next one is shown.
                if (from == 201) {
                    LiteSingleNicknameDialog.show(hostActivity);
                } else
                    EditInfoDialog.launch(hostActivity, imageUrl);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNicknameAndIcon();
                finishHostActivity();
            }
        });

        // The theme is applied to the content view before it is wrapped in the bottom dialog.
        ThemeHelper.applyTheme(contentView);
        return createBottomDialog(contentView);
    }

}
