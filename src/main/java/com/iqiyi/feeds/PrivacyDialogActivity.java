/*
 * Privacy dialog screen that supplies its layout and page address to the base activity and records
 * each step as a pingback. It sends one show record on creation and one click record per dialog
 * callback, each tagged with the same page, block and "ce" value. createIntent stores that value
 * under PB_CE_KEY, and onCreate reads it back before sending the show record. Closing the screen
 * posts a PrivacyActivityCloseEvent on the event bus.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

public class PrivacyDialogActivity extends BasePrivacyDialogActivity {

    static final String PB_CE_KEY = "pbCE";

    String pageName = "homepage_recommend";
    String blockName = "privacy_window";
    String rseatAgree = "privacy_agree";
    String rseatQuit = "privacy_quit";
    String rseatSecondAgree = "second_agree";
    String rseatSecondKnown = "second_known";
    String rseatClose = "privacy_close";
    String rseatInside = "privacy_inside";
    String rseatOutside = "privacy_outside";

    /**
     * Replaced in onCreate by the intent extra, which becomes null when the intent lacks
     * PB_CE_KEY.
     */
    String ce = "";

    public static Intent createIntent(Context context, String ce) {
        Intent intent = new Intent(context, PrivacyDialogActivity.class);
        intent.putExtra(PB_CE_KEY, ce);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return com.iqiyi.privacydialog.R.layout.privacy_dialog_haoduo;
    }

    @Override
    protected String getPrivacyUrl() {
        return "http://static.feeds.example/ext/plugin/feed_tip_v2.html";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            ce = getIntent().getStringExtra(PB_CE_KEY);
        }
        new ShowPbParam(pageName).setBlock(blockName).setCe(ce).send();
        // Passing zero for both animations turns off the transition animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDialogDismissed() {
        super.onDialogDismissed();
        new ClickPbParam(pageName).setRseat(rseatAgree).setBlock(blockName).setCe(ce).send();
    }

    @Override
    protected void onAgreeClicked() {
        super.onAgreeClicked();
        new ClickPbParam(pageName).setRseat(rseatSecondAgree).setBlock(blockName).setCe(ce).send();
    }

    @Override
    protected void onDisagreeClicked() {
        super.onDisagreeClicked();
        new ClickPbParam(pageName).setRseat(rseatClose).setBlock(blockName).setCe(ce).send();
    }

    /**
     * Overridden with an empty body and no super call, so no action is taken here and no record is
     * sent.
     */
    @Override
    protected void onDisagreeAction() {
    }

    @Override
    protected void onKnowClicked() {
        super.onKnowClicked();
        new ClickPbParam(pageName).setRseat(rseatSecondKnown).setBlock(blockName).setCe(ce).send();
    }

    @Override
    protected void onExternalClicked() {
        super.onExternalClicked();
        new ClickPbParam(pageName).setRseat(rseatOutside).setBlock(blockName).setCe(ce).send();
    }

    @Override
    protected void onInternalClicked() {
        super.onInternalClicked();
        new ClickPbParam(pageName).setRseat(rseatInside).setBlock(blockName).setCe(ce).send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getEventBus().post(new PrivacyActivityCloseEvent());
    }
}
