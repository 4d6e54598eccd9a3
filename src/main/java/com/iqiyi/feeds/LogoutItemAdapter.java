/*
 * Shows a list of title and description pairs as rows inflated from psdk_logout_item through the
 * given activity. hasSoGood is fixed at construction: when false, every row hides its timeline
 * area; when true, the timeline stays and only the first row hides its top connecting line.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import java.util.List;

public class LogoutItemAdapter extends RecyclerView.Adapter<LogoutItemAdapter.LogoutViewHolder> {
    private Activity activity;
    private List<LogoutItem> items;
    private boolean hasSoGood;

    class LogoutViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout timelineLayout;
        TextView topLine;
        TextView titleView;
        TextView desView;

        public LogoutViewHolder(View convertView) {
            super(convertView);
            timelineLayout = convertView.findViewById(R.id.psdk_rl_timeline);
            topLine = convertView.findViewById(R.id.psdk_tv_top_line);
            titleView = convertView.findViewById(R.id.psdk_tv_title);
            desView = convertView.findViewById(R.id.psdk_tv_des);
        }
    }

    static class LogoutItem {
        String title, description;
    }

    public LogoutItemAdapter(Activity activity, List<LogoutItem> items, boolean hasSoGood) {
        this.activity = activity;
        this.items = items;
        this.hasSoGood = hasSoGood;
    }

    @Override
    @NonNull
    public LogoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.psdk_logout_item, parent, false);
        return new LogoutViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoutViewHolder holder, int position) {
        if (!hasSoGood) {
            holder.timelineLayout.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the line's space, so the first row's layout stays aligned with the
            // rows below while the timeline appears to start there.
            holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        // items must not be null, because binding and getItemCount read it directly.
        holder.titleView.setText(items.get(position).title);
        holder.desView.setText(items.get(position).description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
