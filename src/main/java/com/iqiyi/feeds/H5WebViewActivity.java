/*
 * Shows a web page inside a JsBridgeWebView and can hand a token back to the screen that opened
 * it. The static start methods put the URL, type and optional title into intent extras. onCreate
 * reads them back, picks a layout, wires the top bar and page listener, signs the URL and loads
 * it. The lite type turns immersive mode on in onCreate and off in onDestroy, so the two must stay
 * paired.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

public class H5WebViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        launch(context, url, TYPE_DEFAULT, null);
    }

    /**
     * Every public starter goes through here. A context that is not an Activity has no task to
     * join, so Android requires FLAG_ACTIVITY_NEW_TASK before it can start the screen.
     */
    private static void launch(Context context, String url, int type, String titleText) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra(KEY_H5_TYPE, type);
        intent.putExtra(KEY_H5_URL, url);
        intent.putExtra(KEY_H5_TITLE, titleText);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The given title shows in the top bar until the page reports its own title through
     * onSetTitle.
     */
    public static void startWithTitle(Context context, String url, String title) {
        launch(context, url, TYPE_DEFAULT, title);
    }

    /**
     * The launch method writes these extra keys and onCreate reads them, so both sides must use
     * the same constants.
     */
    public static final String KEY_H5_URL = "H5URL";

    public static final String KEY_H5_TYPE = "H5TYPE";

    public static final String KEY_H5_TITLE = "H5TITLE";

    /**
     * In the shown code only TYPE_LITE is handled differently; every other value gets the normal
     * layout.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_SECOND = 1;

    public static final int TYPE_LITE = 2;

    public static final int TYPE_THIRD = 3;

    private int type;

    private String url;

    private String title;

    private JsBridgeWebView webView;

    private ScreenTopBar titleLayout;

    private TextView titleView;

    private TextView leftBackView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the type extra is absent, the type falls back to TYPE_DEFAULT.
        type = PassportSdkUtils.getIntExtra(getIntent(), KEY_H5_TYPE, TYPE_DEFAULT);
        url = PassportSdkUtils.getStringExtra(getIntent(), KEY_H5_URL);
        title = PassportSdkUtils.getStringExtra(getIntent(), KEY_H5_TITLE);

        if (type == TYPE_LITE) {
            ImmersiveHelper.get(this).enter();
            setContentView(R.layout.psdk_pwebview_lite);
            RelativeLayout rlWeb = (RelativeLayout) findViewById(R.id.rl_wv);
            ViewGroup.LayoutParams params = rlWeb.getLayoutParams();
            // For a 1080x1920 screen, 1080*9/16 = 607 with integer division, so the web area gets
            // 1920-607 = 1313 pixels.
            int width = getResources().getDisplayMetrics().widthPixels;
            // leave room for a 16:9 area above the web view
            params.height = getResources().getDisplayMetrics().heightPixels - width*9/16;
            rlWeb.setLayoutParams(params);
        } else {
            setContentView(R.layout.psdk_pwebview);
        }
        webView = (JsBridgeWebView) findViewById(R.id.jssdkWebview);
        titleLayout = (ScreenTopBar) findViewById(R.id.phoneTitleLayout);
        titleView = titleLayout.getCenterTv();
        leftBackView = titleLayout.getLeftBackImgView();
        leftBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the title is empty, the layout's own title text stays until the page sets one.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        webView.listener = new JsBridgeWebView.PageListener() {
            @Override
            public void onSetTitle(String pageTitle) {
                titleView.setText(pageTitle);
            }

            @Override
            public void onClosePage(JSONObject data) {
                // Only a "RESULT_OK" result sets RESULT_OK, with the token and the caller's
                // inspect_request_type (0 if absent). Any other close finishes without setResult,
                // so the caller gets Android's default cancelled result.
                if (data != null && "RESULT_OK".equals(data.optString("result"))) {
                    String token = data.optString("token");
                    Intent intent = new Intent();
                    intent.putExtra("token", token);
                    intent.putExtra("inspect_request_type", PassportSdkUtils.getIntExtra(getIntent(), "inspect_request_type", 0));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        };
        // The field is overwritten with the signed URL, and that signed URL is the one loaded.
        url = RequestSigner.signUrl(url);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // This undoes the immersive mode entered in onCreate, and only for the lite type.
        if (type == TYPE_LITE) {
            ImmersiveHelper.get(this).exit();
        }
        super.onDestroy();
    }
}
