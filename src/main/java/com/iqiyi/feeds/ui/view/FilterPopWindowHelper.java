/*
 * Shows a bottom-sheet dialog where the user picks reasons to hide one feed item, then reports the
 * choice. showDialog builds the dialog once and fills a two-column grid with FilterItems from
 * loadFilterItems. Those items come from the feed's negative tags, else from an inner ad's JSON
 * tags, else from three built-in reasons. Cell taps reach toggleItem through
 * MaskItemClickListener, which flips the item, keeps selectedCount in step and updates the texts.
 * A confirm tap goes through ViewClickAspect into handleConfirmClick, which notifies the
 * OnConfirmListener and marks the feed deleted in local state.
 */
package com.iqiyi.feeds.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.App;
import com.iqiyi.feeds.FeedLocalStateSync;
import com.iqiyi.feeds.FeedsAdManager;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FilterPopClosure;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.NegativeTag;
import venus.ad.ADInfo;

public class FilterPopWindowHelper {

    public interface OnConfirmListener {
        /**
         * The items list holds only the selected items that carry a pingback.
         */
        void onConfirm(View anchor, FeedsInfo info, int position, List<FilterItem> items);
    }

    Context context;
    int position;
    FeedsInfo feedsInfo;
    Dialog dialog;
    @BindView(R.id.feed_fw_recycler_view)
    RecyclerView fw_RecyclerView;
    @BindView(R.id.feed_filterwords_title)
    TextView filterwords_title;
    @BindView(R.id.feed_fiterwords_confirm)
    TextView fiterwords_confirm;
    @BindView(R.id.feed_feed_debug_viewstub)
    ViewStub feedDebugViewstub;
    FilterAdapter adapter;
    /**
     * Fallback reason labels, used only when neither the negative tags nor the ad yield any item.
     */
    final String[] reasons = new String[]{"重复、旧闻", "内容差", "不想说"};
    /**
     * This is the same list object the adapter holds, so selection flags changed here show on the
     * cell's next bind.
     */
    List<FilterItem> filterItems;
    /**
     * Must match the number of items whose isSelected is true. Only toggleItem and resetSelection
     * change it.
     */
    int selectedCount = 0;

    OnConfirmListener confirmListener;

    public FilterPopWindowHelper(Context context, FeedsInfo item) {
        this.context = context;
        this.feedsInfo = item;
    }

    /**
     * Returns silently without a context. Otherwise it builds the dialog on the first call only
     * and reuses it afterwards, so the items are loaded once per helper.
     */
    public void showDialog() {
        if (null == context) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.feed_filter_dialog_7f1000ac); //生成实例
            View contentView = LayoutInflater.from(context).inflate(R.layout.feed_filter_pop_window_helper, null);
            dialog.setContentView(contentView); //load layout file

            // Binding must come after setContentView and before setupRecyclerView, which uses
            // fw_RecyclerView.
            ButterKnife.bind(this, contentView);

            setupRecyclerView();

            final Window dialogWindow = dialog.getWindow();

            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;   //set fixed to bottom

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //set full width
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.feed_filter_dialog_anim_7f1000ad);  //set popup animation effect
            // Every dismissal clears the selections so a reopened dialog starts empty, and an
            // Activity context is finished too.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resetSelection();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }

        dialog.show();

    }

    public void toggleItem(View v, int pos) {

        // An index past the end of the list is ignored.
        if (filterItems == null || filterItems.size() <= pos) {
            return;
        }
        FilterItem itm = filterItems.get(pos);
        // Example: with items A and B selected the count is 2; tapping A again deselects it and
        // the count drops to 1.
        if (itm.isSelected()) {
            itm.setSelected(false);
            selectedCount--;
        } else {
            itm.setSelected(true);
            selectedCount++;
        }

        // With one or more selections the title shows the count in red and the button changes
        // text. At zero both return to the same default texts that resetSelection sets.
        if (selectedCount >= 1) {
            filterwords_title.setText(Html.fromHtml(String.format("已选<font color=\"#ff051a\">%d</font>个理由", selectedCount)));
            fiterwords_confirm.setText("确定");
        } else {
            filterwords_title.setText("选择理由，精准屏蔽");
            fiterwords_confirm.setText("不感兴趣");
        }

        // Only the tapped cell is rebound, which redraws its selected or normal look.
        adapter.notifyItemChanged(pos);
    }

    @OnClick(R.id.feed_fiterwords_confirm)
    public void onConfirmClick(View view) {
        // Wraps this helper, the view and a join point into a FilterPopClosure for the aspect, in
        // the order handleConfirmClick takes them.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClickAnnotation(new FilterPopClosure(args).linkClosureAndJoinPoint(69648));
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int edgeSpace = SizeUtils.dp2px(10.0F);
        int innerSpace = SizeUtils.dp2px(5.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: an even position (left column) gets 10dp left and 5dp right, and an odd one
            // (right column) gets 5dp left and 10dp right. This makes the outer edges and the 10dp
            // center gap equal, and every cell gets 10dp below.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.set(edgeSpace, 0, innerSpace, edgeSpace);
            } else {
                outRect.set(innerSpace, 0, edgeSpace, edgeSpace);
            }
        }
    }

    class FilterAdapter extends RecyclerView.Adapter {

        List<FilterItem> items;
        public FilterAdapter(List<FilterItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createMaskViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindMaskViewHolder((MaskViewHolder) viewHolder, i);
        }

        public MaskViewHolder createMaskViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches it itself.
            final View itemView = getInflater().inflate(R.layout.feed_filter_pop_window_helper_d5, parent, false);
            return new MaskViewHolder(itemView);
        }

        public void bindMaskViewHolder(MaskViewHolder holder, int position) {
            FilterItem itm = items.get(position);

            holder.mTextView.setText(itm.getDisplayName());

            // Background and text color are set on every bind, so a recycled cell never keeps
            // another item's look.
            if (itm.isSelected()) {
                holder.itemView.setBackground(App.get().getResources().getDrawable(R.drawable.feed_bg_item_selected_7f0801af));
                holder.mTextView.setTextColor(App.get().getResources().getColor(R.color.feed_color_7f06009d));
            } else {
                holder.itemView.setBackground(App.get().getResources().getDrawable(R.drawable.feed_bg_item_normal_7f0801b0));
                holder.mTextView.setTextColor(App.get().getResources().getColor(R.color.feed_color_7f0600d4));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return items != null ? items.size() : 0;
        }
    }

    class MaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feed_text_view)
        TextView mTextView;
        View itemView;

        public MaskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Each cell gets its own listener holding this holder, so a tap resolves the holder's
            // position at tap time.
            this.itemView.setOnClickListener(new MaskItemClickListener(this, FilterPopWindowHelper.this));

        }

    }

    void setupRecyclerView() {
        fw_RecyclerView.setLayoutManager(new GridLayoutManager(App.get(), 2));
        fw_RecyclerView.addItemDecoration(new SpaceItemDecoration());
        adapter = new FilterAdapter(loadFilterItems());
        fw_RecyclerView.setAdapter(adapter);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears every flag, redraws all cells, restores the default texts and zeroes the count,
     * keeping selectedCount consistent with the flags.
     */
    void resetSelection() {
        if (!CollectionUtils.isNullOrEmpty(filterItems)) {
            for (int i = 0; i < filterItems.size(); i++) {
                filterItems.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();

        filterwords_title.setText("选择理由，精准屏蔽");
        fiterwords_confirm.setText("不感兴趣");
        selectedCount = 0;
    }

    public LayoutInflater getInflater() {
        return (LayoutInflater) App.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<FilterItem> loadFilterItems() {

        // Sources are tried in priority order: the feed's negative tags as TagFilterItems; else,
        // for an inner ad, the children of the ad's root tag whose id is '10000', as
        // JsonFilterItems; else the fallback reasons. On a normal return filterItems is never null
        // or empty.
        if (CollectionUtils.isNullOrEmpty(FeedsInfoAccessor.getNegativeTags(feedsInfo))) {

            if (FeedsInfoAccessor.getAD(feedsInfo) != null && FeedsInfoAccessor.getAD(feedsInfo)._isInnerAD()) {

                ADInfo ad = FeedsInfoAccessor.getAD(feedsInfo);
                filterItems = new ArrayList<>();
                JSONObject rootSdkTag = null;
                String result = FeedsAdManager.getInstance().getStatsReporter().getNegativeTagsJson(ad.innerAD.resultId);
                // A null or empty list skips the search, leaving filterItems empty for the
                // fallback below.
                List<JSONObject> rootTags = JSON.parseArray(result, JSONObject.class);
                if (!CollectionUtils.isNullOrEmpty(rootTags)) {
                    for (JSONObject root : rootTags) {
                        if (root.containsKey("id")) {
                            // Only the first matching root is used, because the loop stops there.
                            if ("10000".equals(root.getString("id"))) {
                                rootSdkTag = root;
                                break;
                            }
                        }
                    }
                }
                if (rootSdkTag != null) {
                    // The child array is parsed again from its string form, and each child becomes
                    // one selectable item.
                    if (rootSdkTag.get("child") != null) {
                        List<JSONObject> childTags = JSON.parseArray(rootSdkTag.getString("child"), JSONObject.class);
                        int i = 0;
                        for (; i < childTags.size(); i++) {
                            filterItems.add(new JsonFilterItem(childTags.get(i)));
                        }
                    }
                }

            }

        } else {

            filterItems = new ArrayList<>();
            int i = 0;
            for (; i < FeedsInfoAccessor.getNegativeTags(feedsInfo).size(); i++) {
                filterItems.add(new TagFilterItem(FeedsInfoAccessor.getNegativeTags(feedsInfo).get(i)));
            }
        }

        // This is reached with an empty list when the ad path found nothing, or with an unset list
        // when there was no inner ad. Either way the fallback reasons replace it.
        if (CollectionUtils.isNullOrEmpty(filterItems)) {
            filterItems = new ArrayList<>(reasons.length);
            int i = 0;
            for (; i < reasons.length; i++) {
                filterItems.add(new TagFilterItem(new NegativeTag(reasons[i])));
            }
        }

        return filterItems;
    }

    /**
     * The common shape of a reason for the adapter and the confirm step: a selection flag, a
     * label, an optional pingback payload and an optional id.
     */
    public interface FilterItem {

        void setSelected(boolean selected);

        boolean isSelected();

        String getDisplayName();

        JSONObject getPingback();

        String getId();
    }

    class TagFilterItem implements FilterItem {

        boolean selected;
        NegativeTag tag;

        public TagFilterItem(NegativeTag tag) {
            this.tag = tag;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public String getDisplayName() {
            // A null tag shows as an empty label and has no pingback, so it is never forwarded on
            // confirm.
            return tag == null ? "" : tag.display;
        }

        @Override
        public JSONObject getPingback() {
            return tag == null ? null : tag.pingback;
        }

        @Override
        public String getId() {
            return null;
        }

    }

    class JsonFilterItem implements FilterItem {

        boolean selected;
        JSONObject json;

        public JsonFilterItem(JSONObject json) {
            this.json = json;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public String getDisplayName() {
            return json == null ? "" : json.getString("name");
        }

        @Override
        public JSONObject getPingback() {
            // Always null, so JsonFilterItems never reach the list that handleConfirmClick passes
            // to the listener.
            return null;
        }

        @Override
        public String getId() {
            return json.getString("id");
        }

    }

    /**
     * Set by the static block below. Keep this declaration above it, because static initializers
     * run in textual order and this '= null' would otherwise overwrite the value.
     */
    private static JoinPoint.JoinPointInfo clickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory internalTracePoint = new JoinPointFactory("FilterPopWindowHelper.java", FilterPopWindowHelper.class);
        // Describes onConfirmClick, taking one View named view and returning void, as the static
        // part of each confirm join point.
        clickStaticPart = internalTracePoint.makeStaticPart(
                "method-execution"
                , internalTracePoint.makeMethodSignature("1"
                        , "onConfirmClick"
                        , "com.iqiyi.feeds.ui.view.FilterPopWindowHelper"
                        , "android.view.View"
                        , "view"
                        , ""
                        , "void")
                , 199);
    }

    /**
     * Confirm click body run through the click aspect.
     */
    public static final void handleConfirmClick(FilterPopWindowHelper helper, View view, JoinPoint joinPoint) {

        // Without a confirm listener, nothing is reported and local state is not changed.
        if (helper.confirmListener != null) {

            ArrayList<FilterItem> fis = new ArrayList<>();
            // Example: three items where the first and third are selected and only the third has a
            // pingback give a one-item list.
            for (int i = 0; i < helper.filterItems.size(); i++) {
                if (helper.filterItems.get(i).isSelected()) {
                    if (helper.filterItems.get(i).getPingback() != null) {
                        fis.add(helper.filterItems.get(i));
                    }
                }
            }

            helper.confirmListener.onConfirm(view, helper.feedsInfo, helper.position, fis);
            // After the listener is notified, the feed's local state is fetched by news id and
            // handed to FeedDeletedStateConsumer.
            FeedLocalStateSync.getInstance().fetch(FeedsInfoAccessor.getNewsId(helper.feedsInfo), new FeedDeletedStateConsumer(helper));
        }

    }
}
