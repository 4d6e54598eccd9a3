/*
 * Shows a list of FlowType entries in a RecyclerView and marks the selected one with a colour and
 * an icon. The type field of each entry chooses the row layout: 0 is a plain row, 1 an editable
 * row. Both holder kinds report clicks to a single ItemClickListener with the clicked adapter
 * position. The list itself is held, not copied, so callers change selection through setSelected
 * and must refresh the adapter themselves.
 */
package com.iqiyi.debugdog.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.debugerbackdoor.R;
import butterknife.ButterKnife;

import java.util.List;

public class FlowTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The selected and text fields are package-private, so outside code reads text through getText
     * and changes selection only through setSelected.
     */
    public static class FlowType {
        boolean selected;
        String text;
        /**
         * Picks the row layout: 0 gives a plain row and 1 an editable row.
         */
        public int type = 0;

        public FlowType(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public String getText() {
            return text;
        }

        public void setSelected(boolean val) {
            selected = val;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    Context context;
    /**
     * The caller's own list, so later edits to it show up on the next bind.
     */
    List<FlowType> flowTypes;
    ItemClickListener itemClickListener;

    public FlowTypeAdapter(Context context, List<FlowType> flowTypes) {
        this.context = context;
        this.flowTypes = flowTypes;
    }

    /**
     * Returns the index of the first entry marked selected. For example, with selections false,
     * false, true it returns 2.
     */
    public int getSelectedPosition() {
        int index = 0;
        for (FlowType flowType : flowTypes) {
            if(flowType.selected) {
                return index;
            }
            index++;
        }
        // falls back to position 1 when nothing is selected
        return 1;
    }

    /**
     * A view type other than 0 or 1 returns null, and RecyclerView cannot use a null holder.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.p_debug_item_save_flow_type, parent, false));
                break;
            case 1:
                holder = new EditViewHolder(LayoutInflater.from(context).inflate(R.layout.p_debug_item_edit_text_view, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Reads the fields through the ViewHolder type, so an EditViewHolder is drawn through its
     * inherited fields, not its hiding ones.
     */
    public void bindItem(ViewHolder holder, final int position) {
        FlowType flowType = flowTypes.get(position);
        holder.mFlowTypeText.setText(flowType.getText());

        // Selected rows get the highlight colour and the filled icon; all other rows get grey text
        // and the blank icon.
        if(flowType.selected) {
            holder.mFlowTypeText.setTextColor(context.getResources().getColor(R.color.p_debug_colorffb500));
            holder.mSelectIcon.setImageResource(R.drawable.p_debug_feedback_selected);
        } else {
            holder.mFlowTypeText.setTextColor(context.getResources().getColor(R.color.p_debug_fontColor777));
            holder.mSelectIcon.setImageResource(R.drawable.p_debug_feed_back_blank);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list counts as empty rather than failing.
     */
    @Override
    public int getItemCount() {
        return flowTypes == null ? 0 : flowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards against a null list or out-of-range position by reporting the plain row type.
        if (flowTypes == null || position >= flowTypes.size()) {
            return 0;
        }
        return flowTypes.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * The constructor also attaches the click handler, so every row, of either kind, is clickable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flow_type_text)
        TextView mFlowTypeText;
        @BindView(R.id.select_icon)
        ImageView mSelectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update
                        // is pending, so a listener must check the value before indexing.
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Redeclares the text and icon fields with an EditText text field; code typed as ViewHolder
     * still sees the inherited pair.
     */
    class EditViewHolder extends ViewHolder {
        @BindView(R.id.flow_type_text)
        public
        EditText mFlowTypeText;
        @BindView(R.id.select_icon)
        public
        ImageView mSelectIcon;

        public EditViewHolder(View itemView) {
            // The parent constructor has already bound views and set a click handler on this item
            // view.
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the handler the parent constructor set, with the same behaviour.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }
}
