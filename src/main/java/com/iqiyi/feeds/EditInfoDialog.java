/*
 * Runs a bottom dialog where the user sets an avatar and a nickname. Save is enabled only when
 * iconSaved is true and the nickname field is not empty; hideLoading and onAvatarReady both apply
 * this rule. The nickname can be typed, or filled from a QQ profile through QqLoginCallback, or
 * from a WeChat profile. The WeChat path uses a code broadcast to WxCodeReceiver, then
 * loadWxProfile and applyQqProfile. Save checks the length, sends the nickname through
 * requestEncryptedLoginAlt, and on success proceedAfterSave either ends the flow or opens
 * GenderDialog or BirthdayDialog. iconUrl and iconSaved survive recreation through the saved-state
 * bundle. The nickname text is mirrored into LoginSession's channel id.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.velreren.android.video.ui.account.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class EditInfoDialog extends LiteDialogFragment implements AvatarEditCallback {


    protected View rootView;
    protected View saveButton;
    private AvatarNameEditor nicknameEditor;
    private TextView titleView;
    private ImageView closeButton;

    private AvatarImageView avatarView;
    private WxCodeReceiver wxReceiver;
    /**
     * True once an avatar URL exists, either passed in at launch or set after a reported upload
     * success. It is one half of the Save enabling rule.
     */
    private boolean iconSaved;
    /**
     * Avatar URL from the launch arguments or the last successful upload. It is saved in
     * onSaveInstanceState and passed on when the dialog closes.
     */
    private String iconUrl;
    /**
     * Cache key whose temp files are cleared in onDestroyView.
     */
    private String qqImageCacheKey = "qqImgTemp";
    private String wxImageCacheKey = "wxImgTemp";

    /**
     * Receives the WeChat auth code broadcast registered in startWxLogin. A non-null "code" extra
     * starts loadWxProfile. A null intent or a missing code logs and shows an auth error.
     */
    class WxCodeReceiver extends BroadcastReceiver {
        private WxCodeReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent != null) {
                String code = intent.getStringExtra("code");
                if (code != null) {
                    loadWxProfile(code);
                    return;
                }
            }

            DebugLogger.log("LiteEditInfoUINew", "intent is null or wxCode is null");
            PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_auth_err);
        }
    }

    /**
     * Keeps the dialog only through a SoftReference, so a pending QQ login does not keep the
     * dialog strongly reachable. If the dialog has been collected, every result is dropped
     * silently.
     */
    static class QqLoginCallback implements HttpCallback {
        private SoftReference<EditInfoDialog> ownerRef;

        private QqLoginCallback(EditInfoDialog dialog) {
            this.ownerRef = new SoftReference<>(dialog);
        }

        public void onLoginSuccess(Bundle values) {
            EditInfoDialog owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // A null bundle counts as an auth error, and hideLoading re-applies the Save rule.
            if (values == null) {
                owner.hideLoading();
                PassportFacade.getUiHandler().showMessage(owner.hostActivity, R.string.psdk_auth_err);
                return;
            }

            // Reads the profile fields "nickname" and "figureurl_qq_2", puts the nickname into the
            // editor with the cursor at the end, and hands the icon URL to the UI handler's
            // showDialog.
            String uname = values.getString("nickname");
            String icon = values.getString("figureurl_qq_2");
            owner.nicknameEditor.nameEditText.setText(uname);
            owner.nicknameEditor.nameEditText.setSelection(owner.nicknameEditor.nameEditText.length());
            PassportFacade.getUiHandler().showDialog(owner.hostActivity, icon, true, new Callbacks.DialogCallback() {
            });
            owner.hideLoading();
        }

        @Override
        public void onSuccess(Object object) {
            onLoginSuccess((Bundle) object);
        }

        @Override
        public void onFailure(Object object) {
            EditInfoDialog owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            owner.hideLoading();
        }
    }

    /**
     * Runs on the main looper, so the view and message updates below are always made on the UI
     * thread. what 1 carries the uploaded icon URL in obj; what 2 carries a failure. Messages that
     * arrive after hostActivity is null are ignored.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (hostActivity == null) {
                return;
            }

            switch (message.what) {
                // icon upload succeeded
                case 1: {
                    hideLoading();
                    PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_upload_avator_success);
                    LoginSpStore.setUserIconHidden(false);
                    String url = (String) message.obj;
                    // The login response may be null here, in which case the icon is not written
                    // but the copy is still passed to updateUserInfo.
                    UserInfo userInfo = PassportFacade.getUserInfoCopy();
                    if (userInfo.getLoginResponse() != null) {
                        userInfo.getLoginResponse().icon = url;
                    }
                    PassportFacade.updateUserInfo(userInfo);

                    avatarView.setImageURI(Uri.parse(url));
                    iconUrl = url;
                    // Marking the icon saved and calling onAvatarReady lets Save enable as soon as
                    // a nickname is present.
                    iconSaved = true;
                    onAvatarReady();
                }
                break;

                // icon upload failed
                case 2:
                    hideLoading();
                    // A String obj starting with "P00181" shows the text after the first '#' in a
                    // tips dialog. Any other obj, including a non-String, shows the generic upload
                    // failure.
                    if (message.obj instanceof String) {
                        if (((String) message.obj).startsWith("P00181")) {
                            String msg = (String) message.obj;
                            int index = msg.indexOf("#");
                            DialogHelper.showTipsDialog(hostActivity,
                                    msg.substring(index + 1), null);
                        } else {
                            PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_upload_avator_failure);
                        }
                    } else {
                        PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginPingback.sendLoginEmbedSeatPingback("psprt_nkic_ok", pageName());
            final String uname = nicknameEditor.nameEditText.getText().toString();
            boolean isNicknameLegal = true;
            // Length is counted in UTF-16 chars and must be 4 to 30 inclusive. For example, "abc"
            // (3) is rejected with a message and no request is sent.
            int length = uname.length();
            if (length < 4 || length > 30) {
                isNicknameLegal = false;
                PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_nickname_must_be_legal);
            }
            if (!isNicknameLegal) {
                return;
            }

            showLoading();
            // Only the nickname slot of the request is filled; every other argument is an empty
            // string.
            PassportFacade.requestEncryptedLoginAlt(uname, "", "", "", "", "", "", "", "", "", "", new HttpCallback() {
                public void handleResult(String status) {
                    // The reply may arrive after the fragment is detached. The early return then
                    // skips all UI work, including hideLoading.
                    if (!isAdded()) {
                        return;
                    }

                    hideLoading();

                    if (!TextUtils.isEmpty(status) && status.equals("success")) {
                        // Marking the editor enabled makes handleClose finish the host activity
                        // instead of opening the default info dialog.
                        nicknameEditor.setEnabled(true);
                        UserInfo userInfo = PassportFacade.getUserInfoCopy();
                        userInfo.getLoginResponse().uname = uname;
                        PassportFacade.updateUserInfo(userInfo);
                        PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_save_success);
                        proceedAfterSave();
                    } else if (status != null && status.startsWith("P00181")) {
                        int index = status.indexOf("#");
                        DialogHelper.showTipsDialog(hostActivity,
                                status.substring(index + 1), null);
                    } else if ("P00600".equals(status)) {
                        nicknameEditor.errorView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(status)) {
                        PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_half_info_save_failed);
                    } else {
                        PassportFacade.getUiHandler().showMessage(hostActivity, status);
                    }
                }

                @Override
                public void onSuccess(Object json) {
                    handleResult((String) json);
                }

                @Override
                public void onFailure(Object json) {
                    if (!isAdded()) {
                        return;
                    }

                    hideLoading();

                    PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_network_fail_and_try);
                }
            });
        }
    };

    public static void launch(FragmentActivity activity, @Nullable String avatarUrl) {
        EditInfoDialog frag = EditInfoDialog.newInstance(avatarUrl);
        // "LiteEditInfoUINew" is the fragment manager tag; the same string is used as the log tag
        // in WxCodeReceiver.
        frag.show(activity.getSupportFragmentManager(), "LiteEditInfoUINew");
    }

    /**
     * Also used by the WeChat path. It fills the nickname, moves the cursor to the end, hands the
     * icon URL to the UI handler and ends loading.
     */
    private void applyQqProfile(String icon, String uname) {
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        nicknameEditor.nameEditText.setText(uname);
        nicknameEditor.nameEditText.setSelection(nicknameEditor.nameEditText.length());
        PassportFacade.getUiHandler().showDialog(hostActivity, icon, true, new Callbacks.DialogCallback() {
        });
        hideLoading();
    }

    public static EditInfoDialog newInstance(String avatarUrl) {
        Bundle bundle = new Bundle();
        // The URL is read back under "lite_key_url" in onCreate, the same key used for saved
        // state.
        bundle.putString("lite_key_url", avatarUrl);
        EditInfoDialog frag = new EditInfoDialog();
        frag.setArguments(bundle);
        return frag;
    }

    private void loadWxProfile(String code) {
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // A non-null map supplies "icon" and "nickname" to applyQqProfile. A null map falls
        // through to onFailure(null), which dismisses the loading bar again and shows the network
        // message.
        AccountRequests.fetchUserProfile(code, new HttpCallback() {
            public void handleProfile(HashMap<String, String> values) {
                hostActivity.dismissLoadingBar();
                if (values != null) {
                    String icon = values.get("icon");
                    String uname = values.get("nickname");
                    applyQqProfile(icon, uname);
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onSuccess(Object object) {
                handleProfile((HashMap<String, String>) object);
            }

            @Override
            public void onFailure(Object object) {
                hostActivity.dismissLoadingBar();
                PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }


    private void startWxLogin() {
        // With no network info the login is not started and only a message is shown.
        if (PassportSdkUtils.getNetworkInfo(hostActivity) == null) {
            PassportFacade.getUiHandler().showMessage(hostActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        LoginSession.getInstance().setStatusHolder(LoginSession.LoginStatus.of(2));
        PassportPageUtils.loginWithWeixin(hostActivity);

        // The receiver is created and registered only on the first WeChat login from this dialog.
        // Later taps reuse it.
        if(wxReceiver == null) {
            wxReceiver = new WxCodeReceiver();
            LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(PassportFacade.getAppContext());
            localBroadcast.registerReceiver(wxReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        }
    }

    private void startQqLogin() {
        // Save stays disabled while QQ login runs. hideLoading applies the enabling rule again once
        // the login answers.
        saveButton.setEnabled(false);
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // The callback holds this dialog through a SoftReference, as described on QqLoginCallback.
        HttpCallback callback = new QqLoginCallback(this);
        PassportFacade.getNetworkModule().sdkLogin().loginWithQq(callback);
    }

    /**
     * Clears the nickname-hidden flag first, then picks exactly one next step in the order
     * written. The dialog is dismissed before GenderDialog or BirthdayDialog is launched.
     */
    private void proceedAfterSave() {
        LoginSpStore.setUserNickHidden(false);
        if (LoginSession.getInstance().isVerifyRequired()) {
            clearCallbackAndFinish();
        } else if (LoginSpStore.isFingerprintUnsupported()) {
            dismiss();
            GenderDialog.launch(hostActivity);
        } else if (LoginSpStore.isMobileLoginUnsupported()) {
            dismiss();
            BirthdayDialog.launch(hostActivity);
        } else {
            finishHostActivity();
        }
    }


    /**
     * Hides the keyboard first. An enabled editor ends the host activity; otherwise the dialog
     * closes and LiteInfoDefaultDialog opens with the current iconUrl.
     */
    private void handleClose() {
        hideKeyboard(nicknameEditor.nameEditText);
        if (nicknameEditor.isEnabled()) {
            finishHostActivity();
        } else {
            dismiss();
            LiteInfoDefaultDialog.showWithImage(hostActivity, 200, iconUrl);
        }
    }

    @Override
    public void setAvatarUrl(String url) {
        // Only clears the icon-hidden flag; the url argument is not stored.
        LoginSpStore.setUserIconHidden(false);
    }

    @Override
    public void showLoading() {
        // Disabled before the bar appears so Save cannot send a second request while one is
        // pending.
        saveButton.setEnabled(false);
        hostActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void hideLoading() {
        // Re-applies the Save rule instead of simply enabling Save. Without a saved icon or with
        // an empty nickname, Save stays off after loading.
        saveButton.setEnabled(iconSaved && !TextUtils.isEmpty(nicknameEditor.nameEditText.getText()));
        hostActivity.dismissLoadingBar();
    }

    @Override
    public void onNicknameChanged(String uname) {
        // A nickname edit runs the same refresh as an avatar change: it mirrors the text into the
        // channel id and re-applies the Save rule.
        onAvatarReady();
    }

    @Override
    public void onPickCancelled() {

    }

    @Override
    protected void onCloseRequested() {
        handleClose();
    }

    protected View createContentView() {
        return View.inflate(hostActivity, R.layout.psdk_half_info_name_and_avater, null);
    }

    protected void reportPageShown() {
        LoginPingback.sendLoginEmbedPingback(pageName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A first creation reads the URL from the launch arguments. A recreation reads both
        // iconUrl and iconSaved from the bundle written by onSaveInstanceState.
        if(savedInstanceState == null) {
            Bundle args = getArguments();
            if(args != null) {
                iconUrl = args.getString("lite_key_url");
            }
        } else {
            iconUrl = savedInstanceState.getString("lite_key_url");
            iconSaved = savedInstanceState.getBoolean("icon_saved");
        }


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = createContentView();

        titleView = (TextView) rootView.findViewById(R.id.psdk_half_info_title);

        // A non-empty "title" extra on the host activity's intent replaces the layout's title.
        String customTitle = PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(customTitle)) {
            titleView.setText(customTitle);
        }

        closeButton = (ImageView) rootView.findViewById(R.id.psdk_half_info_close);
        avatarView = (AvatarImageView) rootView.findViewById(R.id.psdk_half_info_avatar);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);

        View divider = rootView.findViewById(R.id.psdk_half_info_nickanme);
        divider.setVisibility(View.INVISIBLE);

        saveButton.setOnClickListener(saveClickListener);
        // Save starts disabled. It is enabled only through onAvatarReady or hideLoading, once the
        // icon and the nickname both qualify.
        saveButton.setEnabled(false);

        nicknameEditor = new AvatarNameEditor(hostActivity, this);

        // A non-empty incoming URL counts as an already saved avatar. Otherwise the upload
        // placeholder image is shown and iconSaved keeps its current value.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconSaved = true;
            avatarView.setImageURI(Uri.parse(iconUrl));
        } else {
            avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the photo selector opens, so the typed nickname
                // survives only through the channel id mirrored in onAvatarReady.
                dismiss();
                LitePhotoSelectDialog.show(hostActivity, 1000);
            }
        });

        nicknameEditor.countView = (TextView) rootView.findViewById(R.id.psdk_half_info_edit_count);
        nicknameEditor.clearIcon = (ImageView) rootView.findViewById(R.id.psdk_half_info_edit_delete);
        nicknameEditor.errorView = (TextView) rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
        nicknameEditor.nameEditText = (EditText) rootView.findViewById(R.id.psdk_half_info_edit_name);

        // Restores the nickname from the channel id mirrored by onAvatarReady. This restores the
        // text when the dialog is reopened after the photo selector.
        if (!PassportSdkUtils.isEmpty(LoginSession.getInstance().getChannelId())) {
            nicknameEditor.nameEditText.setText(LoginSession.getInstance().getChannelId());
            nicknameEditor.nameEditText.setSelection(nicknameEditor.nameEditText.length());
        }
        nicknameEditor.setupInput();
        nicknameEditor.nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_nkname", pageName());
            }
        });

        nicknameEditor.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also hides the clear icon and the counter.
                nicknameEditor.nameEditText.setText("");
                nicknameEditor.clearIcon.setVisibility(View.INVISIBLE);
                nicknameEditor.countView.setVisibility(View.INVISIBLE);
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_close", pageName());
                handleClose();
            }
        });

        // 是否支持qq登录
        if (PassportFacade.getNetworkModule().sdkLogin().isQqLoginSupported(hostActivity)) {
            rootView.findViewById(R.id.psdk_half_qq).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendLoginEmbedSeatPingback("psprt_nkic_qq", pageName());
                            startQqLogin();
                        }
                    });
        } else {
            rootView.findViewById(R.id.psdk_half_qq).setVisibility(View.GONE);
        }

        // 微信登录
        boolean support = PassportFacade.getNetworkModule().sdkLogin().isWxLoginSupported();
        String appid = PassportFacade.getNetworkModule().sdkLogin().getWxAppId();
        // The WeChat SDK API is created and the app registered before checking whether the WeChat
        // app is installed. The entry is shown only when it is installed and WeChat login is
        // supported.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(hostActivity, appid, true);
        wxApi.registerApp(appid);
        if (!wxApi.isWXAppInstalled() || !support) {
            rootView.findViewById(R.id.psdk_half_wx).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.psdk_half_wx).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.psdk_half_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWxLogin();
                }
            });

        }

        ThemeHelper.applyTheme(rootView);
        reportPageShown();
        return createBottomDialog(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes temp files stored under the QQ image cache key and unregisters the WeChat code
        // receiver along with the view.
        AvatarFileUtils.clearTempFiles(hostActivity, qqImageCacheKey);

        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(PassportFacade.getAppContext());
        localBroadcast.unregisterReceiver(wxReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("lite_key_url", iconUrl);
        outState.putBoolean("icon_saved", iconSaved);
    }

    @Override
    public void onAvatarReady() {
        String uname = nicknameEditor.nameEditText.getText().toString();
        LoginSession.getInstance().setChannelId(uname);
        saveButton.setEnabled(iconSaved && !TextUtils.isEmpty(uname));
    }

    protected String pageName() {
        // Page name sent with every pingback from this dialog.
        return "psprt_embed_nkic";
    }
}
