/*
 * Builds and drives the "not interested" popup for one feed item. The constructor inflates the
 * layout and binds the views, and the caller sets mInfo, mPos and mConfirmListener before calling
 * getContentView. getContentView runs initView, which wires a two-column grid of reasons, shows
 * source tips and may add a debug button. Item clicks flow through onMaskClick, which toggles a
 * model, keeps mSelectedCount in step and relabels the title and button. The confirm click gathers
 * the pingbacks of the selected models and hands them to the listener as JSON.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.NullSafeCollections;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.plugin.debug.PeckerPlugin;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.feed.NegativeTag;
import venus.feed.NegativeTagPingback;

class FilterPopWindowHelper {
    Activity mActivity;
    @BindView(R.id.fw_RecyclerView)
    RecyclerView fw_RecyclerView;
    @BindView(R.id.filterwords_title)
    TextView filterwords_title;
    @BindView(R.id.fiterwords_btn)
    TextView fiterwords_confirm;
    @BindView(R.id.filterwords_tips)
    TextView mTvTips;
    @BindView(R.id.feed_debug_viewstub)
    ViewStub feedDebugViewstub;

    final String[] MASK_REASONS = new String[]{"重复、旧闻", "内容差", "不想说"};
    View mContentView;
    FilterPopWindowHelper$MaskRecyclerViewAdapter mViewAdapter;
    List<FilterPopWindowHelper$MaskModel> mMaskModels;
    FilterPopWindowBuilder.ConfirmListener mConfirmListener;
    /**
     * Counts models currently selected; only onMaskClick changes it, by one per toggle.
     */
    int mSelectedCount = 0;
    FeedsInfo mInfo;
    /**
     * Passed unchanged to the confirm listener along with mInfo.
     */
    int mPos;

    public FilterPopWindowHelper(Activity activity) {
        mActivity = activity;
        mContentView = App.getInflater().inflate(R.layout.k6, null);
        ButterKnife.bind(this, mContentView);
    }

    final Activity getActivity() {
        return mActivity;
    }

    public View getContentView() {
        // initView runs on every call, and each run adds one more item decoration and a new
        // adapter.
        initView();
        return mContentView;
    }

    public List<FilterPopWindowHelper$MaskModel> getData() {
        // mInfo is dereferenced here without a null check, so it must be set before
        // getContentView.
        if (mInfo._getNegativeTags() != null
                && mInfo._getNegativeTags().size() > 0) {
            // One model per tag, in tag order, so adapter positions match tag indices.
            mMaskModels = new ArrayList<>(mInfo._getNegativeTags().size());
            for (int i = 0; i < mInfo._getNegativeTags().size(); i++) {
                mMaskModels.add(new FilterPopWindowHelper$MaskModel(this, mInfo._getNegativeTags().get(i)));
            }
        } else {
            // fall back to the built-in reasons when the feed has no tags
            mMaskModels = new ArrayList<>(MASK_REASONS.length);
            for (int i = 0; i < MASK_REASONS.length; i++) {
                mMaskModels.add(new FilterPopWindowHelper$MaskModel(this, new NegativeTag(MASK_REASONS[i])));
            }
        }
        return mMaskModels;
    }

    void initView() {
        // Two spans match the even and odd handling in FeedbackItemDecoration.
        fw_RecyclerView.setLayoutManager(new GridLayoutManager(App.get(), 2));
        fw_RecyclerView.addItemDecoration(new FilterPopWindowHelper$FeedbackItemDecoration(this));
        // getData also stores the list in mMaskModels, which onMaskClick and onConfirmClick read
        // later.
        mViewAdapter = new FilterPopWindowHelper$MaskRecyclerViewAdapter(this, getData());
        fw_RecyclerView.setAdapter(mViewAdapter);

        FeedsInfo feedsInfo = mInfo;
        // Without a tips object, mTvTips keeps whatever visibility the layout gives it.
        if (feedsInfo != null && feedsInfo._getTips() != null) {
            String tips = feedsInfo._getTips().srcMsg;
            // Tips are shown only when the text is non-empty and AppConfig allows content sources;
            // visibility is changed only when it differs.
            if (!TextUtils.isEmpty(tips) && AppConfig.isShowContentSource()) {
                if (mTvTips.getVisibility() != View.VISIBLE) {
                    mTvTips.setVisibility(View.VISIBLE);
                }
                mTvTips.setText(tips);
            } else {
                if (mTvTips.getVisibility() != View.GONE) {
                    mTvTips.setVisibility(View.GONE);
                }
            }
        }
        // The debug button appears only when the feed carries a non-empty _getH5Debugger value and
        // PeckerPlugin's flag is on. A ViewStub can be inflated only once, because inflating
        // removes it from its parent.
        if (mInfo != null && !TextUtils.isEmpty(mInfo._getH5Debugger()) && PeckerPlugin.getBgDebugFlag()) {
            View inflate = feedDebugViewstub.inflate();
            View view = inflate.findViewById(R.id.feed_debug_btn);
            view.setOnClickListener(new FeedDebugClickListener(this));
        }
    }

    @OnSingleClick(R.id.fiterwords_btn)
    public void onConfirmClick(View v) {
        // Without a listener the confirm click does nothing.
        if (mConfirmListener != null) {
            ArrayList<NegativeTagPingback> negativeTagList = new ArrayList<>();
            // Only selected models with a non-null pingback count. If models 0 and 2 of three are
            // selected and model 2 has no pingback, the list holds one entry; with no selection it
            // is empty.
            for (int index = 0; index < mMaskModels.size(); index++) {
                if (mMaskModels.get(index).isSelected()) {
                    if (mMaskModels.get(index).getMaskResonPingback() != null) {
                        negativeTagList.add(mMaskModels.get(index).getMaskResonPingback());
                    }
                }
            }
            mConfirmListener.confirmClick(v, mInfo, mPos, NullSafeCollections.toJson(negativeTagList));
        }
    }

    //点击mask_item时，确定按钮状态
    public void onMaskClick(View v, int position) {
        // Positions at or beyond the list size are ignored, which also covers a list that was
        // never built.
        if (mMaskModels != null && mMaskModels.size() > position) {
            FilterPopWindowHelper$MaskModel model = mMaskModels.get(position);
            if (model.isSelected()) {
                model.setSelected(false);
                mSelectedCount--;
            } else {
                model.setSelected(true);
                mSelectedCount++;
            }
            // Selecting two reasons gives a count of 2 and the highlighted count title;
            // deselecting both returns to 0 and restores the default title and button text.
            if (mSelectedCount >= 1) {
                // Html.fromHtml turns the font tag into a coloured span around the count.
                filterwords_title.setText(Html.fromHtml(String.format("已选<font color=\"#ffb500\">%d</font>个理由", mSelectedCount)));
                fiterwords_confirm.setText("确定");
            } else {
                filterwords_title.setText("选择理由，精准屏蔽");
                fiterwords_confirm.setText("不感兴趣");
            }
            // A full refresh rebinds every cell, so the toggled one picks up its new background
            // and colour.
            mViewAdapter.notifyDataSetChanged();
        }
    }
}
