/*
 * Card block whose name and avatar views both open the user page for the id returned by
 * PassportUtil; the click wiring comes from @OnClick.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.BaseBlock;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.passportsdkagent.client.PassportUtil;

public class BlockFollowedUserMore extends BaseBlock {
    public BlockFollowedUserMore(Context context, ViewGroup parent) {
        super(context, parent, R.layout.block_followed_users_more);
    }

    @OnClick({R.id.name_tv2, R.id.avatar_iv2})
    public void onViewClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.name_tv2:
            case R.id.avatar_iv2:
                openUserHome();
                break;
        }
    }

    void openUserHome() {
        String userId = PassportUtil.getUserId();
        // The three trailing arguments are passed empty, and navigation() launches the postcard
        // that was built.
        PageLauncher.buildUserInfoPostcard(userId, "", "", "").navigation();
    }
}
