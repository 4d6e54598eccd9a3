/*
 * Backs a list of clarity choices: loadItems fills a fixed list of five ClarityItem rows from
 * string resources, and getView shows each row's label in a TextView whose color follows a
 * pressed/selected ColorStateList. Selection is matched by the item's int value rather than by
 * identity, so any row whose value equals that of the item passed to setSelectedItem shows as
 * selected. Each change to the list or to the selection calls notifyDataSetChanged to redraw.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ClarityAdapter extends BaseAdapter {
    private ClarityItem selectedItem;

    private List<ClarityItem> items;

    private Context context;

    private ColorStateList goldColors;

    private ColorStateList greenColors;

    public ClarityAdapter(Context context) {
        this.context = context;
        initColors();
    }

    private ClarityItem createItem(String text, int color, String hint) {
        ClarityItem item = new ClarityItem();
        item.label = text;
        item.value = color;
        item.hint = hint;
        return item;
    }

    /**
     * Pressed and selected share one color and a third color applies otherwise. The zero entry
     * comes last because ColorStateList takes the first matching spec, and a spec ending at zero
     * matches any state.
     */
    private void initColors() {
        int[][] states = new int[3][1];
        int colors1[] = new int[3];
        int colors2[] = new int[3];
        int i = 0;
        states[i][0] = android.R.attr.state_pressed;
        i++;
        states[i][0] = android.R.attr.state_selected;
        i++;
        states[i][0] = 0;
        colors1[0] = Color.parseColor("#c8a060");
        colors1[1] = Color.parseColor("#c8a060");
        colors1[2] = Color.parseColor("#ffffff");

        colors2[0] = Color.parseColor("#20bc22");
        colors2[1] = Color.parseColor("#20bc22");
        colors2[2] = Color.parseColor("#ffffff");

        goldColors = new ColorStateList(states, colors1);
        greenColors = new ColorStateList(states, colors2);
    }

    /**
     * Returns null for a position at or past the end, or before loadItems has run.
     */
    public ClarityItem getItemAt(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The list is cleared and refilled, so repeated calls keep exactly five rows, with the default
     * item second.
     */
    public void loadItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(createItem(context.getString(2131690531), 75, context.getString(2131690532)));
        ClarityItem item = createDefaultItem();
        items.add(item);
        items.add(createItem(context.getString(2131690534), 125, context.getString(2131690535)));
        items.add(createItem(context.getString(2131690536), 150, context.getString(2131690537)));
        items.add(createItem(context.getString(2131690539), 200, context.getString(2131690540)));

        notifyDataSetChanged();
    }

    public void setSelectedItem(ClarityItem item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    /**
     * Public so callers can build a selection before or without loadItems. Because getView
     * compares values, passing this item to setSelectedItem selects the list's second row.
     */
    public ClarityItem createDefaultItem() {
        ClarityItem item = createItem(context.getString(2131690533), 100, context.getString(2131690538));
        return item;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClarityItem item = getItemAt(position);
        if (item == null) {
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, 2131427821, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(2131296348);
            convertView.setTag(2131296347, holder);

        } else {
            holder = (ViewHolder) convertView.getTag(2131296347);
        }

        String clarityTag = item.label;
        holder.titleView.setText(clarityTag);
        // Only rows that are not selected get their position as the view's plain tag. The holder
        // lives under its own key, so the two tags do not clash.
        if (selectedItem == null || selectedItem.value != item.value) {
            convertView.setTag(Integer.valueOf(position));
        }

        holder.titleView.setSelected(selectedItem != null && selectedItem.value == item.value);

        return convertView;
    }


    static class ViewHolder {
        public TextView titleView;
    }
}
