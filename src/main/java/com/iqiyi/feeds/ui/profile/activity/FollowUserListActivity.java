/*
 * Opens the list of accounts followed by the user named by the userId extra, or by the signed-in
 * user without it, titled by whether that is the signed-in user.
 */
package com.iqiyi.feeds.ui.profile.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.UserListPresenter;
import com.iqiyi.passportsdkagent.client.PassportUtil;

/**
 * The accounts a user follows (the "userId" extra; the signed-in user without it).
 */
@Route(path = "/app/1008")
public class FollowUserListActivity extends BaseFollowableUserListActivity {
    @Autowired(name = "userId")
    String userId3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userId3 = getIntent().getStringExtra("userId");
        userId = userId3 != null ? userId3 : PassportUtil.getUserId();
        presenter = new UserListPresenter(UserListPresenter.FOLLOWS);
        super.onCreate(savedInstanceState);
        // A userId extra equal to the signed-in id gets the same own-list title as no extra at
        // all.
        setTitle(userId.equals(PassportUtil.getUserId()) ? TAB_TITLE_A : TAB_TITLE_C);
    }

    @Override
    protected String getEmptyText() {
        return "还没有关注任何人";
    }
}
