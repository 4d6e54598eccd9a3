/*
 * Base for the profile-editing steps hosted by UserInfoEditActivity. Subclasses call saveUserInfo
 * with the one field they edit and empty strings for the rest. The request shows a blocking
 * loading bar. On a "success" response the cached user record is updated, and onSaveSuccess runs
 * once the loading bar reports its result. host is set in onAttach and every callback here relies
 * on it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public abstract class BaseInfoFragment extends Fragment {
    /**
     * Set in onAttach and null before the fragment is attached.
     */
    protected UserInfoEditActivity host;

    /**
     * An empty argument means leave that field unchanged: after a successful save only non-empty
     * values are copied into the cached login response.
     */
    protected void saveUserInfo(final String uname, final String birthday, final String gender) {
        host.showLoadingBar(getString(R.string.psdk_tips_saving), false, true);
        PassportFacade.requestEncryptedLogin(uname, "", gender, birthday, "", "", "", "", "", "", "", new HttpCallback<String>() {
            @Override
            public void onFailure(Object t) {
                // Skips UI work if the request finishes after the fragment was detached, because
                // getString and host would then be unusable.
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), null);
            }

            @Override
            public void onSuccess(String response) {
                handleSaveResult(response);
            }

            private void handleSaveResult(String response) {
                if (!isAdded()) {
                    return;
                }
                if (!TextUtils.isEmpty(response) && response.equals("success")) {
                    // onSaveSuccess runs only from this callback, and only when the loading bar
                    // reports success with what == 2. The next step is therefore driven by the
                    // loading bar's result, not directly by the response.
                    host.dismissLoadingBar(true, "保存成功", new LoadingBarHelper.LoadingBarCallback() {
                        @Override
                        public void onLoadingResult(int type, int what, boolean success) {
                            if (success && what == 2) {
                                onSaveSuccess();
                            }
                        }
                    });
                    // Works on a copy of the user info and writes it back with updateUserInfo;
                    // fields passed as empty keep their cached values.
                    UserInfo user = PassportFacade.getUserInfoCopy();
                    if (!TextUtils.isEmpty(uname)) {
                        user.getLoginResponse().uname = uname;
                    }
                    if (!TextUtils.isEmpty(birthday)) {
                        user.getLoginResponse().birthday = birthday;
                    }
                    if (!TextUtils.isEmpty(gender)) {
                        user.getLoginResponse().gender = gender;
                    }
                    PassportFacade.updateUserInfo(user);
                } else if (response.startsWith("P00181")) {
                    // The error text is whatever follows the first '#', so "P00181#msg" shows
                    // "msg". With no '#', indexOf gives -1 and substring(0) shows the whole
                    // response.
                    int index = response.indexOf('#');
                    host.dismissLoadingBar();
                    DialogHelper.showErrorDialog(host, response.substring(index + 1), null);
                } else {
                    // Any other response is shown as the failure message itself.
                    host.dismissLoadingBar(false, response, null);
                }
            }
        });
    }

    protected abstract void onSaveSuccess();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other context, so these fragments only work
        // inside UserInfoEditActivity.
        host = (UserInfoEditActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeHelper.applyTheme(host);
    }
}
