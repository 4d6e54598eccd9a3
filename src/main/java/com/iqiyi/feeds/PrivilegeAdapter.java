/*
 * Backs a grid of VIP privileges. setData swaps in a list of Location entries and refreshes the
 * grid. getView binds each entry's text and icon, and hands a tap, with its position, to the
 * Callback if one is set.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pay.vip.models.Location;

import org.velreren.android.video.pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP privileges of a cashier in a grid: each an icon and its text; a tap goes to the callback.
 */
public class PrivilegeAdapter extends BaseAdapter {

    public interface Callback {
        void onItemClick(Location location, int position);
    }

    private final Context context;
    private Callback callback;
    private String title;
    private List<Location> privileges = new ArrayList<>();

    public PrivilegeAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(String title, List<Location> privileges) {
        this.title = title;
        // A null list becomes an empty one, so getCount and getItem never see null; otherwise the
        // caller's list itself is kept.
        this.privileges = privileges == null ? new ArrayList<Location>() : privileges;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return privileges.size();
    }

    @Override
    public Location getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the grid offers one, so every bind must reset what it sets;
        // inflating with parent and false takes layout params without attaching.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.p_vip_privilege_item, parent, false);
        final Location location = getItem(position);
        ((TextView) view.findViewById(R.id.privilege_text)).setText(location.text);
        ImageView icon = view.findViewById(R.id.privilege_icon);
        // The tag is set to this entry's icon before loading, so a recycled view carries the
        // current entry's value rather than the previous one's.
        icon.setTag(location.icon);
        ImageLoaderHelper.loadImage(icon);
        // A new listener on each bind captures this row's location and position and replaces a
        // recycled view's old one; callback is read at click time, so a later setCallback still
        // applies.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(location, position);
                }
            }
        });
        return view;
    }
}
