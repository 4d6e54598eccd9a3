/*
 * Hosts a nested RecyclerView of child blocks plus a "more" button inside one feed block.
 * bindBlock reads the entity's flexBox "flexDirection" to choose a horizontal list, vertical list
 * or grid, sets columnNum, and rebuilds the spacing and splitter decorations. onBindFeedsInfo
 * shares the parent card's recycled view pool, creates the InnerBlockAdapter once, pairs each
 * "subBlocks" entry with a block, and hands the adapter all blocks or a window of them set by
 * offset and currentNumber. While binding, InnerBlockAdapter reads the owner's layoutManager,
 * columnNum and aspectRatio to write each child's width and height into its flexBox. Pingbacks
 * flow from the visible children up through onPingbackParams and collectParams, and they fire
 * again each time scrolling stops.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.cardUtils.DisplayUtil;
import venus.card.entity.BlockEntity;
import venus.card.entity.ElementEntity;

/**
 * [category]|[horizontal block]
 * [category]|[blocks]
 * 带有横滑组件的Block
 */

public class NestedBlockViewHolder extends BaseBlock {

    /**
     * Number of child blocks shown from offset, read from basic "currentNumber" in bindBlock. A
     * value of 0 shows every block, and resetState sets it back to 0.
     */
    public int currentNumber=0;
    /**
     * 多列
     * 单列 flexDirection 有值
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created on the first onBindFeedsInfo and kept for later binds of this holder.
     */
    protected InnerBlockAdapter adapter;

    /**
     * Holds every decoration this holder added to recyclerView, so bindBlock can remove exactly
     * those before adding new ones. getItemWidth also sums their spacing.
     */
    public List<SpacingDecoration> decorations;

    public NestedBlockViewHolder(Context context, ViewGroup parent) {
        super(context, parent, com.iqiyi.card.R.layout.block_container_layout);
        // mv and recyclerView are field initializers, which Java runs right after the super call,
        // so both are already looked up here.
        HistoryScrollHint view = new HistoryScrollHint(parent.getContext());
        mv.setScrollHint(view);
        // Item padding is zero and the list gets only a 6dp bottom padding. getItemWidth subtracts
        // these paddings from the screen width.
        ViewCompat.setPaddingRelative(itemView,0,0,0,0);
        ViewCompat.setPaddingRelative(recyclerView,0,0,0,SizeUtils.dp2px(6f));

        decorations = new ArrayList<>();

        // When a scroll settles, the children now on screen report their pingbacks.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPingbackParams(null);
                }
            }
        });
    }

    /**
     * 添加Decoration，统一参数
     *
     */
    private void addDecorations(@NonNull RecyclerView recyclerView, @NonNull BlockEntity blockEntity, JSONObject flexBox) {
        // "block_column" gets a horizontal splitter plus vertical spacing, and "block_grid" gets
        // grid spacing only. Any other value, or no flexDirection at all, gets a vertical splitter
        // plus horizontal spacing. Each decoration goes into both the list and the RecyclerView so
        // it can be removed later.
        SpacingDecoration spacingDecoration;
        if (flexBox != null && flexBox.containsKey("flexDirection")) {
            String flexDirection = flexBox.getString("flexDirection");

            if ("block_column".equalsIgnoreCase(flexDirection)) {
                /**
                 * 列表
                 */
                HorizontalSplitterDecoration splitter = new HorizontalSplitterDecoration(blockEntity, flexBox);
                decorations.add(splitter);
                recyclerView.addItemDecoration(splitter);

                spacingDecoration = new VerticalSpacingDecoration(flexBox);
            } else if ("block_grid".equalsIgnoreCase(flexDirection)) {
                /**
                 * 表格
                 */
                spacingDecoration = new GridSpacingDecoration(flexBox);
            } else {
                /**
                 * 一行多列?
                 */
                VerticalSplitterDecoration splitter = new VerticalSplitterDecoration(blockEntity, flexBox);
                decorations.add(splitter);
                recyclerView.addItemDecoration(splitter);

                spacingDecoration = new HorizontalSpacingDecoration(flexBox);
            }
        } else {
            /**
             * 默认一行多列
             */
            VerticalSplitterDecoration splitter = new VerticalSplitterDecoration(blockEntity, flexBox);
            decorations.add(splitter);
            recyclerView.addItemDecoration(splitter);

            spacingDecoration = new HorizontalSpacingDecoration(flexBox);
        }
        decorations.add(spacingDecoration);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * 获取所有已添加的Decoration的水平方向上间距总和
     */
    private int getTotalDecorationSize() {
        // An empty list gives 0.
        int total = 0;
        for (SpacingDecoration decoration : decorations) {
            total += decoration.getHorizontalSpacing();
        }
        return total;
    }

    /**
     * 通过屏幕宽度、columnNum、decoration间距计算出单个item的宽度
     *
     */
    public float getItemWidth(Context context) {
        // A columnNum of 0 means a vertical list, so the WRAP_CONTENT constant is returned as the
        // width.
        if (columnNum == 0f) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Example: a 1080px screen with all paddings at 0, 20px of decoration spacing and
        // columnNum 3.1 gives 3 × 20 = 60 to subtract, then (1080 − 60) / 3.1 ≈ 329px. The
        // fraction leaves part of a fourth item visible.
        double recyclerViewWidth = ScreenUtils.getScreenWidth() - getRecyclerView().getPaddingLeft() - this.itemView.getPaddingLeft() - this.itemView.getPaddingRight() - getRecyclerView().getPaddingRight();
        double totalDecorationSize = getTotalDecorationSize();
        // Spacing is counted only for whole columns, while the division uses the fractional
        // columnNum.
        double realColumnNum = Math.floor(columnNum);
        double totalOccupyWidth = totalDecorationSize * realColumnNum;
        return (float) ((recyclerViewWidth - totalOccupyWidth) / this.columnNum);
    }

    /**
     * Items per row width, set in bindBlock. It is 0 for a vertical list, the span count for a
     * grid, and may be fractional for a horizontal row.
     */
    public float columnNum = 1f;
    /**
     * A height/width factor taken from feedsInfo "aspectRatio". A value of 0 leaves child heights
     * untouched.
     */
    public float aspectRatio = 0f;
    MoreButton mv = itemView.findViewById(com.iqiyi.card.R.id.more_btn);
    RecyclerView recyclerView = itemView.findViewById(com.iqiyi.card.R.id.block_container);

    @Override
    public CardContext createElementView(@Nullable String elementId, @Nullable View view) {
        // Only the "more_btn" element gets a holder, with page name "UNKNOWN". Any other id
        // returns null.
        if ("more_btn".equalsIgnoreCase(elementId)) {
            return new MoreButtonHolder(view, elementId, "UNKNOWN");
        }
        return null;
    }

    @CallSuper
    @Override
    public HashMap<String, String> collectParams(PingbackTarget target,String blockId) {
        // Starts from super's map, then merges element params, then params from the visible
        // children. A later putAll overwrites an earlier value for the same key, so a visible
        // child's value wins.
        HashMap<String, String> elementsParams = super.collectParams(target,blockId);

        if (!NullSafeCollections.isMapEmpty(elementViews2)) {
            for (Map.Entry<String, CardContext> entry : elementViews2.entrySet()) {
                HashMap<String, String> params = entry.getValue().createParams(target,blockId);
                if (!NullSafeCollections.isMapEmpty(params)) {
                    elementsParams.putAll(params);
                }
            }
        }

        // getVisibleBlocks can hold null entries for positions without a holder, which is why each
        // entry is checked.
        if (!NullSafeCollections.isListEmpty(getVisibleBlocks())) {
            for (BlockViewHolder v : getVisibleBlocks()) {
                if (v == null) {
                    continue;
                }
                HashMap<String, String> params = v.collectParams(target,blockId);
                if (!NullSafeCollections.isMapEmpty(params)) {
                    elementsParams.putAll(params);
                }
            }
        }

        return elementsParams;
    }

    public void smoothScrollBy(int dx, int dy) {
        // The RecyclerView is asked to scroll only once a layout manager is set.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.smoothScrollBy(dx, dy);
        }
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo info) {
        super.onBindFeedsInfo(info);

        // Children are reused from the pool of the parent card's RecyclerView, but only when that
        // card is a RecyclerBlockViewHolder. InnerBlockAdapter gives them distinct view types.
        if(getCard() instanceof RecyclerBlockViewHolder){
            recyclerView.setRecycledViewPool(((RecyclerBlockViewHolder)getCard()).getRecycledViewPool());
        }
        if(adapter == null){
            adapter = new InnerBlockAdapter();
            adapter.setOwner(this);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.scrollTo(0,0);
        // The card is updated on every bind because this holder can be reused for another card.
        adapter.setCard(getCard());

        // Read from the feedsInfo field after super.onBindFeedsInfo has run.
        aspectRatio = feedsInfo._getFloatValue("aspectRatio");
        List<JSONObject> cards = info._getListValue("subBlocks",JSONObject.class);
        // Without "subBlocks" the adapter keeps its previous blocks and cards, and the more
        // button's load state is left unchanged.
        if(cards == null){
            return ;
        }
        int cardsSize = cards.size();
        // Keeps one CardEntity per subBlocks entry, up to the number of blocks. For example, 5
        // subBlocks and 3 blocks give 3 entries.
        if(data.blocks != null && data.blocks.size() != 0){
            int size = data.blocks.size();
            if(adapter.cards ==null)
                adapter.cards = new ArrayList<>();
            adapter.cards.clear();
            for (int i = 0; i < cardsSize; i++) {
                if(i<size){
                    CardEntity c = new CardEntity();
                    c.data = cards.get(i);
                    adapter.cards.add(c);
                }
            }

            // A currentNumber of 0 hands over every block.
            if(currentNumber == 0)
                adapter.setBlocks(data.blocks);
            else{
                // A window of at most currentNumber blocks starting at offset, cut off at the list
                // end. For example, offset 2, currentNumber 3 and 4 blocks give blocks 2 and 3.
                ArrayList<BlockEntity> blocks = new ArrayList<>();
                for (int i=offset;i<offset+currentNumber&&i<data.blocks.size();i++){
                    blocks.add(data.blocks.get(i%size));
                }
                adapter.setBlocks(blocks);
            }

        }
        // Dragging to load is turned off here. MoreButtonHolder.setPingbacks turns it back on when
        // a "Drag" pingback exists.
        mv.setLoadAble(false);

    }

    @Override
    public void bindBlock(BlockEntity _ben) {
        // The entity is bound first, then the layout manager and decorations are chosen from its
        // flexBox.
        bindBlockToView(_ben,recyclerView);
        JSONObject flexBox = _ben.flexBox;
        JSONObject _b= _ben.basic;
        if (flexBox != null) {
            if (flexBox.containsKey("flexDirection")) {
                String flexDirection = flexBox.getString("flexDirection");
                if ("block_row".equalsIgnoreCase(flexDirection)) {
                    // GridLayoutManager extends LinearLayoutManager, so a grid manager must be
                    // replaced, not reused, before switching to a plain list.
                    if (this.layoutManager == null || this.layoutManager instanceof GridLayoutManager) {
                        this.layoutManager = new LinearLayoutManager(itemView.getContext());
                    }
                    ((LinearLayoutManager) this.layoutManager).setOrientation(OrientationHelper.HORIZONTAL);

                    // If parsing fails, columnNum falls back to 3.1.
                    try {
                        columnNum = flexBox.getFloatValue("columnNum");
                    } catch (Exception e) {
                        columnNum = 3.1f;
                    }
                } else if ("block_column".equalsIgnoreCase(flexDirection)) {
                    // A columnNum of 0 makes getItemWidth return WRAP_CONTENT for this vertical
                    // list.
                    columnNum = 0f;
                    if (this.layoutManager == null || this.layoutManager instanceof GridLayoutManager) {
                        this.layoutManager = new LinearLayoutManager(itemView.getContext());
                    }
                    ((LinearLayoutManager) this.layoutManager).setOrientation(OrientationHelper.VERTICAL);

                    columnNum = 0f;
                } else if ("block_grid".equalsIgnoreCase(flexDirection)) {
                    // Grid columns come first from feedsInfo "grid_columnNum", then flexBox
                    // "grid_columnNum", then from "grid_rowNum", and otherwise default to 2.
                    columnNum = 0;
                    if(feedsInfo != null){
                        columnNum = feedsInfo._getIntValue("grid_columnNum");
                    }

                    try {
                        // Any exception in this block, such as a grid_rowNum of 0 or a null blocks
                        // list, falls back to 2 columns.
                        if (columnNum == 0) {
                            if (flexBox.containsKey("grid_columnNum")) {
                                columnNum = flexBox.getIntValue("grid_columnNum");
                            }else if (flexBox.containsKey("grid_rowNum")) {
                                int rows = flexBox.getIntValue("grid_rowNum");
                                int count = _ben.blocks.size();
                                // Integer division: 7 blocks in 2 rows gives 3 columns. The result
                                // is never below 1.
                                columnNum = Math.max(1, count / rows);
                            }else {
                                columnNum = 2f;
                            }
                        }
                    } catch (Exception e) {
                        columnNum = 2f;
                    }

                    // The span count is the columnNum truncated to an int, and an existing grid
                    // manager is reused.
                    if (!(this.layoutManager instanceof GridLayoutManager)) {
                        this.layoutManager = new GridLayoutManager(itemView.getContext(), (int) columnNum);
                    } else {
                        ((GridLayoutManager) this.layoutManager).setSpanCount((int) columnNum);
                    }
                }
            }
        } else {
            // With no flexBox the list is horizontal. A null, non-linear or grid manager is
            // replaced.
            if (!(this.layoutManager instanceof LinearLayoutManager) || this.layoutManager instanceof GridLayoutManager) {
                this.layoutManager = new LinearLayoutManager(itemView.getContext());
            }
            ((LinearLayoutManager) this.layoutManager).setOrientation(OrientationHelper.HORIZONTAL);
        }
        // An unrecognised flexDirection leaves the manager unchanged, so this covers the first
        // bind in that case.
        if (this.layoutManager == null) {
            this.layoutManager = new LinearLayoutManager(itemView.getContext(), OrientationHelper.HORIZONTAL, false);
        }
        recyclerView.setLayoutManager(this.layoutManager);

        // Old decorations are removed first, so rebinding does not stack them.
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.removeItemDecoration(decoration);
        }
        decorations.clear();
        addDecorations(recyclerView, data, flexBox);

        // When basic is null, currentNumber keeps its previous value.
        if(_b!=null){
            if(_b.containsKey("currentNumber")){
                String s = _b.getString("currentNumber");
                // isDigitsOnly rejects a minus sign, so negative values never come from here. A
                // digit string beyond int range makes parseInt throw.
                if(TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)){
                    currentNumber = 0;
                }else{
                    currentNumber = Integer.parseInt(s);
                }
            }else{
                currentNumber = 0;
            }
        }
    }

    @Override
    public void bindHolderObject(Object data) {
        // Data must be a BlockEntity.
        bindBlock((BlockEntity) data);
    }

    @Override
    public void onPingbackParams(Map<String, String> rpage) {
        // Runs only with a linear or grid manager, since both are LinearLayoutManagers.
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int endPosition = manager.findLastVisibleItemPosition();
            // A position of -1 means nothing is laid out. Returning here also skips this block's
            // own pingback.
            if (!(endPosition >= 0)) {
                return;
            }
            int startPosition = manager.findFirstVisibleItemPosition();
            if (!(startPosition >= 0)) {
                return;
            }
            // A visible range past the adapter's count means the layout is stale after a data
            // change, so nothing is reported.
            if(startPosition > adapter.getItemCount() - 1){
                return ;
            }
            if(endPosition > adapter.getItemCount() -1){
                return ;
            }
            // Each visible child that is a BaseBlock reports first, then this block reports
            // itself.
            for (int i = startPosition; i <= endPosition; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                if(holder instanceof BaseBlock){
                    BaseBlock block = (BaseBlock)holder;
                    if(holder !=null) block.onPingbackParams(rpage);
                }
            }
            super.onPingbackParams(rpage);
        }

    }

    @Override
    public void resetState(){
        // RecyclerBlockViewHolder.BlockAdapter calls this when the outer list recycles the holder.
        // It returns to the first child and clears the window.
        super.resetState();
        recyclerView.scrollToPosition(0);
        currentNumber = 0;
        offset = 0;
    }

    /**
     * Adapter for the nested children. Each bind goes through bindBlockHolder, which sizes the
     * child from its owner's state.
     */
    public static class InnerBlockAdapter extends FeedCardViewHolder.BlockAdapter{
        /**
         * The owning NestedBlockViewHolder, set by setOwner. It supplies offset, columnNum,
         * aspectRatio and the owner's own layoutManager.
         */
        NestedBlockViewHolder layoutManager;
        public List<CardEntity> cards;

        @Override
        public int getItemViewType(int position) {
            // Keeps the low 24 bits of viewType and sets 0xF000000, so nested types never clash
            // with the outer adapter's types in the shared pool. For example, 0x12 becomes
            // 0xF000012.
            return (int) ((Long.valueOf(blocks.get(position).viewType) & 0xFFFFFFL) | 0xF000000L);
        }

        public BaseBlock createBlockHolder(ViewGroup parent, int viewType) {
            // The child holder comes from CardConfig's block map for this view type.
            BaseBlock blockViewHolder = (BaseBlock) CardConfig.getBlockMap().createBlock(parent.getContext(), parent, viewType);
            return blockViewHolder;
        }


        public void onAttached(BaseBlock holder) {
            super.onViewAttachedToWindow(holder);
            holder.onViewAttached();
        }

        public void onDetached(BaseBlock holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetached();
        }

        public void bindBlockHolder(BaseBlock holder, int position) {

            // Each child gets the owning card, the nested flag, and the owner as its callback.
            holder.setCard(getCard());
            holder.setNested(true);
            holder.setCallback(this.layoutManager);
            holder.setCardInfo(((BaseCard)getCard()).getCardInfo());
            // The feeds info follows the window: index (offset + position) % cards.size(). For
            // example, offset 2, position 1 and 3 cards give index 0.
            if(position < cards.size()){
                holder.setFeedsInfo(cards.get((layoutManager.getOffset()+position)%cards.size()));
            }
            holder.setPosition(position);
            BlockEntity ben = blocks.get(position);
            // The size is written into the child's flexBox before bindEntity reads it. Grid and
            // vertical children fill the width.
            if (layoutManager.layoutManager instanceof GridLayoutManager) {
                setWidth(ben, ViewGroup.LayoutParams.MATCH_PARENT);
                if(layoutManager.aspectRatio!=0)
                    setHeight(ben, (int)(layoutManager.getItemWidth(holder.itemView.getContext())*layoutManager.aspectRatio));
            } else if (((LinearLayoutManager) layoutManager.layoutManager).getOrientation() == OrientationHelper.HORIZONTAL) {
                // In a horizontal row, a width already set in flexBox is kept. Only a missing or
                // zero width takes the computed item width.
                if(ben!=null&&(ben.flexBox==null ||ben.flexBox.getIntValue("width")==0))
                    setWidth(ben, (int) layoutManager.getItemWidth(holder.itemView.getContext()));
                if(layoutManager.aspectRatio!=0)
                    setHeight(ben, (int)(layoutManager.getItemWidth(holder.itemView.getContext())*layoutManager.aspectRatio));
            } else {
                setWidth(ben, ViewGroup.LayoutParams.MATCH_PARENT);
                if(layoutManager.aspectRatio!=0)
                    setHeight(ben, (int)(layoutManager.getItemWidth(holder.itemView.getContext())*layoutManager.aspectRatio));
            }
            holder.bindEntity(ben);
            // Each child reports its pingback as soon as it is bound.
            holder.onPingbackParams(null);
        }

        public void setOwner(NestedBlockViewHolder layoutManager) {
            this.layoutManager = layoutManager;
        }
        @Override
        public int getItemCount() {
            return blocks != null ? blocks.size() : 0;
        }

        /**
         * Negative values, the LayoutParams constants, are stored as they are. A pixel size is
         * converted to dp and doubled, so 300px at density 3 becomes 100dp and is stored as "200".
         */
        public void setHeight(BlockEntity data, int height) {
            if (data != null) {
                if (data.flexBox == null) {
                    data.flexBox = new JSONObject();
                }
                // A flexBox is created on demand, so the entity itself is changed.
                if (height < 0) {
                    data.flexBox.put("height", height + "");
                } else {
                    height = DisplayUtil.px2dip(layoutManager.itemView.getContext(), height);
                    data.flexBox.put("height", height * 2 + "");
                }
            }
        }

        /**
         * Uses the same encoding as setHeight.
         */
        public void setWidth(BlockEntity data, int width) {
            if (data != null) {
                if (data.flexBox == null) {
                    data.flexBox = new JSONObject();
                }
                if (width < 0) {
                    data.flexBox.put("width", width + "");
                } else {
                    width = DisplayUtil.px2dip(layoutManager.itemView.getContext(), width);
                    data.flexBox.put("width", width * 2 + "");
                }
            }
        }

        @Override
        public void bindHolder(BlockViewHolder holder, int position) {
            // Both bind paths go through bindBlockHolder.
            bindBlockHolder((BaseBlock) holder,position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBlockHolder((BaseBlock) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBlockHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // The default attach handling runs first, then the child's own hook.
            onAttached((BaseBlock) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            onDetached((BaseBlock) holder);
        }

    }

    /**
     * 子Block列表的起始偏移，currentNumber为-1时为0
     */
    public int getOffset() {
        if(currentNumber == -1){
            return 0;
        }else{
            return offset;
        }
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Start index into data.blocks for the window. This class only sets it back to 0, in
     * resetState.
     */
    public int offset;
    public ArrayList<BaseBlock> getVisibleBlocks() {
        // Returns null without a RecyclerView.
        if(recyclerView ==null){
            return null;
        }
        ArrayList<BaseBlock> views = new ArrayList<>();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            // An entry is null where no holder is laid out. When nothing is visible both positions
            // are -1 and the list holds a single null.
            for (int i = start; i <= end; i++) {
                views.add((BaseBlock) recyclerView.findViewHolderForLayoutPosition(i));
            }
        }
        return views;
    }


    public FeedsInfo getFeedsInfo() {
        return feedsInfo;
    }

    /**
     * Element holder for the more button, which it drives through the outer mv field.
     */
    class MoreButtonHolder extends ElementHolder {

        public MoreButtonHolder(View rootView, String blockName, String pageName) {
            super(rootView, blockName, pageName);
        }

        /**
         * Element attributes are not applied to the button.
         */
        @Override
        public void bindElementAttrs(ElementEntity e) {

        }

        @Override
        public void onBindEntity(Object data) {
            super.onBindEntity(data);
        }

        @Override
        public void setPingbacks(Map mks) {
            super.setPingbacks(mks);
            // A "Drag" pingback turns on dragging to load and binds the "Drag" click handling to
            // the button.
            if(mks.containsKey("Drag")){
                mv.setLoadAble(true);
                CardClickHelper.bindClickListener(mv, this, "Drag", mks, null, null);
                // Only the visibility change is acted on.
                mv.setOnDragCallBack(new AnimationStateListener() {
                    @Override
                    public void onRunningChanged(boolean stillRunning) {

                    }

                    @Override
                    public void onAnimationComplete() {

                    }

                    @Override
                    public void onVisibilityChanged(boolean visibility) {
                        // When the drag makes the hint visible, the button's click fires, so
                        // dragging runs the same action as a tap.
                        if(visibility){
                            mv.callOnClick();
                        }
                    }
                });
            }
        }

        @Override
        public void rebindElement(Object model) {
            bindElementAttrs((ElementEntity)model);
        }
    }
}
