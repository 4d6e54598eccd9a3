/*
 * Keeps its own copy of the region list, builds each row in code as a plain TextView, and binds
 * each row's text and tap handler when it is shown. A tap ends the picker activity, so at most one
 * region goes back to the caller.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker's rows: name and calling code. Tapping a row returns the region to the caller
 * as the "region" extra with RESULT_OK and closes the picker.
 */
public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.RegionHolder> {
    private final Activity activity;
    /**
     * The adapter's own list, so changes to the caller's list show only after setData.
     */
    private final List<Region> regions = new ArrayList<>();

    public AreaCodeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Region> data) {
        regions.clear();
        // A null list leaves the picker empty instead of failing.
        if (data != null) {
            regions.addAll(data);
        }
        // The whole list is redrawn, since any row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        // 15 dp, turned into pixels for the screen's density and used on all four sides.
        int padding = PassportSdkUtils.dipToPx(activity, 15f);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RegionHolder(row);
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        final Region region = regions.get(position);
        // Two spaces, then a plus sign; for example code 86 shows as "name  +86".
        holder.row.setText(region.name + "  +" + region.code);
        // The handler is set again on each bind because rows are reused, so a tap returns the
        // region the row shows now, not an earlier one.
        holder.row.setOnClickListener(v -> {
            // The Region goes back as the extra itself, so putExtra needs it to be Serializable or
            // Parcelable.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("region", region));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    static class RegionHolder extends RecyclerView.ViewHolder {
        final TextView row;

        RegionHolder(TextView row) {
            super(row);
            this.row = row;
        }
    }
}
