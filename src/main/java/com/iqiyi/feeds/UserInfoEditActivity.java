/*
 * Hosts the profile-editing steps in one container, starting with the nickname and avatar step.
 * showFragment swaps the fragments. While that first step is shown, the back key is routed to its
 * exit handling.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import org.velreren.android.video.ui.account.R;

public class UserInfoEditActivity extends AccountBaseActivity {

    private Fragment currentFragment;

    public void showFragment(Fragment newFragment, String tag, boolean addBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, newFragment, tag);
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the swap run from network callbacks even after state was
        // saved, at the cost of the transaction not being restored.
        ft.commitAllowingStateLoss();
        currentFragment = newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.psdk_fragments);

        // Not added to the back stack, so it is the bottom of the flow.
        showFragment(new NickNameIconFragment(), "MultiEditInfoNameIconUI", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment shownFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Other steps fall through to default handling, which pops the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && shownFragment instanceof NickNameIconFragment) {
            ((NickNameIconFragment) shownFragment).onExitClicked();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
