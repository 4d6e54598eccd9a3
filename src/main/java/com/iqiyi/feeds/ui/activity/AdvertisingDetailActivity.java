/*
 * Screen opened through the /app/111001 route that hosts a TaskListWebFragment in its web view
 * container, passing on the url and title extras from the launching intent. onCreate sets the
 * layout, adds the fragment, and then sizes a placeholder view to the status bar height.
 */
package com.iqiyi.feeds.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.StatusBarCompat;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.TaskListWebFragment;

@Route(path = "/app/111001")
public class AdvertisingDetailActivity extends SwipeBackActivity {
    @BindView(R.id.video_container)
    FrameLayout video_container;
    @BindView(R.id.webview_container)
    FrameLayout webview_container;
    @BindView(R.id.v_systembar)
    View vStatusBar;
    /**
     * Returned by getRpage as this screen's page identifier.
     */
    public static final String MISSION_CENTER_RPAGE = "mission_center";

    void initStatusBar() {
        setStatusBarFontStyle(true);
        ViewGroup.LayoutParams params = vStatusBar.getLayoutParams();
        if (params != null) {
            // The placeholder takes the status bar height so the content starts below it;
            // setLayoutParams is called afterwards so the new height gets laid out.
            params.height = StatusBarCompat.getStatusBarHeight();
        }
        vStatusBar.setLayoutParams(params);
    }

    @Override
    public String getRpage() {
        return MISSION_CENTER_RPAGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_detail);
        initFragment();
        initStatusBar();
    }

    protected void initFragment() {
        TaskListWebFragment fragment = new TaskListWebFragment();
        Bundle arguments = new Bundle();
        String url = getIntent().getStringExtra("url");
        arguments.putString("url", url);
        arguments.putString("title", getIntent().getStringExtra("title"));
        arguments.putBoolean("INTENT_NO_GO_BACK", false);
        fragment.setArguments(arguments);
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        // Missing extras are passed to the fragment as null.
        getSupportFragmentManager().beginTransaction().add(R.id.webview_container, fragment, "AdvertisingDetailFragment").commitAllowingStateLoss();
    }
}
