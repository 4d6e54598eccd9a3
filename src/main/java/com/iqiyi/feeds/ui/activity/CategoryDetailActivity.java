/*
 * Opens the category page and hosts its fragment. start packs three strings and an int into intent
 * extras, and onCreate hands those same extras to a new CategoryDetailFragment placed in the host
 * layout's container.
 */
package com.iqiyi.feeds.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.ui.fragment.CategoryDetailFragment;

/**
 * Category (episode library) page: hosts CategoryDetailFragment, which reads s2/s3/s4 and subType
 * from the launching extras.
 */
public class CategoryDetailActivity extends SwipeBackActivity {

    public static void start(Context context, String s2, String s3, String s4, int subType) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        intent.putExtra("subType", subType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_fragment_host_activity);
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        // Through start the extras always hold s2, s3, s4 and subType. An intent built elsewhere
        // with no extras passes null arguments.
        fragment.setArguments(getIntent().getExtras());
        // onCreate also runs on recreation, so replace swaps any restored fragment for a fresh one
        // built from the intent.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.iqiyi.card.R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
