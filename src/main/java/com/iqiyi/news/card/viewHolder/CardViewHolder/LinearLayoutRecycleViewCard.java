/*
 * Card that lays its blocks out in one line, vertical by default and horizontal when the flexBox
 * style says flexDirection "row". It also implements ChildCard by delegating every target call to
 * the first visible block holder that is itself a ChildCard with a non-null target view. If there
 * is no such holder, the getters return null or false and the activate and deactivate calls do
 * nothing.
 */
package com.iqiyi.news.card.viewHolder.CardViewHolder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.ChildCard;
import com.iqiyi.news.card.entity.CardEntity;
import com.iqiyi.news.card.entity.HolderEntity;

public class LinearLayoutRecycleViewCard extends RecyclerViewCard implements ChildCard {
    @Override
    public void resetTarget() {

    }


    @Override
    public View getTargetView() {
        return getActiveChild()!=null ?getActiveChild().getTargetView():null;
    }

    @Override
    public boolean isTargetActive() {
        return getActiveChild()!=null ?getActiveChild().isTargetActive():false;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void activateTarget() {
        if (getActiveChild()!=null){
            getActiveChild().activateTarget();
        }
    }

    @Override
    public void deactivateTarget() {
        if (getActiveChild() != null) {
            getActiveChild().deactivateTarget();
        }
    }

    /**
     * Scans visible adapter positions from first to last and returns the first qualifying holder.
     * Each delegating method calls this twice, so it rescans on every call.
     */
    public ChildCard getActiveChild() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (; first <= last; first++) {
            RecyclerView.ViewHolder viewHolder = rippleView.findViewHolderForAdapterPosition(first);
            if (viewHolder instanceof ChildCard && ((ChildCard) viewHolder).getTargetView() != null) {
                return (ChildCard) viewHolder;
            }
        }
        return null;
    }

    public LinearLayoutRecycleViewCard(Context context) {
        // Passes the vertical constant as the type, which RecyclerViewCard hands to its
        // CardLayoutManager.
        super(context, LinearLayoutManager.VERTICAL);
    }

    @Override
    public void applyStyles(CardEntity styleCache) {
        // Base styles are applied first. Orientation is then derived from flexBox: "row" gives
        // HORIZONTAL, while any other value or a missing key gives VERTICAL.
        super.applyStyles(styleCache);
        JSONObject flexBox = styleCache.flexBox;
        if (flexBox != null && flexBox.containsKey("flexDirection")) {
            if ("row".equals(flexBox.getString("flexDirection"))) {
                orientation = LinearLayoutManager.HORIZONTAL;
            } else {
                orientation = LinearLayoutManager.VERTICAL;
            }
        } else {
            orientation = LinearLayoutManager.VERTICAL;
        }
        // The layout manager is updated only when its orientation differs from the derived one.
        if (layoutManager.getOrientation() != orientation) {
            layoutManager.setOrientation(orientation);
        }
    }


    @Override
    public void bindStyles(Object styleCache) {
        applyStyles((CardEntity) styleCache);
    }

    @Override
    public void bindStyles(HolderEntity styleCache) {
        applyStyles((CardEntity) styleCache);
    }
}
