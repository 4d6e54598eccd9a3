/*
 * Collects click pingback parameters into a ClickInfo by walking from a clicked view up through
 * each ancestor to the root. At every level, the most specific owner of that view adds its entity
 * params and pingbacks. That owner is a CardContext, the holder, its nested parent holder or the
 * feed card. The page tracker adds the view's seat, block and page maps. After each level
 * resolveAll fills rseat, block and rpage only if they are still empty, so the innermost level
 * that yields a value wins. Finally the card's custom feed params are merged into the block map.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.HashMap;
import java.util.Map;

import venus.card.cardUtils.CardPingbackConst;
import venus.card.entity.ElementEntity;

public class ClickInfoBuilder {

    /**
     * Appends the page tracker's seat, block and page maps for this view to paramBuilder, then
     * resolves the three fields.
     */
    public static ClickInfo fillViewParams(View view, ClickInfo info) {
        PingbackSdk.getInstance();
        info.paramBuilder.appendRseat(PingbackSdk.pageTrackerStatic().getSeat(view));
        PingbackSdk.getInstance();
        info.paramBuilder.appendBlock(PingbackSdk.pageTrackerStatic().getBlock(view));
        PingbackSdk.getInstance();
        info.paramBuilder.appendPage(PingbackSdk.pageTrackerStatic().getPage(view));
        resolveAll(info);
        return info;
    }

    /**
     * Fills from the holder's entity and pingbacks, then takes view params from holder.itemView
     * rather than from the view argument.
     */
    public static ClickInfo fillHolderParams(View view, CardItem holder, ClickInfo info) {
        fillEntityParams(holder, info);
        fillPingbackFromEntity(holder, info);
        fillViewParams(holder.itemView, info);
        return info;
    }

    /**
     * Passes a null ClickInfo, so fillTrackingParams creates a fresh one; the parent holder and
     * card are derived from holder or context.
     */
    public static ClickInfo buildItemParams(View view, CardContext context, CardActionItem holder) {
        return fillTrackingParams(view, context, holder, null, null, null, null);
    }


    /**
     * Missing inputs are derived before the walk. Holder and view come from the context. The
     * context is found by looking up the view's resource name in holder.elementViews2. The parent
     * holder comes from getCallback for nested holders, and the card from getCard2.
     */
    public static ClickInfo fillTrackingParams(View view, CardContext cardContext, CardActionItem holder, CardActionItem parentHolder, FeedCardViewHolder parent, @NonNull ClickInfo info, Map<String, String> extra) {
        if (info == null) {
            info = new ClickInfo();
        }
        if (cardContext != null) {
            if (holder == null) holder = (CardActionItem) cardContext.getPresenter();
            if (view == null) view = cardContext.view;
        }
        if (holder != null) {
            if (cardContext == null && view != null && view.getId() != View.NO_ID) {
                String name = view.getResources().getResourceName(view.getId());
                if (holder.elementViews2 != null && holder.elementViews2.containsKey(name)) {
                    cardContext = holder.elementViews2.get(name);
                }
            }
            if (view == null) view = holder.itemView;
            if (parentHolder == null&&holder.isNested()) parentHolder = holder.getCallback();
            if (parent == null) parent = holder.getCard2();
        }
        if (parentHolder != null && view == null) view = parentHolder.itemView;
        if (parent != null && view == null) view = parent.itemView;
        // An exception mid-walk is printed and swallowed, leaving info with whatever the earlier
        // levels filled.
        try {
            // Owners are checked from most to least specific, so each view is filled once. A view
            // owned by none goes through fillItemParams, which may still find a context by its
            // resource name.
            while (view != null) {
                //如果当前view本身是数据项组件
                if (cardContext != null && cardContext.view == view) {
                    fillItemParams(view, cardContext, holder, info);
                }
                else if (holder != null && holder.itemView == view) {
                    fillHolderParams(view, holder, info);
                } else if (parentHolder != null && parentHolder.itemView == view) {
                    fillHolderParams(view, parentHolder, info);
                } else if (parent != null && parent.itemView == view) {
                    fillHolderParams(view, parent, info);
                } else {
                    fillItemParams(view, null, holder, info);
                }
                // Ends the walk at the root, whose parent is a ViewParent that is not a View.
                if (view.getParent() instanceof View) {
                    view = (View) view.getParent();
                } else {
                    view = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (extra == null) {
            extra = new HashMap<>();
        }
        // Custom params built from the card's FeedsInfo go into paramBuilder's block map, together
        // with any caller-supplied extra entries.
        if (parent != null) {
            extra.putAll(CardPingbackConst.make_feed_pingback_customPrams(parent.feedsInfo));
        }
        if (extra != null) {
            info.paramBuilder.getBlock().putAll(extra);
        }

        return info;
    }

    /**
     * Without a context, one is looked up by the view's resource entry name in
     * holder.elementViews2; views with NO_ID skip that lookup.
     */
    public static ClickInfo fillItemParams(View view, CardContext cardContext, CardActionItem holder, ClickInfo info) {
        if (cardContext == null && holder != null && view != null && view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceName(view.getId());
            if (holder.elementViews2 != null && holder.elementViews2.containsKey(name)) {
                cardContext = holder.elementViews2.get(name);
            }
        }
        if (cardContext != null) {
            fillEntityParams(cardContext, info);
            fillPingbackFromEntity(cardContext, info);
        }
        fillViewParams(view, info);

        return info;
    }

    /**
     * Gives the holder paramBuilder's seat and block maps, then has it add block pingbacks using
     * the seat map and entity pingbacks using the block map.
     */
    public static <T extends ElementEntity> ClickInfo fillEntityParams(CardEntityProvider<T> holder, ClickInfo info) {
        if (holder != null) {
            holder.setSeatParams(info.paramBuilder.getSeat());
            holder.setBlockParams(info.paramBuilder.getBlock());
            holder.addBlockPingbacks(holder.getEntity(), info.paramBuilder.getSeat());
            holder.addEntityPingbacks(holder.getEntity(), info.paramBuilder.getBlock());
        }
        return info;
    }

    /**
     * Looks up key in the seat, then block, then page map, returning the first non-null value and
     * skipping null maps. For example, with no seat entry and block entry rpage=x, the key rpage
     * gives x.
     */
    public static String getParamValue(ParamBuilder builder, String key) {
        String value = null;
        if (builder.getSeat() != null) {
            value = builder.getSeat().get(key);
        }
        if (builder.getBlock() != null && value == null) {
            value = builder.getBlock().get(key);
        }
        if (builder.getPage() != null && value == null) {
            value = builder.getPage().get(key);
        }
        return value;
    }

    /**
     * Only an empty block is filled. A value from extraBuilder is taken even if it is empty, and
     * marked not inferred. Otherwise a non-empty value from paramBuilder is taken and marked
     * inferred. resolveRpage and resolveRseat follow the same rule.
     */
    public static void resolveBlock(ClickInfo info) {
        if (TextUtils.isEmpty(info.block)) {
            String value = getParamValue(info.extraBuilder, "block");
            if (value != null) {
                info.block = value;
                info.blockInferred = false;
            } else {
                value = getParamValue(info.paramBuilder, "block");
                if (!TextUtils.isEmpty(value)) {
                    info.block = value;
                    info.blockInferred = true;
                }
            }
        } else {
            if (info.blockInferred) {

            }
        }
    }

    /**
     * Maps the entity's SingleClick pingback into extraBuilder's seat map and AreaShow into its
     * block map; resolveAll checks extraBuilder before paramBuilder.
     */
    public static <T extends ElementEntity> ClickInfo fillPingbackFromEntity(CardEntityProvider<T> holder, ClickInfo info) {
        if (holder != null && holder.getEntity() != null && holder.getEntity().pingbacks != null){
            if (holder.getEntity().pingbacks.containsKey("SingleClick")) {
                Map<String, String> rseat = CardPingbackConst.jsonObjectToHashMap(holder.getEntity().pingbacks.get("SingleClick"));
                info.extraBuilder.appendRseat(rseat);
            }
            if (holder.getEntity().pingbacks.containsKey("AreaShow")) {
                Map<String, String> block = CardPingbackConst.jsonObjectToHashMap(holder.getEntity().pingbacks.get("AreaShow"));
                info.extraBuilder.appendBlock(block);
            }
        }
        return info;
    }

    public static void resolveRpage(ClickInfo info) {
        if (TextUtils.isEmpty(info.rpage)) {
            String value = getParamValue(info.extraBuilder, "rpage");
            if (value != null) {
                info.rpage = value;
                info.rpageInferred = false;
            } else {
                value = getParamValue(info.paramBuilder, "rpage");
                if (!TextUtils.isEmpty(value)) {
                    info.rpage = value;
                    info.rpageInferred = true;
                }
            }
        } else {
            if (info.rpageInferred) {

            }
        }
    }

    public static void resolveRseat(ClickInfo info) {
        if (TextUtils.isEmpty(info.rseat)) {
            String value = getParamValue(info.extraBuilder, "rseat");
            if (value != null) {
                info.rseat = value;
                info.rseatInferred = false;
            } else {
                value = getParamValue(info.paramBuilder, "rseat");

                if (!TextUtils.isEmpty(value)) {
                    info.rseat = value;
                    info.rseatInferred = true;
                }
            }
        } else {
            if (info.rseatInferred) {

            }
        }
    }

    /**
     * Each resolver reads and writes only its own key and field, so their order does not change
     * the result.
     */
    public static void resolveAll(ClickInfo info) {
        resolveRseat(info);
        resolveBlock(info);
        resolveRpage(info);


    }
}
