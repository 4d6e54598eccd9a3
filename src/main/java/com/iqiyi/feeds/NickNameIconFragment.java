/*
 * First step of the profile flow: the user sets a nickname and avatar, either by hand through
 * AvatarEditPresenter or by importing them from a QQ or WeChat login. Imported nicknames fill the
 * edit text, and imported icons go through the UI handler's avatar upload. uiHandler handles
 * upload results: it marks the avatar as uploaded and updates the cached user. The save button is
 * enabled only when an avatar is uploaded and the trimmed nickname is non-empty, and a successful
 * save moves on to the gender step.
 */
package com.iqiyi.feeds;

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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.velreren.android.video.ui.account.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NickNameIconFragment extends BaseInfoFragment implements View.OnClickListener, AvatarEditCallback {
    private View qqImportView;
    private View wxImportView;
    /**
     * Created and registered on the first WeChat import and reused after that.
     */
    private WxCodeReceiver wxCodeReceiver;
    private AvatarEditPresenter presenter;
    private TextView saveButton;
    /**
     * Name passed to AvatarFileUtils.clearTempFiles when the view is destroyed.
     */
    private String qqImgTempName = "qqImgTemp";
    private String wxImgTempName = "wxImgTemp";

    /**
     * Static and holding only a weak reference, so a pending QQ login does not keep the fragment
     * alive. Each callback returns early once the fragment has been collected.
     */
    static class WeakCallback implements HttpCallback<Bundle> {
        private WeakReference<NickNameIconFragment> fragmentRef;

        public WeakCallback(NickNameIconFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFailure(Object t) {
            NickNameIconFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.host.dismissLoadingBar();
        }

        public void onQqLoginSuccess(Bundle response) {
            NickNameIconFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            // A null bundle is treated as an authorization error and ends the loading state.
            if (response == null) {
                fragment.host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(fragment.host, R.string.psdk_auth_err);
                return;
            }

            // figureurl_qq_2 is read as the avatar URL and passed to uploadAvatar. The nickname
            // goes into the edit text with the cursor placed at its end.
            String nickname = response.getString("nickname");
            String icon = response.getString("figureurl_qq_2");
            fragment.presenter.nameEditText.setText(nickname);
            fragment.presenter.nameEditText.setSelection(fragment.presenter.nameEditText.length());
            // 拿到头像路径，调用上传接口
            PassportFacade.getUiHandler().uploadAvatar(fragment.host, icon, true, new Callbacks.Callback2() {
            });
        }

        @Override
        public void onSuccess(Bundle response) {
            onQqLoginSuccess(response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so the presenter can act on it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void importQqInfo() {
        // WeakCallback closes this loading bar on failure or on a null QQ response.
        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        PassportFacade.getNetworkModule().sdkLogin().loginByQq(new WeakCallback(this));
    }

    private void importWxInfo() {
        // Without an active network the WeChat login is not started and only a toast is shown.
        if (PassportSdkUtils.getActiveNetwork(host) != null) {
            LoginSession.getInstance().setStatusHolder(LoginSession.LoginStatus.of(2));
            PassportPageUtils.loginWithWeixin(host);
            // The receiver listens for the GET_WX_CODE local broadcast and is registered only
            // once; onDestroyView unregisters it.
            if (wxCodeReceiver == null) {
                wxCodeReceiver = new WxCodeReceiver();
                LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).registerReceiver(wxCodeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
            }
        } else {
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_toast_account_vip_net_failure);
        }
    }

    /**
     * An inner class, so it can reach host and fetchWxUserInfo of the enclosing fragment.
     */
    class WxCodeReceiver extends BroadcastReceiver {
        private WxCodeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String wxCode = null;
            if (intent != null) {
                wxCode = intent.getStringExtra("code");
            }
            // A missing intent or a missing code extra is reported as an authorization error
            // instead of fetching the profile.
            if (wxCode != null) {
                fetchWxUserInfo(wxCode);
            } else {
                PassportLog.log("MultiEditInfoNameIconUI", "intent is null or wxCode is null");
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_auth_err);
            }
        }
    }

    private void fetchWxUserInfo(String wxCode) {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        // Exchanges the WeChat code for a profile map, which is read by its "icon" and "nickname"
        // keys.
        AccountRequests.fetchUserProfile(wxCode, new HttpCallback<HashMap<String, String>>() {
            @Override
            public void onFailure(Object t) {
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_tips_network_fail_and_try));
            }

            @Override
            public void onSuccess(HashMap<String, String> response) {
                onProfileLoaded(response);
            }

            public void onProfileLoaded(HashMap<String, String> result) {
                host.dismissLoadingBar();
                if (result != null) {
                    String icon = result.get("icon");
                    String nickname = result.get("nickname");
                    setNicknameAndIcon(icon, nickname);
                } else {
                    // A null map reuses the failure path, which closes the loading bar and shows
                    // the network-failure toast.
                    onFailure(null);
                }
            }
        });
    }

    /**
     * The nickname is applied even without an icon. When PassportSdkUtils.isNullOrNullString(icon)
     * holds, no upload happens and the user is asked to upload an avatar instead.
     */
    private void setNicknameAndIcon(String icon, String nickname) {
        // The loading bar opened here is closed at once only when there is no icon. On the upload
        // path this method leaves it open, and uiHandler closes it when it handles message 1 or 2.
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        presenter.nameEditText.setText(nickname);
        presenter.nameEditText.setSelection(presenter.nameEditText.length());
        if (PassportSdkUtils.isNullOrNullString(icon)) {
            host.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(host, host.getString(R.string.psdk_need_upload_avatar));
        } else {
            PassportFacade.getUiHandler().uploadAvatar(host, icon, true, new Callbacks.Callback2() {
            });
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message. Messages that arrive before host is set are dropped.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (host == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 carries the uploaded avatar URL in msg.obj. The avatar is marked
                // uploaded, and the cached user's icon is replaced when a login response exists.
                // The icon is then unhidden, and onAvatarReady re-checks the save button.
                case 1:
                    presenter.setAvatarUploaded(true);
                    host.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_upload_avator_success);
                    String downloadUrl = (String) msg.obj;
                    UserInfo user = PassportFacade.getUserInfoCopy();
                    if (user.getLoginResponse() != null) {
                        user.getLoginResponse().icon = downloadUrl;
                    }
                    LoginSpStore.setUserIconHidden(false);
                    PassportFacade.updateUserInfo(user);
                    presenter.avatarView.setImageURI(Uri.parse(downloadUrl));
                    onAvatarReady();
                    break;
                // Message 2 is an upload failure. A String starting with "P00181" shows the text
                // after its first '#' in a dialog; anything else shows a generic failure toast.
                case 2:
                    host.dismissLoadingBar();
                    if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                        String error = (String) msg.obj;
                        int index = error.indexOf("#");
                        DialogHelper.showErrorDialog(host, error.substring(index + 1), null);
                    } else {
                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Page name sent with every seat pingback from this screen.
     */
    private String getPingbackRpage() {
        return "psprt_nkic";
    }

    /**
     * Only logs; the avatar URL shown and stored on this screen comes from uiHandler message 1.
     */
    @Override
    public void setAvatarUrl(String url) {
        PassportLog.log("MultiEditInfoNameIconUI--> ", "onUploadSuccess");
    }

    @Override
    public void showLoading() {
        host.showLoginLoadingBar(getString(R.string.psdk_tips_upload_avator_going));
    }

    @Override
    public void hideLoading() {
        host.dismissLoadingBar();
    }

    /**
     * Any nickname change re-runs the save-button check.
     */
    @Override
    public void onNicknameChanged(String nickname) {
        onAvatarReady();
    }

    @Override
    public void onAvatarReady() {
        // For example, with an avatar uploaded and a nickname of only spaces, the text trims to
        // empty and the button stays disabled.
        saveButton.setEnabled(presenter.isAvatarUploaded() && !TextUtils.isEmpty(presenter.nameEditText.getText().toString().trim()));
    }

    @Override
    public void onResultNotOK() {
        PassportLog.log("MultiEditInfoNameIconUI--> ", "onResultNotOK");
    }

    @Override
    protected void onSaveSuccess() {
        LoginSpStore.setUserNickHidden(false);
        // Sets the presenter's can-finish flag before the gender step replaces this one on the
        // back stack.
        presenter.setCanFinish(true);
        host.showFragment(new GenderEditFragment(), "MultiEditInfoGenderUI", true);
    }

    private void submitNickname() {
        LoginPingback.sendSeatPingback("psprt_nkic_ok", getPingbackRpage());
        String nickname = presenter.nameEditText.getText().toString();
        String errMsg = null;
        boolean valid = true;
        // Length is counted on the untrimmed text: 3 characters fail, 4 to 30 pass, and 31 fail.
        // Only the name field is sent; birthday and gender stay unchanged.
        int value = nickname.length();
        if (value < 4 || value > 30) {
            valid = false;
            errMsg = "昵称不合法，昵称必须是4~30位字符";
        }
        if (valid) {
            saveUserInfo(nickname, "", "");
        } else {
            PassportFacade.getUiHandler().showToast(host, errMsg);
        }
    }

    public void onExitClicked() {
        PassportPageUtils.hideSoftInput(host);
        // If the presenter consumes the back press, no exit dialog is shown.
        if (presenter.onBackPressed()) {
            return;
        }

        // A null current name is formatted into the exit prompt as an empty string.
        String nickname = UserStateUtils.getUname() == null ? "" : UserStateUtils.getUname();
        String message = String.format(getString(R.string.psdk_multieditinfo_exit), nickname);
        // Confirming closes the activity with the same toast the other steps use; the negative
        // button is given no listener.
        DialogHelper.showConfirmDialog(host, message, getString(R.string.psdk_multieditinfo_exit_y), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_reg_success);
                host.finish();
            }
        }, getString(R.string.psdk_multieditinfo_exit_n), null);
    }

    @Override
    public void onClick(View view) {
        // Single click handler for the avatar, QQ, WeChat and save views. Each branch sends its
        // own seat pingback, except save, whose pingback is sent inside submitNickname.
        int i = view.getId();
        if (i == R.id.iv_avatar) {
            PassportPageUtils.hideSoftInput(host);
            LoginPingback.sendSeatPingback("psprt_icon", getPingbackRpage());
            presenter.showAvatarMenu();
        } else if (i == R.id.rl_importqq) {
            LoginPingback.sendSeatPingback("psprt_nkic_qq", getPingbackRpage());
            importQqInfo();
        } else if (i == R.id.rl_importwx) {
            LoginPingback.sendSeatPingback("psprt_nkic_wx", getPingbackRpage());
            importWxInfo();
        } else if (i == R.id.tv_save) {
            submitNickname();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_nameicon, container, false);
        // The presenter is built with the saved state, then given its avatar and name views before
        // initView runs.
        presenter = new AvatarEditPresenter(host, this, this, view, savedInstanceState);
        presenter.avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
        presenter.nameEditText = (EditText) view.findViewById(R.id.et_nickname);
        presenter.initView();

        presenter.avatarView.setOnClickListener(this);

        presenter.nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPingback.sendSeatPingback("psprt_nkname", getPingbackRpage());
            }
        });

        ScreenTopBar titleLayout = (ScreenTopBar) view.findViewById(R.id.phoneTitleLayout);
        titleLayout.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExitClicked();
            }
        });

        qqImportView = view.findViewById(R.id.rl_importqq);
        wxImportView = view.findViewById(R.id.rl_importwx);
        saveButton = (TextView) view.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        // The QQ row gets a click listener only when QQ login is available; otherwise it is
        // hidden.
        boolean qqAvailable = PassportFacade.getNetworkModule().sdkLogin().isQqAvailable(host);
        if (qqAvailable) {
            qqImportView.setOnClickListener(this);
        } else {
            qqImportView.setVisibility(View.GONE);
        }

        boolean wxAvailable = PassportFacade.getNetworkModule().sdkLogin().isWxAvailable();
        String wxAppId = PassportFacade.getNetworkModule().sdkLogin().getWxAppId();
        // The app is registered with WeChat using the SDK's app id. The import row is shown only
        // if WeChat is installed and WeChat login is available.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(host, wxAppId, true);
        wxapi.registerApp(wxAppId);
        boolean weChatSupport = wxapi.isWXAppInstalled() && wxAvailable;

        if (!weChatSupport) {
            wxImportView.setVisibility(View.GONE);
        } else {
            wxImportView.setVisibility(View.VISIBLE);
            wxImportView.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PassportPageUtils.hideSoftInput(host);
        // Clears the presenter's temporary image and the QQ temp files. It then unregisters the
        // WeChat receiver from the app-level LocalBroadcastManager it was registered with.
        presenter.clearTempImage();

        AvatarFileUtils.clearTempFiles(host, qqImgTempName);

        LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).unregisterReceiver(wxCodeReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state saved here comes back through savedInstanceState to the presenter's
        // constructor in onCreateView.
        presenter.onSaveState(outState);
    }
}
