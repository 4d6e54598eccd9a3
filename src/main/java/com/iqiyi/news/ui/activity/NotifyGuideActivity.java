/*
 * Shows a guide that asks the user to turn on notifications and reports each step through
 * NewsPluginBridge. The goSetting flag carries state across the trip to system settings. The
 * settings button sets it, onSaveInstanceState keeps it, and onCreate skips building the page when
 * it is restored as true. onResume then finishes the page, logging success if notifications are
 * now enabled. The close button, the content frame and the back key all end in close().
 */
package com.iqiyi.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.NotificationNavigator;
import com.iqiyi.news.PluginName;
import com.iqiyi.news.ReflectUtils;
import com.iqiyi.news.plugin.bridge.NewsPluginBridge;
import com.limpoxe.fairy.core.PluginLoader;

@PluginName(value = "com.iqiyi.news.plugin.notify_switch")
@Keep
public class NotifyGuideActivity extends FragmentActivity {
    /**
     * Logs a cancel click under the current rpage and block, then finishes.
     */
    public void close()
    {
        NewsPluginBridge.click("", rpage, block, "cancel", null);
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restoring goSetting lets a page recreated while the user was in settings skip the layout
        // and simply wait for onResume to finish it.
        if(savedInstanceState != null){
            goSetting = savedInstanceState.getBoolean("goSetting",false);
        }
        if(!goSetting) {
            super.setContentView(R.layout.tw);

            Intent intent =getIntent();
            if(intent!=null){
                String r = intent.getStringExtra("rpage");
                // A missing rpage extra leaves the default empty string in place.
                if(r!=null)
                {
                    rpage = r;
                }
            }
            mSettingBtn = findViewById(R.id.notify_switch_drawable_guide_setting);
            mContentFrame = findViewById(R.id.notify_switch_frame);
            mCloseBtn = findViewById(R.id.img_notify_switch_close);

            mSettingBtn.setOnClickListener(new NotifySettingClickListener(this));

            mContentFrame.setOnClickListener(new NotifyGuideContentClickListener(this));

            mCloseBtn.setOnClickListener(new NotifyGuideCloseClickListener(this));

            FragmentManager fm = getSupportFragmentManager();
            // Looking the tag up first keeps a recreated activity from adding a second copy of the
            // fragment.
            Fragment fragment = fm.findFragmentByTag("miniVideoFragment");
            if (fragment == null) {
                Class cl = PluginLoader.a("com.iqiyi.news.plugin.notify_switch.MiniVideoLaunchFragment");
                fragment = (Fragment) ReflectUtils.on(cl).newInstance();
                // The fragment is added only when instantiation yields an object.
                // commitAllowingStateLoss lets the add go through even after state was saved, but
                // then the add is not kept in that saved state.
                if (fragment != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.p_notify_switch_video, fragment, "miniVideoFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
            // Reports that the guide panel was shown, once for each time the page is built.
            NewsPluginBridge.block("", rpage, block, "", null);
        }
    }

    boolean goSetting;

    @Override
    protected void onResume() {
        super.onResume();
        // On first display goSetting is still false, so this only acts after the settings button
        // was pressed and the user comes back.
        if(goSetting)
        {
            if(NotificationNavigator.areNotificationsEnabled())
            {
                NewsPluginBridge.click("", rpage, block, "open_notification_success", null);
            }
            finish();
        }
    }

    View mSettingBtn;
    View mContentFrame;
    View mCloseBtn;
    String rpage = "";
    String block = "open_notification_panel";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("goSetting",goSetting);
    }
}
