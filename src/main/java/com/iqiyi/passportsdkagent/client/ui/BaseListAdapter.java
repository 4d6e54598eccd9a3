/*
 * Generic RecyclerView adapter base that holds a lazily created list and an optional item-click
 * listener. When a listener is set, onBindViewHolder attaches an ItemClickListener that remembers
 * the bound position; that listener later reads mDatas and mOnItemClickListener straight from this
 * adapter. None of the add, clear or getDatas methods notify the RecyclerView, so callers must
 * call the notify methods themselves.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, HOLDER extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<HOLDER> {

    protected OnItemClickListener mOnItemClickListener;
    /**
     * Null until initList runs or the list constructor supplies it; getItemCount reports 0 while
     * it is null.
     */
    protected List<T> mDatas;


    public BaseListAdapter() {

    }

    public BaseListAdapter(List<T> datas) {
        mDatas = datas;
    }

    public BaseListAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(final HOLDER holder, final int position) {
        if (null != mOnItemClickListener)
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    /**
     * 给view 注册一个监听器，补充{@link View.OnClickListener}能获取到数据。
     * 数据的信息可能在 点击事件生效后会无效。
     */
    public interface OnItemClickListener<M> {
        /**
         * @param data 与 pos 对应的数据
         */
        void itemClick(View view, int pos, M data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Called first by every mutator and by getDatas, so none of them works on a null list.
     */
    void initList() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    /**
     * 为item 添加一个数据
     */
    public void addData(T data) {
        initList();
        mDatas.add(data);
    }

    /**
     * 为item 同时添加多个数据
     */
    public void addData(List<T> datas) {
        initList();
        mDatas.addAll(datas);
    }

    /**
     * 清空数据
     */
    public void clear() {
        initList();
        mDatas.clear();
    }

    public List<T> getDatas() {
        initList();
        return mDatas;
    }
}
