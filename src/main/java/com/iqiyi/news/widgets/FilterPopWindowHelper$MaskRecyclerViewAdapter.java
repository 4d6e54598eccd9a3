/*
 * Binds the helper's mask models to grid cells. Each cell shows the model's reason text and uses
 * one background and text colour when the model is selected and another when it is not. Each
 * holder receives the helper so its click listener can reach onMaskClick.
 */
package com.iqiyi.news.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.App;
import com.iqiyi.feeds.R;

import java.util.List;

class FilterPopWindowHelper$MaskRecyclerViewAdapter extends RecyclerView.Adapter<FilterPopWindowHelper$MaskViewHolder> {
    final FilterPopWindowHelper helper;

    /**
     * This is the same list object the helper keeps in mMaskModels, because initView passes in the
     * result of getData. Toggles made in onMaskClick therefore show here after
     * notifyDataSetChanged.
     */
    List<FilterPopWindowHelper$MaskModel> mModelList;

    public FilterPopWindowHelper$MaskRecyclerViewAdapter(FilterPopWindowHelper helper, List<FilterPopWindowHelper$MaskModel> maskModelList) {
        this.helper = helper;
        mModelList = maskModelList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is never called.
        return mModelList != null ? mModelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(FilterPopWindowHelper$MaskViewHolder holder, int position) {
        FilterPopWindowHelper$MaskModel model = mModelList.get(position);

        holder.mTextView.setText(model.getMaskReason());
        // Both branches set both the background and the colour, because a recycled holder may
        // still show the state of the previous item.
        if (model.isSelected()) {
            holder.mItemView.setBackground(App.get().getResources().getDrawable(R.drawable.hb));
            holder.mTextView.setTextColor(App.get().getResources().getColor(R.color.ez));

        } else {
            holder.mItemView.setBackground(App.get().getResources().getDrawable(R.drawable.hc));
            holder.mTextView.setTextColor(App.get().getResources().getColor(R.color.ex));
        }
    }

    @Override
    public FilterPopWindowHelper$MaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters and attachToRoot is false, because
        // RecyclerView attaches the view itself.
        View view = App.getInflater().inflate(R.layout.op, parent, false);
        FilterPopWindowHelper$MaskViewHolder holder = new FilterPopWindowHelper$MaskViewHolder(helper, view);
        return holder;
    }
}
