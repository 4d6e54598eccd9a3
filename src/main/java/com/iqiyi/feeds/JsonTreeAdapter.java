/*
 * Keys and values are held in two parallel lists filled once by a constructor, so position i pairs
 * mKeys[i] with mValues[i]. The adapter's own methods only read them. Each bind sets a row's text
 * and a click handler that sends the node to the listener by its JSON type.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of a JSON viewer: one "key: value" row per member of an object or element of an array.
 * A tap on an object or array row hands that node on to be shown; a tap on a plain value shows
 * its full text.
 */
public class JsonTreeAdapter extends RecyclerView.Adapter<JsonTreeAdapter.ItemHolder> {

    public interface OnJsonItemClickListener {
        void showText(@NonNull String text);

        void showJsonArray(@NonNull JSONArray jsonArray);

        void showJsonObject(@NonNull JSONObject jsonObject);
    }

    final Context mContext;
    final OnJsonItemClickListener mListener;
    final List<String> mKeys = new ArrayList<>();
    final List<Object> mValues = new ArrayList<>();

    public JsonTreeAdapter(Context context) {
        // The cast picks the object constructor, which accepts null and then yields zero rows; the
        // array constructor reads length() at once and so needs a non-null array.
        this(context, (JSONObject) null, null);
    }

    public JsonTreeAdapter(Context context, JSONObject jsonObject, OnJsonItemClickListener listener) {
        mContext = context;
        mListener = listener;
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mKeys.add(key);
                // opt may return JSONObject.NULL for a JSON null, which then shows as text like
                // any plain value.
                mValues.add(jsonObject.opt(key));
            }
        }
    }

    public JsonTreeAdapter(Context context, JSONArray jsonArray, OnJsonItemClickListener listener) {
        mContext = context;
        mListener = listener;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Array rows use the index as their key, so a two-element array gives keys [0] and
            // [1].
            mKeys.add("[" + i + "]");
            mValues.add(jsonArray.opt(i));
        }
    }

    static String describe(Object value) {
        if (value instanceof JSONObject) {
            // An object with three members reads {3} ▸ and an array of two reads [2] ▸; any other
            // value, including null, goes through String.valueOf.
            return "{" + ((JSONObject) value).length() + "} ▸";
        }
        if (value instanceof JSONArray) {
            return "[" + ((JSONArray) value).length() + "] ▸";
        }
        return String.valueOf(value);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // Twelve density-independent pixels in device pixels, truncated: density 1.5 gives 18,
        // density 2 gives 24.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setSingleLine(true);
        // Set here because the view is built in code rather than inflated against the parent, so
        // it would otherwise have no RecyclerView layout params.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Captured as final for the click handler; a new handler is set on every bind, so a
        // recycled row never acts on an earlier position's value.
        final Object value = mValues.get(position);
        holder.text.setText(mKeys.get(position) + ": " + describe(value));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, rows still show but taps do nothing.
                if (mListener == null) {
                    return;
                }
                if (value instanceof JSONObject) {
                    mListener.showJsonObject((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    mListener.showJsonArray((JSONArray) value);
                } else {
                    mListener.showText(String.valueOf(value));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKeys.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
