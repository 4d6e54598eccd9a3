package com.iqiyi.feeds;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.spkit.SPKit;

import java.util.ArrayList;
import java.util.List;

/**
 * Words the user searched, oldest first, kept in the default preferences. add and clear change
 * the list in memory; save writes it.
 */
public class SearchHistoryStore {
    static final String KEY = "search_history_words";
    /** The oldest words are dropped beyond this many. */
    static final int MAX = 20;
    static List<String> words;

    public static synchronized List<String> getHistory() {
        if (words == null) {
            words = new ArrayList<>();
            String json = SPKit.getInstance().getDefaultSP().getString(KEY, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    words.addAll(JSON.parseArray(json, String.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new ArrayList<>(words);
    }

    /** A word searched again moves to the newest place. */
    public static synchronized void add(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        getHistory();
        words.remove(word);
        words.add(word);
        while (words.size() > MAX) {
            words.remove(0);
        }
    }

    public static synchronized void save() {
        getHistory();
        SPKit.getInstance().getDefaultSP().putString(KEY, JSON.toJSONString(words));
    }

    public static synchronized void clear() {
        getHistory();
        words.clear();
        save();
    }
}
