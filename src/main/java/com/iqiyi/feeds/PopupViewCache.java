/*
 * A singleton that keeps one floating view and its popup entity per rpage, plus a current rpage
 * that is set separately. Both maps are changed under the views map's lock, so removeCached and
 * clear drop a view and its entity together. GrowthPopupManager stores a page's view here after
 * showing it and removes it when that page's floating view is hidden.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import venus.usergrowth.GrowthPopupsEntity;

public class PopupViewCache {

    /**
     * key: rpage
     */
    private Map<String, View> views = new ConcurrentHashMap<>();

    private Map<String, GrowthPopupsEntity> entities = new ConcurrentHashMap<>();

    /**
     * Not linked to the maps. It is read and written only through getRpage and setRpage.
     */
    private String rpage;

    private PopupViewCache() {

    }

    private static final String TAG = "akw";

    private static volatile PopupViewCache instance;

    public static PopupViewCache getInstance() {
        if (instance == null) {
            synchronized (PopupViewCache.class) {
                if (instance == null) {
                    instance = new PopupViewCache();
                }
            }
        }
        return instance;
    }

    protected void removeFromParent(View v) {
        if (v == null) {
            return;
        }

        if (v.getParent() != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    public void removeCached(String key) {
        // Empty keys are ignored here, in cache and in getView. getEntity does not check for them.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (views) {
            views.remove(key);
            entities.remove(key);
        }
    }

    public void cache(String rpage, View v, boolean fromParent, GrowthPopupsEntity entity) {
        if (TextUtils.isEmpty(rpage) || v == null) {
            return;
        }

        // With fromParent true, the view is detached from its ViewGroup parent before it is
        // stored.
        if (fromParent) {
            removeFromParent(v);
        }

        synchronized (views) {
            views.put(rpage, v);
            // A null entity leaves any entity already stored for rpage unchanged while the view is
            // replaced.
            if (entity != null) {
                entities.put(rpage, entity);
            }
        }
    }

    public View getView(String rpage) {
        if (TextUtils.isEmpty(rpage)) {
            return null;
        }
        synchronized (views) {
            return views.get(rpage);
        }
    }

    public String getRpage() {
        return rpage;
    }

    public GrowthPopupsEntity getEntity(String rpage) {
        synchronized (views) {
            return entities.get(rpage);
        }
    }

    public void clear() {
        synchronized (views) {
            views.clear();
            entities.clear();
        }
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }
}
