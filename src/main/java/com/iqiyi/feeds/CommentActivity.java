/*
 * Hosts the comment list as a full activity. start packs the feed identifiers into intent extras.
 * onCreate inflates the layout and adds a CommentListFragment that receives those extras as its
 * arguments. It also registers a lifecycle callback that switches off translation on the
 * fragment's list once the fragment's view exists.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class CommentActivity extends BaseFeedsActivity {

    String fragmentClassName = CommentListFragment.class.getName();
    CommentTitleBar titleBar;
    Fragment currentFragment;

    public static void start(Context context, String feedtype, String category, String feedid,
                             long contId, long qitianId, String rpage, long inserttime, boolean showKeyboad) {
        // Extras keys do not match the parameter names: rpage goes under "channelId" and
        // inserttime under "contentId". The "showKeyboad" spelling is the same key
        // CommentDialogFragment reads.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("s2", feedtype);
        intent.putExtra("s3", category);
        intent.putExtra("s4", feedid);
        intent.putExtra("contId", contId);
        intent.putExtra("qitianId", qitianId);
        intent.putExtra("channelId", rpage);
        intent.putExtra("contentId", inserttime);
        intent.putExtra("showKeyboad", showKeyboad);
        context.startActivity(intent);
    }

    void showFragment(String className, Bundle extras) {
        // A null class name adds nothing.
        if (className == null) {
            return;
        }
        // The lookup uses the fragmentClassName tag, while replace tags with className. These
        // match because onCreate passes fragmentClassName, so after recreation the restored
        // fragment is found and no second one is added.
        currentFragment = super.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        //防止重叠
        if (currentFragment == null) {
            FragmentManager fm = super.getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            currentFragment = Fragment.instantiate(getApplicationContext(), className);
            // Arguments are the activity's intent extras, which may be null.
            currentFragment.setArguments(extras);
            trans.replace(com.iqiyi.comment.R.id.m_content_holder, currentFragment, className);
            trans.commit();
        }
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.iqiyi.comment.R.layout.activity_comment);
        titleBar = findViewById(com.iqiyi.comment.R.id.titlebar);
        showFragment(fragmentClassName, getIntent().getExtras());
        // Registered as recursive, so nested fragments also trigger the callback.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                // This runs after the fragment's own onViewCreated, so getCommentList returns the
                // view found there. The cast is applied to currentFragment, which showFragment set
                // before registration.
                if (f instanceof CommentListFragment) {
                    ((CommentListFragment) currentFragment).getCommentList().translateEnabled = false;
                }
            }
        }, true);
    }

}
