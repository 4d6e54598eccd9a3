/*
 * Hosts the login hint dialog in an otherwise bare activity. onCreate sets the layout and entry
 * transition, then builds the dialog from the launching intent. The activity lives only as long as
 * the dialog: a LoginHintFinishCallback finishes it when the dialog is dismissed or login
 * succeeds.
 */
package com.iqiyi.news.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.iqiyi.android.BaseAppCompatActivity;
import com.iqiyi.feeds.R;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.news.widgets.swipeback.Utils;

/**
 * 后台登录提示页面
 */
@Keep
public class LoginHintActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.bh);
        super.overridePendingTransition(R.anim.v, R.anim.w);
        showLoginHintDialogFragment(getIntent());
        // 仅在 Android 8.0 (API 26) 上将页面转为半透明
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Utils.convertActivityToTranslucent(this);
        }

    }

    /**
     * 显示后台登录提示页面
     */
    void showLoginHintDialogFragment(Intent intent) {
        // With no intent there is nothing to show, so the page closes at once instead of staying
        // empty.
        if (intent == null) {
            finish();
        } else {
            String s2 = getIntent().getStringExtra("s2");
            String s3 = getIntent().getStringExtra("s3");
            String s4 = getIntent().getStringExtra("s4");
            // The source type defaults to 4 when the intent carries no from_type_key extra. The
            // three string extras are passed through unchanged and may be null.
            LoginHintDialogFragment.showDialog(LoginHintActivity.this, getIntent()
                    .getIntExtra("from_type_key", 4), s2, s3, s4, 0L, new LoginHintFinishCallback(this), -1);
        }

    }

}
