/*
 * Creates feed card view holders from view type numbers. Types from 100000 up get a
 * ScrollableBlockViewHolder that shares the parent RecyclerView's view pool. Other types are
 * looked up in the static VIEW_TYPE_CLASSES map and built by reflection. Any failure yields a
 * FallbackViewHolder, so a view holder is always returned.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import venus.FeedsInfo;

public class FeedsViewHolderFactory extends BaseRecyclerAdapter<BaseViewHolder> {


    protected LayoutInflater layoutInflater;
    public Context context;

    /**
     * Shared by every instance; registerViewTypes is empty here, so the map holds only what other
     * code puts in it.
     */
    public static HashMap<Integer, Class<? extends BaseViewHolder>> VIEW_TYPE_CLASSES = new HashMap<>();

    public int getItemViewType(FeedsInfo feed, int position) {
        return feed._getViewType();
    }


    public BaseViewHolder createFeedsViewHolder(ViewGroup parent, int viewType) {

        // The inflater and context are taken from the first parent seen and reused afterwards.
        if (layoutInflater == null) {
            context = parent.getContext();
            if (layoutInflater == null) {
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }


        // view types from 100000 on are scrollable blocks
        if(viewType >= 100000) {
            ScrollableBlockViewHolder viewHolder = new ScrollableBlockViewHolder(parent.getContext());
            // The parent must be a RecyclerView for this cast to succeed.
            viewHolder.setRecycledViewPool(((RecyclerView)parent).getRecycledViewPool());
            return viewHolder;
        }

        Class<? extends BaseViewHolder> viewHolderClass = VIEW_TYPE_CLASSES.get(viewType);
        BaseViewHolder viewHolder = null;

        try {
            // Each registered class needs a (Context, ViewGroup, int, int) constructor, which may
            // be non-public; 0 and the view type are passed as the two ints. An unmapped type
            // leaves the class null, and the resulting exception lands in the catch-all.
            Constructor<? extends BaseViewHolder> viewHolderConstructor = viewHolderClass
                    .getDeclaredConstructor(Context.class, ViewGroup.class, int.class, int.class);
            viewHolderConstructor.setAccessible(true);
            viewHolder = viewHolderConstructor.newInstance(parent.getContext(), parent, 0, viewType);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception ignored) {

        } finally {
            // Runs after every outcome, so a failed lookup or construction falls back to the
            // general card.
            if(viewHolder == null) {
                viewHolder = new FallbackViewHolder(parent.getContext(), parent, 0, viewType);
            }
        }

        return viewHolder;
    }

    @Override
    public void registerViewTypes() {

    }
}
