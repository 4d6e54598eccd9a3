/*
 * Inflates a privilege layout into this LinearLayout and shows a left title, an optional
 * right-side link and a grid of at most eight Location items. The constructors inflate nothing, so
 * init must run before setData, because setData reads the rootView and gridView that init assigns.
 * setData hands the trimmed list and the callback kept by init to a fresh PrivilegeAdapter on each
 * call. A tap on the right-side title goes to the PrivilegeClickListener with that Location and
 * the left title.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PrivilegeAdapter;
import com.iqiyi.pay.vip.models.Location;

import java.util.List;

import org.velreren.android.video.pay.R;

public class VipPrivilegeView extends LinearLayout {
    private PrivilegeClickListener clickListener;
    private View rootView;
    private GridView gridView;
    private PrivilegeAdapter adapter;
    private PrivilegeAdapter.Callback callback;

    public VipPrivilegeView(Context context) {
        super(context);
    }

    public VipPrivilegeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipPrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The right title appears only when privilegeInfo is non-null and is hidden otherwise. It gets
     * a click listener only when the Location has a non-empty url. Otherwise the listener is set
     * to null, so a rebind without a url drops one attached by an earlier bind.
     */
    private void bindTitles(final String title, final Location privilegeInfo) {
        TextView underTitle = rootView.findViewById(R.id.left_title);
        underTitle.setText(title);
        TextView rightTitleView = rootView.findViewById(R.id.right_title);
        if (rightTitleView != null && privilegeInfo != null) {
            rightTitleView.setText(privilegeInfo.text);
            rightTitleView.setVisibility(View.VISIBLE);
            if (!CommonUtils.isEmpty(privilegeInfo.url)) {
                rightTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickListener is whatever init received, and when it is null the tap
                        // does nothing.
                        if (null != clickListener) {
                            clickListener.onPrivilegeClick(privilegeInfo, title);
                        }
                    }
                });
            } else {
                rightTitleView.setOnClickListener(null);
            }
        } else if (rightTitleView != null) {
            rightTitleView.setVisibility(View.GONE);
        }
    }

    public void init(PrivilegeAdapter.Callback callback, PrivilegeClickListener clickListener) {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_privilege, this);
        gridView = rootView.findViewById(R.id.pGridView);
        this.callback = callback;
        this.clickListener = clickListener;
    }

    public void setData(String title, List<Location> privilegeList, Location privilegeInfo) {
        // A null or empty list hides the whole view and skips the title and grid binding.
        if (privilegeList != null && privilegeList.size() > 0) {
            if (privilegeList.size() > 8) {
                // subList returns a view of the caller's list rather than a copy, so an 11-item
                // list shows items 0 to 7.
                privilegeList = privilegeList.subList(0, 8);
            }

            bindTitles(title, privilegeInfo);
            // Each call builds a new adapter with the callback from init and replaces the grid's
            // adapter.
            adapter = new PrivilegeAdapter(getContext());
            adapter.setCallback(callback);
            adapter.setData(title, privilegeList);
            gridView.setAdapter(adapter);
        } else {
            setVisibility(View.GONE);
        }
    }
    public interface PrivilegeClickListener {

        void onPrivilegeClick(Location privilegeInfo, String underTitle);

    }
}
