/*
 * Hosts a single MissionCenterFragment in a full-screen container built in code, and the router
 * reaches it through the path declared on the class.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/score/1012")
public class FragmentHostActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The fragment transaction needs an id to target, so the container is given
        // android.R.id.home.
        root.setId(android.R.id.home);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MissionCenterFragment fragment = new MissionCenterFragment();
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, but
        // the change may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.home, fragment).commitAllowingStateLoss();

    }
}
