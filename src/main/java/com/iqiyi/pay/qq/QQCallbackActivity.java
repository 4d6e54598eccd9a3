/*
 * An invisible, title-less activity that passes its launch intents to a QQ login helper, then
 * forwards the login result to PayTaskManager and finishes.
 */
package com.iqiyi.pay.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.feeds.AppInfoProvider;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.QQLoginCallback;
import com.iqiyi.feeds.QQLoginHelper;
import com.iqiyi.feeds.QQLoginHelperFactory;
import com.iqiyi.feeds.QQLoginResult;
import com.iqiyi.feeds.ResourceLoader;

public class QQCallbackActivity extends Activity implements QQLoginCallback {
    private QQLoginHelper qqLoginHelper;

    @Override
    public void onQQLoginResult(QQLoginResult result) {
        PayTaskManager.dispatchQQResult(result);
        finish();
    }

    /**
     * Activity resources are loaded through ResourceLoader on every call before the result is
     * returned.
     */
    @Override
    public Resources getResources() {
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Assignment replaces all existing window flags with keep-screen-on alone, and alpha 0
        // makes the window fully transparent.
        p.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        p.alpha = 0f;
        window.setAttributes(p);
        qqLoginHelper = QQLoginHelperFactory.create(GlobalContext.getInstance().context, AppInfoProvider.getAppInfo());
        // If the factory returns no helper, the activity finishes at once because nothing can
        // handle the intent.
        if (qqLoginHelper != null) {
            qqLoginHelper.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        if (qqLoginHelper != null) {
            qqLoginHelper.handleIntent(intent, this);
        }
    }
}
