/*
 * Builds the entries for a list of account rows (watch history, favorites, server-configured
 * cards, settings, feedback) and turns them into row views inside a LinearLayout. buildItems
 * starts from the fixed history and favorites entries. When a cached MineAreaEntity exists, it
 * inserts that entity's rows, and it always ends with the settings and feedback entries.
 * addItemViews then maps each entry's view type to a row view and a height. Every entry receives
 * the pingback fields held here at build time, so setPingbackParams must run before buildItems or
 * renderInto for the entries to carry them.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import venus.mine.MineArea1Entity;
import venus.mine.MineAreaEntity;
import venus.mine.MineItemEntity;

public class MineListBuilder {
    /**
     * Pingback fields passed to each entry's setPingbackParams while building. The first four stay
     * null until the public setPingbackParams is called; source and category have fixed defaults.
     */
    private String ce;
    private String rpage;
    private String block;
    private String from;
    private String source = MineEntryNames.mineTab;
    private String category = "functions";

    public MineListBuilder() {

    }

    /**
     * Adds one child view per entry, in list order. Null entries, unknown types, and entries whose
     * class doesn't fit their type add nothing: for example, a type-3 entry that isn't a
     * FeedItemData, or a type-2 PushPayload with only one item, is skipped. Type 1 has no case, so
     * type-1 entries appear only inside a type-2 row.
     */
    private void addItemViews(Context context, LinearLayout parent, List<MineListItem> datas) {
        if (context == null
                || parent == null
                || datas == null
                || datas.size() < 1) {
            return;
        }
        for (int index = 0; index < datas.size(); index++) {
            MineListItem item = datas.get(index);
            if (item == null) {
                continue;
            }
            int type = item.getItemViewType();
            View view = null;
            LinearLayout.LayoutParams lp = null;
            switch (type) {
                // Type 0 is rendered by MineItemView at a height of 55 dp; area 1 builds its title
                // entry with this type.
                case 0:
                    if (item instanceof FeedItemData) {
                        MineItemView itemView = new MineItemView(context);
                        FeedItemData data = (FeedItemData) item;
                        itemView.bindData(data);
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2px(55.0f)
                        );
                        view = itemView;
                    }
                    break;
                // Type 2 needs a PushPayload with at least two items. The first two become the
                // children of one 55 dp WeightedButtonRow, and any further items are not shown.
                case 2:
                    if (item instanceof PushPayload && (((PushPayload) item).items) != null && ((((PushPayload) item).items).size() >= 2)) {
                        PushPayload payload = (PushPayload) item;

                        WeightedButtonRow row = new WeightedButtonRow(context);
                        view = row;

                        ItemLeftIconRightTwoText itemView1 = new ItemLeftIconRightTwoText(context);
                        itemView1.bindData(payload.items.get(0));

                        ItemLeftIconRightTwoText itemView2 = new ItemLeftIconRightTwoText(context);
                        itemView2.bindData(payload.items.get(1));

                        List<View> itemViewList = new ArrayList<>();
                        itemViewList.add(itemView1);
                        itemViewList.add(itemView2);

                        row.addWeightedViews(itemViewList);

                        // Each half is given the column count, which is 2 here, after being added
                        // to the row.
                        itemView1.setColumnNum(itemViewList.size());
                        itemView2.setColumnNum(itemViewList.size());

                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2px(55.0f)
                        );
                    }
                    break;
                // Type 3 covers the icon, title and description rows, rendered by
                // ItemIconTitleDesc at 55 dp: area-2 cards, history, favorites, settings and
                // feedback.
                case 3:
                    if (item instanceof FeedItemData) {
                        FeedItemData data = (FeedItemData) item;
                        ItemIconTitleDesc itemView = new ItemIconTitleDesc(context);
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2px(55.0f)
                        );
                        itemView.bindData(data);
                        view = itemView;
                    }
                    break;
                // Type 4 is a 5 dp divider. It reads no data, so the entry's class is not checked.
                case 4:
                    DividerView dividerView = new DividerView(context);
                    view = dividerView;
                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            SizeUtils.dp2px(5.0f)
                    );
                    break;
            }
            // view and lp are always set together, so a non-null view never gets null layout
            // params.
            if (view != null) {
                parent.addView(view, lp);
            }
        }
    }

    /**
     * Appends rows from the two optional areas of the entity. Area 1 is all or nothing: a title
     * row, one two-card row and a divider, only if the title and both of the first two cards are
     * complete. Area 2 adds one row per usable card plus a single trailing divider, if at least
     * one card was usable. A null entity or a null list adds nothing.
     */
    private void addAreaItems(MineAreaEntity entity, List<MineListItem> items) {
        if (entity == null || items == null) {
            return;
        }

        if (entity.area1 != null) {
            if (entity.area1.cards != null) {
                // Only the first two cards are used; any further cards in area 1 are ignored.
                if (entity.area1.cards.size() >= 2) {
                    MineArea1Entity area1Entity = entity.area1;
                    MineItemEntity mineItem1Entity = area1Entity.cards.get(0);
                    MineItemEntity mineItem2Entity = area1Entity.cards.get(1);
                    if (mineItem1Entity != null && mineItem2Entity != null) {

                        // The title row's rseat comes from more.pingback and stays empty when
                        // either more or its pingback is missing.
                        String area1RSeat = "";
                        if (area1Entity.more != null) {
                            if (area1Entity.more.pingback != null) {
                                area1RSeat = area1Entity.more.pingback.rseat;
                            }
                        }

                        FeedItemData titleData = null;
                        // The title row is type 0, has no icon, and keeps the first 4 characters
                        // of the title. It also carries more.name and more.schema, which become
                        // empty text and null when more is missing.
                        if (!TextUtils.isEmpty(area1Entity.title)) {
                            titleData = new FeedItemData(
                                    0,
                                    null,
                                    truncate(area1Entity.title, 4),
                                    area1Entity.more == null ? "" : area1Entity.more.name,
                                    "#afafaf",
                                    area1Entity.more == null ? null : area1Entity.more.schema
                            );
                            titleData.setPingbackParams(ce, rpage, block, from, source, category, area1RSeat);
                        }

                        FeedItemData leftData = null;
                        // A card counts only if its icon, title and desc are all non-empty. Its
                        // title is cut to 5 characters and its desc to 10; for example, a
                        // 12-character desc keeps its first 10.
                        if (!TextUtils.isEmpty(mineItem1Entity.icon)
                                && !TextUtils.isEmpty(mineItem1Entity.title)
                                && !TextUtils.isEmpty(mineItem1Entity.desc)) {
                            leftData = new FeedItemData(
                                    1,
                                    mineItem1Entity.icon,
                                    truncate(mineItem1Entity.title, 5),
                                    truncate(mineItem1Entity.desc, 10),
                                    "#afafaf",
                                    mineItem1Entity.schema
                            );
                            leftData.setPingbackParams(
                                    ce,
                                    rpage,
                                    block,
                                    from,
                                    source,
                                    category, mineItem1Entity.pingback == null ? "" : mineItem1Entity.pingback.rseat
                            );
                        }

                        FeedItemData rightData = null;
                        if (!TextUtils.isEmpty(mineItem2Entity.icon)
                                && !TextUtils.isEmpty(mineItem2Entity.title)
                                && !TextUtils.isEmpty(mineItem2Entity.desc)) {
                            rightData = new FeedItemData(
                                    1,
                                    mineItem2Entity.icon,
                                    truncate(mineItem2Entity.title, 5),
                                    truncate(mineItem2Entity.desc, 10),
                                    "#afafaf",
                                    mineItem2Entity.schema
                            );
                            rightData.setPingbackParams(
                                    ce,
                                    rpage,
                                    block,
                                    from,
                                    source,
                                    category, mineItem2Entity.pingback == null ? "" : mineItem2Entity.pingback.rseat
                            );
                        }

                        // If any of the three is missing, area 1 adds nothing at all, not even its
                        // divider.
                        if (titleData != null && leftData != null && rightData != null) {
                            items.add(titleData);

                            // The two cards travel together in one PushPayload with code 2, so
                            // addItemViews lays them out in a single row.
                            PushPayload payload = new PushPayload();
                            payload.code = 2;
                            payload.items = new ArrayList<>();
                            payload.items.add(leftData);
                            payload.items.add(rightData);
                            items.add(payload);

                            items.add(buildDividerItem());
                        }
                    }
                }
            }
        }

        if (entity.area2 != null) {
            if (entity.area2.cards != null) {
                if (entity.area2.cards.size() > 0) {
                    boolean everOnce = false;
                    for (int index = 0; index < entity.area2.cards.size(); index++) {
                        MineItemEntity mineItem2Entity = entity.area2.cards.get(index);
                        // An area-2 card needs a non-empty icon and title only. Its desc may be
                        // empty or null, since truncate returns null unchanged. The title is cut
                        // to 7 characters, and the color comes from the card itself.
                        if ((mineItem2Entity != null)
                                && (!TextUtils.isEmpty(mineItem2Entity.icon))
                                && (!TextUtils.isEmpty(mineItem2Entity.title))) {
                            FeedItemData itemData = new FeedItemData(
                                    3,
                                    mineItem2Entity.icon,
                                    truncate(mineItem2Entity.title, 7),
                                    truncate(mineItem2Entity.desc, 10),
                                    mineItem2Entity.color,
                                    mineItem2Entity.schema
                            );
                            itemData.setPingbackParams(
                                    ce,
                                    rpage,
                                    block,
                                    from,
                                    source,
                                    category,
                                    mineItem2Entity.pingback == null ? "" : mineItem2Entity.pingback.rseat
                            );
                            items.add(itemData);
                            everOnce = true;
                        }
                    }
                    // Adds one divider after the whole area, and only when at least one card was
                    // added.
                    if (everOnce) {
                        items.add(buildDividerItem());
                    }
                }
            }
        }
    }

    /**
     * Fixed leading entries: watch history, favorites, then a divider. Both entries route by path.
     * Only favorites sets needLogin, so only its click takes the login-gated branch.
     */
    private List<MineListItem> buildDefaultItems() {

        FeedItemData historyItem = new FeedItemData(3, R.drawable.icon_mine_history, "观看历史", "#afafaf", "/app/101002");
        historyItem.setPingbackParams(ce, rpage, block, from, source, category, MineEntryNames.historyKey);

        FeedItemData collectFeedItem = new FeedItemData(
                3,
                R.drawable.icon_mine_star,
                "收藏的视频",
                "#afafaf",
                "/app/101001"
        );
        collectFeedItem.setPingbackParams(ce, rpage, block, from, source, category, MineEntryNames.collectFeedKey);
        collectFeedItem.needLogin = true;

        FeedItemData dividerItem = buildDividerItem();
        List<MineListItem> items = new ArrayList<>();
        items.add(historyItem);
        items.add(collectFeedItem);
        items.add(dividerItem);
        return items;
    }

    /**
     * Trailing settings and feedback entries of type 3, with no divider after them.
     */
    private List<FeedItemData> buildFeedbackItems() {
        FeedItemData settingItem = new FeedItemData(3, R.drawable.icon_mine_setting, "设置", "#afafaf", "/app/1100");
        settingItem.setPingbackParams(ce, rpage, block, from, source, category, MineEntryNames.settingKey);
        FeedItemData feedbackItem = new FeedItemData(3, R.drawable.icon_mine_feedback, "反馈", "#afafaf", "/app/101000");
        feedbackItem.setPingbackParams(ce, rpage, block, from, source, category, MineEntryNames.feedbackKey);
        List<FeedItemData> items = new ArrayList<>();
        items.add(settingItem);
        items.add(feedbackItem);
        return items;
    }


    /**
     * Returns the first index characters when origin is longer than index; for example,
     * ("ABCDEFGH", 5) gives "ABCDE". A null or empty string, a negative index, or a string whose
     * length is index or less comes back unchanged.
     */
    String truncate(String origin, int index) {
        if (!TextUtils.isEmpty(origin) && index >= 0 && index < origin.length()) {
            return origin.substring(0, index);
        } else {
            return origin;
        }
    }

    /**
     * Entry order: history, favorites, divider; then the area-1 and area-2 rows when a cached
     * entity exists; then settings and feedback. Without a cache, the area rows are simply absent.
     */
    public List<MineListItem> buildItems() {
        MineAreaEntity cacheEntity = MineAreaEntityCache.getCachedEntity(App.get());
        if (cacheEntity == null) {
            List<MineListItem> defaultItems = buildDefaultItems();
            List<FeedItemData> feedbackItems = buildFeedbackItems();
            defaultItems.addAll(feedbackItems);
            return defaultItems;
        }
        List<MineListItem> defaultItems = buildDefaultItems();
        addAreaItems(cacheEntity, defaultItems);
        List<FeedItemData> feedbackItems = buildFeedbackItems();
        defaultItems.addAll(feedbackItems);
        return defaultItems;
    }

    /**
     * Appends to the layout without clearing it, so a second call on the same layout adds a second
     * full set of rows.
     */
    public void renderInto(Context context, LinearLayout layout) {
        List<MineListItem> items = buildItems();
        addItemViews(context, layout, items);
    }

    /**
     * Must run before buildItems or renderInto. Entries built earlier keep the values they were
     * given at that time.
     */
    public void setPingbackParams(String ce, String rpage, String block, String from) {
        this.ce = ce;
        this.rpage = rpage;
        this.block = block;
        this.from = from;
    }

    /**
     * Divider entry of type 4. Its other arguments are empty because the divider case reads
     * nothing from the entry.
     */
    FeedItemData buildDividerItem() {
        return new FeedItemData(4, 0, null, null, null);
    }

}
