/*
 * A vertical RecyclerBlockViewHolder that switches to horizontal for each card whose flexBox
 * flexDirection is exactly "row". It also implements CardViewHolder, forwarding card view lookup,
 * isPlaying, onStart and onStop to the first visible child that is a CardPlayer with a non-null
 * card view. When no such child is visible, those calls return null or false, or do nothing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import venus.CardEntity;

public class ScrollableBlockViewHolder extends RecyclerBlockViewHolder implements CardViewHolder{
    public ScrollableBlockViewHolder(Context context){
        super(context, LinearLayoutManager.VERTICAL);
    }
    @Override
    public void bindCard2(CardEntity data) {
        super.bindCard2(data);

        JSONObject flexBox = data.flexBox;
        // The match is case-sensitive on "row". A null flexBox or any other value gives vertical.
        if(flexBox!=null&&flexBox.containsKey("flexDirection")
                &&"row".equals(flexBox.getString("flexDirection"))  ){
            orientation = LinearLayoutManager.HORIZONTAL;
        }else{
            orientation = LinearLayoutManager.VERTICAL;
        }
        // The orientation is applied only when it differs from the current one.
        if(layoutManager.getOrientation()!=orientation )
            layoutManager.setOrientation(orientation);

    }

    @Override
    public View getCardView() {
        if(getVisibleBlock()!=null)
            return getVisibleBlock().getCardView();
        else
            return null;
    }

    @Override
    public void bindHolderObject(Object data) {
        bindCard2((CardEntity) data);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public boolean isPlaying() {
        if(getVisibleBlock()!=null)
            return getVisibleBlock().isPlaying();
        else
            return false;
    }

    public CardPlayer getVisibleBlock() {
        // Scans visible adapter positions in order, so the earliest player with a card view wins.
        // When nothing is visible both positions are -1, and no holder is found.
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++)
            if (recyclerView.findViewHolderForAdapterPosition(i) instanceof CardPlayer)
                if (((CardPlayer) recyclerView.findViewHolderForAdapterPosition(i)).getCardView() != null)
                    return (CardPlayer) recyclerView.findViewHolderForAdapterPosition(i);
        return null;
    }

    @Override
    public void onStart() {
        // getVisibleBlock runs twice here, and only that single child is started.
        if(getVisibleBlock()!=null) getVisibleBlock().onStart();
    }

    @Override
    public void onStop() {
        if(getVisibleBlock()!=null) getVisibleBlock().onStop();
    }
}
