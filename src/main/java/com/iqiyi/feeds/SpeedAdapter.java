/*
 * Feeds a list of five playback speeds to a list view. loadOptions builds a SpeedOption for each
 * entry of SPEEDS, with a label made from its hundredths value; setSelectedOption marks one, and
 * getView highlights the row whose value matches. Both change methods refresh the list.
 * getDefaultOption finds normal speed, 100, or gives null before loadOptions has run.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed panel's list: the speeds the engine takes, fastest first, the selected one marked.
 */
public class SpeedAdapter extends BaseAdapter {
    /**
     * Hundredths of normal speed, in the order the rows appear.
     */
    private static final int[] SPEEDS = {200, 150, 125, 100, 75};

    private final Context context;
    private final List<SpeedOption> options = new ArrayList<>();
    private SpeedOption selectedOption;

    public SpeedAdapter(Context context) {
        this.context = context;
    }

    public void loadOptions() {
        options.clear();
        for (int speed : SPEEDS) {
            // Whole part, a dot, then the hundredths without a trailing zero: 150 gives 1.5X, 125
            // gives 1.25X, 75 gives 0.75X and 200 gives 2.0X.
            String label = (speed / 100) + "." + (speed % 100 == 0 ? "0" : String.valueOf(speed % 100).replaceAll("0$", "")) + "X";
            options.add(new SpeedOption(speed, label, label));
        }
        notifyDataSetChanged();
    }

    public SpeedOption getDefaultOption() {
        for (SpeedOption option : options) {
            if (option.value == 100) {
                return option;
            }
        }
        return null;
    }

    public SpeedOption getOption(int position) {
        return position >= 0 && position < options.size() ? options.get(position) : null;
    }

    public void setSelectedOption(SpeedOption option) {
        selectedOption = option;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.layout_stream_item, null);
        TextView title = view.findViewById(R.id.title);
        SpeedOption option = getOption(position);
        title.setText(option.label);
        // Matched by value, not identity, so an option built elsewhere with the same speed still
        // marks its row.
        title.setSelected(selectedOption != null && selectedOption.value == option.value);
        view.findViewById(R.id.stream_highlight).setVisibility(View.GONE);
        return view;
    }
}
