/*
 * Base activity for a full-screen privacy notice. onCreate inflates a layout, adds a WebView into
 * a ScrollView and wires four views to the click listener classes; onStart loads the privacy page;
 * onDestroy removes and destroys the WebView. Subclasses can swap the layout, URL and view ids and
 * fill in empty click hooks, but onDisagreeAction is the one method they must supply. Disagree and
 * external clicks open showPrivacyDialog. Agreeing, from the agree view or the dialog, goes
 * through onAgree, which stores the BOOL_RIGHT_TO_KONW flag and finishes the activity.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.iqiyi.privacydialog.R;
import com.iqiyi.spkit.SPKit;

public abstract class BasePrivacyDialogActivity extends AppCompatActivity {
    View disagreeView;
    View agreeView;
    View externalView;
    View internalView;
    ScrollView webContainer;
    /**
     * Created in onCreate rather than inflated from the layout. It is set to null in onDestroy
     * once destroyed.
     */
    WebView webView;

    /**
     * Starts the given subclass with a plain explicit intent that carries no extras.
     */
    public static void launch(Context context, Class<? extends BasePrivacyDialogActivity> target){
        context.startActivity(new Intent(context, target));
    }

    protected int getLayoutId() {
        return R.layout.dialog_right_to_know_nadou;
    }

    protected String getPrivacyUrl() {
        return "https://static.feeds-host.example/ext/plugin/tip.html";
    }


    /**
     * Applied on each onStart before the page loads. It turns on overview mode, wide viewport, DOM
     * storage and JavaScript, turns off zoom controls and pins text zoom at 100 percent.
     * FeedsWebViewClient takes over every navigation.
     */
    private void configureWebView(WebView webView) {
        webView.setWebViewClient(new FeedsWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
    }

    /**
     * The four id getters let a subclass with its own layout point the listeners at its own views.
     * Each id must exist in that layout, or onCreate fails when it sets the listener on a null
     * view.
     */
    protected int getDisagreeViewId() {
        return R.id.privacy_tv_disagree;
    }

    protected int getAgreeViewId() {
        return R.id.privacy_tv_agree;
    }

    protected int getExternalViewId() {
        return R.id.privacy_external;
    }

    protected int getInternalViewId() {
        return R.id.privacy_internal;
    }

    /**
     * Empty hooks for subclasses. The listeners and dialog buttons call them before the shared
     * behaviour runs.
     */
    protected void onKnowClicked() {

    }

    protected void onAgreeClicked() {

    }

    protected void onDisagreeClicked() {

    }

    protected void onExternalClicked() {

    }

    protected void onInternalClicked() {

    }

    /**
     * Called from onAgree after the right-to-know flag is stored and before finish.
     */
    protected abstract void onDisagreeAction();

    protected void onDialogDismissed() {

    }

    /**
     * Left empty, so the back key does not close the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        webContainer = (ScrollView) findViewById(R.id.privacy_webview_container);
        // If the WebView cannot be created or added, the notice is treated as seen: the flag is
        // stored and the activity finishes.
        try {
            webView = new WebView(webContainer.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            webContainer.addView(webView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
            saveRightToKnow();
            finish();
        }

        // finish() does not return, so the lookups and listener wiring below still run after a
        // failed WebView creation.
        disagreeView = findViewById(getDisagreeViewId());
        agreeView = findViewById(getAgreeViewId());
        externalView = findViewById(getExternalViewId());
        internalView = findViewById(getInternalViewId());
        disagreeView.setOnClickListener(new DisagreeClickListener(this));
        agreeView.setOnClickListener(new AgreeClickListener(this));
        internalView.setOnClickListener(new InternalClickListener(this));
        externalView.setOnClickListener(new ExternalClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Below Lollipop no options menu is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        webView.setVerticalScrollBarEnabled(false);
        configureWebView(webView);
        // Reloads the privacy page on every start, not only the first.
        webView.loadUrl(getPrivacyUrl());
    }

    @Override
    protected void onDestroy() {
        // The null check skips cleanup when creation failed before assignment. Removing the view
        // first detaches it from the container before it is destroyed.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Shared agree path for the agree view and the dialog's agree button. It stores the flag, runs
     * the subclass's onDisagreeAction hook, then finishes.
     */
    final void onAgree() {
        saveRightToKnow();
        onDisagreeAction();
        finish();
    }

    /**
     * Opened by disagree and external clicks. The know button only dismisses the dialog and leaves
     * the activity open, while the agree button ends in onAgree.
     */
    final void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.privacy_tip)
                .setNegativeButton(
                        R.string.privacy_know,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                onKnowClicked();
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        R.string.privacy_agree,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                onAgreeClicked();
                                onAgree();

                            }
                        })
                .setCancelable(false);
        builder.create().show();
    }

    @SuppressLint("WrongConstant")
    private void saveRightToKnow() {
        // PrivacyGate reads this key. Once it is true, tryShowPrivacy no longer launches the
        // notice.
        SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_RIGHT_TO_KONW", true);
    }
}
