/*
 * One header row holding a horizontal RecyclerView of tags, backed by its own
 * CategoryHeaderTagAdapter that is built with the channel id and callback. bindTags hands the
 * row's tags and the row's index to that adapter, which replaces its list and redraws.
 */
package com.iqiyi.feeds.ui.category.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.App;
import com.iqiyi.feeds.CategoryState;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.category.adapter.CategoryHeaderTagAdapter;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.List;

import venus.category.CategoryBean;

public class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {
    public String logTag = "kaiHeaderViewHolder";

    @BindView(R.id.tag_recycler)
    RecyclerView tagRecycler;

    CategoryHeaderTagAdapter tagAdapter;

    private final int channelId;
    private CategoryState callback;

    public CategoryHeaderViewHolder(View itemView, int channelId, CategoryState callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        //标签分类树列表
        this.channelId = channelId;
        this.callback = callback;
        // Each holder creates one tag adapter and keeps it when it is rebound. bindTags only swaps
        // that adapter's data.
        tagAdapter = new CategoryHeaderTagAdapter(this.channelId, callback);

        //默认水平方向
        tagRecycler.setLayoutManager(new LinearLayoutManager(App.get(), LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item at adapter position 0 gets a 12dp left offset, so the row starts
                // indented and the other tags get no extra offset here.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = SizeUtils.dp2px(12.0F);
                }
            }
        });
        tagRecycler.setAdapter(tagAdapter);
    }

    public void bindTags(List<CategoryBean.TagEntity> tags, int position) {
        // position becomes the adapter's headerPosition, which tag click events report.
        tagAdapter.setTags(tags, position);
    }

}
