/*
 * RecyclerView whose nested IndicatorAdapter draws one dot per banner and marks the selected one.
 * The pager sets the count and the selected index. Each change re-binds every dot, and a dot shows
 * as selected through its pressed state.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorRecyclerView extends RecyclerView {
    public IndicatorRecyclerView(Context context) {
        this(context, null);
    }

    public IndicatorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class IndicatorAdapter extends RecyclerView.Adapter {
        /**
         * Number of dots requested; setCount ignores negative values.
         */
        private int count = 0;
        private Context context;
        /**
         * Starts at 0 and only changes to an index inside 0..count-1.
         */
        private int selectedIndex;

        public IndicatorAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        public IndicatorViewHolder createIndicatorViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IndicatorViewHolder(View.inflate(context, R.layout.indicator_item_layout, null));
        }

        public void setCount(int count) {
            if (count >= 0) {
                this.count = count;
                notifyDataSetChanged();
            }
        }

        public void bindDot(@NonNull IndicatorViewHolder holder, int position) {
            // The pressed state stands in for selection, so the dot layout's drawable decides how
            // a selected dot looks.
            holder.getDot().setPressed(position == selectedIndex);
        }

        /**
         * Out-of-range indexes, such as the -1 that comes from padded page 0, leave the selection
         * unchanged.
         */
        public void setSelectedIndex(int index) {
            if(index < 0 || index >= count) return;

            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A count of 0 or 1 shows no dots, so a single banner has no indicator.
            return count > 1? count: 0;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            bindDot((IndicatorViewHolder) viewHolder, position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            return createIndicatorViewHolder(viewGroup,position);
        }
    }

    static class IndicatorViewHolder  extends RecyclerView.ViewHolder{
         private View dot;
        public IndicatorViewHolder(View itemView) {
            super(itemView);
            // The whole inflated item is the dot.
            dot = itemView;
        }

        public View getDot() {
            return dot;
        }
    }
}
