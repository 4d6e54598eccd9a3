/*
 * A singleton that turns a page's popup list into dialogs and a floating view. Each list first
 * goes through filterValid and then dedupeByType. It is dispatched at once when show is true and a
 * host exists. Otherwise it is stored by rpage in listCache until showCachedFloating or
 * showCachedPage takes it out and processes it again. Types 1 and 2 become dialogs, tracked in the
 * dialogs set so that none is added while one is registered. Type 3 becomes the floating view, and
 * when no type 3 is dispatched, any existing floating view is hidden.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.iqiyi.routeapi.routerapi.RouteKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import venus.usergrowth.GrowthPopupsEntity;
import venus.usergrowth.GrowthPopupsListEntity;

/**
 * 1.isValid 2.排序 3.去重
 */
public class GrowthPopupManager {

    /**
     * Keyed by rpage. It holds processed lists that wait for their page to be shown, and each
     * access locks on the map.
     */
    private Map<String, GrowthPopupsListEntity> listCache = new HashMap<>();

    /**
     * Dialogs registered by dispatchEntities or addDialog. While it is non-empty, dispatch skips
     * further dialog entries.
     */
    private Set<GrowthBaseDialogFragment> dialogs = new HashSet<>();

    public void addDialog(GrowthBaseDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        synchronized (dialogs) {
            dialogs.add(dialog);
        }
    }

    private static final String TAG = "ala";

    private static volatile GrowthPopupManager instance;

    private GrowthPopupManager() {

    }

    /**
     * Double-checked locking. The volatile field makes the finished instance visible to other
     * threads.
     */
    public static GrowthPopupManager getInstance() {
        if (instance == null) {
            synchronized (GrowthPopupManager.class) {
                if (instance == null) {
                    instance = new GrowthPopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get and remove happen in one locked step, so a cached list is handed out at most once.
     */
    private GrowthPopupsListEntity takeEntities(String rpage) {
        if (TextUtils.isEmpty(rpage)) {
            return null;
        }
        GrowthPopupsListEntity entity = null;
        synchronized (listCache) {
            entity = listCache.get(rpage);
            listCache.remove(rpage);
        }
        return entity;
    }

    private GrowthPopupsListEntity filterValid(GrowthPopupsListEntity listEntity) {
        // A null or empty list is returned unchanged so that dispatch treats it as nothing to
        // show.
        if (listEntity == null || listEntity.list == null || listEntity.list.size() < 1) {
            return listEntity;
        }
        List<GrowthPopupsEntity> list = listEntity.list;
        // Going backwards keeps the indices of items not yet visited stable as entries are
        // removed. The caller's list itself is changed.
        for (int i = list.size() - 1; i >= 0; i--) {
            GrowthPopupsEntity entity = list.get(i);
            if (!GrowthPopupsEntity.isValid(entity, RouteKey.SCHEME_FULL_PREFIX)) {
                list.remove(i);
            }
        }
        return listEntity;
    }

    private boolean hasDialogs() {
        boolean ret = false;
        synchronized (dialogs) {
            ret = dialogs.size() > 0;
        }
        return ret;
    }

    private void hideFloating(BaseFeedsActivity activity) {
        if (activity == null || activity.getGrowthUIController() == null) {
            return;
        }
        activity.getGrowthUIController().hideFloatingView();
    }

    private void showFloating(BaseFeedsActivity activity, GrowthPopupsEntity entity) {
        if (entity == null || activity == null || activity.getGrowthUIController() == null) {
            return;
        }
        activity.getGrowthUIController().showFloatingView(entity, activity.getRpage());
    }

    /**
     * 满足显示条件的
     *
     * @param page     nullable
     * @param activity nullable
     */
    private void dispatchEntities(BaseFeedFragment page, BaseFeedFragment p,
                                  BaseFeedsActivity activity, boolean isPage, String rpage,
                                  GrowthPopupsListEntity listEntity) {

        boolean floatingShown = false;

        // An empty list still clears a floating view left over from an earlier list for this page.
        if (listEntity == null || listEntity.list == null || listEntity.list.size() < 1) {
            if (isPage) {
                dismissPageFloating(page, rpage);
            } else {
                hideFloating(activity);
            }
            return;
        }

        List<GrowthPopupsEntity> list = listEntity.list;
        for (int i = 0; i < list.size(); i++) {
            GrowthPopupsEntity entity = list.get(i);
            if (entity == null) {
                continue;
            }

            // Types 1 and 2 share the dialog guard. Pages host the dialog in the fragment's
            // activity, otherwise in the given activity.
            if (entity.type == 1) {
                if (hasDialogs()) {
                    Log.d(TAG, "dialog exist, discard standard dialog:" + entity.toString());
                    continue;
                }
                // page is used only when isPage is set, and handlePageEntities sets it only after
                // checking that page and its activity are non-null.
                GrowthBaseDialogFragment standardDialog = GrowthStandardDialogFragment.show(isPage ? page.getActivity() : activity, 1, entity, rpage, "", "");
                addDialog(standardDialog);
            } else if (entity.type == 2) {
                if (hasDialogs()) {
                    Log.d(TAG, "dialog exist, discard special dialog:" + entity.toString());
                    continue;
                }
                GrowthBaseDialogFragment specialDialog = GrowthSpecialDialogFragment.show(isPage ? page.getActivity() : activity, 2, entity, rpage, "", "");
                addDialog(specialDialog);
            } else if (entity.type == 3) {
                //show float
                if (isPage) {
                    showPageFloating(page, entity, rpage);
                } else {
                    showFloating(activity, entity);
                }
                // Marks that a type 3 entry was handled, so the cleanup after the loop does not
                // hide it.
                floatingShown = true;
            }
        }
        // Without a type 3 entry, an older floating view is hidden. For pages, its cached view is
        // dropped as well.
        if (!floatingShown) {
            if (isPage) {
                dismissPageFloating(page, rpage);
            } else {
                hideFloating(activity);
            }
        }
    }

    private void dismissPageFloating(BaseFeedFragment pageFragment, String rpage) {
        if (pageFragment == null || pageFragment.getGrowthUIController() == null) {
            return;
        }
        pageFragment.getGrowthUIController().hideFloatingView();
        // Drops the view that showPageFloating cached under this rpage.
        PopupViewCache.getInstance().removeCached(rpage);
    }

    private void showPageFloating(BaseFeedFragment p, GrowthPopupsEntity entity, String rpage) {
        if (entity == null || p == null ||p.getGrowthUIController() == null) {
            return;
        }
        View v = p.getGrowthUIController().showFloatingView(entity, rpage);
        // Cached while still attached, since fromParent is false, together with its entity.
        PopupViewCache.getInstance().cache(rpage, v, false, entity);
    }


    private void cacheEntities(String rpage, GrowthPopupsListEntity entity) {
        if (TextUtils.isEmpty(rpage) || entity == null) {
            return;
        }
        synchronized (listCache) {
            listCache.put(rpage, entity);
        }
    }

    /**
     * 每种type只保留列表中的第一个，按type排序存储
     * @param listEntity
     */
    private GrowthPopupsListEntity dedupeByType(GrowthPopupsListEntity listEntity) {

        if (listEntity == null || listEntity.list == null || listEntity.list.size() < 1) {
            return listEntity;
        }

        // SparseArray keeps its keys sorted, so the rebuilt list is ordered by type. Example:
        // types [3, 1, 3, 2] give [1, 3].
        SparseArray<GrowthPopupsEntity> sparseArray = new SparseArray<>();
        List<GrowthPopupsEntity> list = listEntity.list;

        for (int i = 0; i < list.size(); i++) {
            GrowthPopupsEntity entity = list.get(i);
            if (entity == null) {
                continue;
            }
            // 同类型的取第一个
            if (entity.type == 2) {
                // 1或2已存在时，忽略2
                int key = entity.type;
                // Type 2 is dropped only when a type 1 came earlier. With [2, 1] both are kept and
                // later sorted to [1, 2].
                if (sparseArray.get(key) == null && sparseArray.get(1) == null) {
                    sparseArray.put(entity.type, entity);
                }
            } else {
                int key = entity.type;
                if (sparseArray.get(key) == null) {
                    sparseArray.put(entity.type, entity);
                }
            }
        }

        // The same list object is cleared and refilled, so anyone holding listEntity.list sees the
        // deduplicated content.
        list.clear();

        for (int i = 0; i < sparseArray.size(); i++) {
            GrowthPopupsEntity e = sparseArray.get(sparseArray.keyAt(i));
            list.add(e);
        }
        return listEntity;
    }

    /**
     * After an immediate dispatch, this discards any list deferred earlier for rpage so that it
     * cannot be shown again later.
     */
    private void removeCache(String rpage) {
        if (TextUtils.isEmpty(rpage)) {
            return;
        }
        GrowthPopupsListEntity entity = null;
        synchronized (listCache) {
            entity = listCache.remove(rpage);
        }

        return;
    }

    public void showCachedFloating(BaseFeedsActivity activity, String rpage) {
        GrowthPopupsListEntity listEntity = takeEntities(rpage);
        if (listEntity != null) {
            handleEntities(activity, true, rpage, listEntity);
        }
    }

    /**
     * If show is false or the activity is null, the processed list replaces any list cached
     * earlier for rpage.
     */
    public void handleEntities(BaseFeedsActivity activity, boolean show, String rpage, GrowthPopupsListEntity listEntity) {
        listEntity = filterValid(listEntity);
        listEntity = dedupeByType(listEntity);
        if (show && activity != null) {
            dispatchEntities(null, null, activity, false, rpage, listEntity);
            removeCache(rpage);
        } else {
            cacheEntities(rpage, listEntity);
        }
    }

    public void showCachedPage(BaseFeedFragment page, BaseFeedFragment p, String rpage) {
        GrowthPopupsListEntity listEntity = takeEntities(rpage);
        if (listEntity != null) {
            handlePageEntities(page, p, true, rpage, listEntity);
        }
    }

    public void handlePageEntities(BaseFeedFragment page, BaseFeedFragment p, boolean show, String rpage, GrowthPopupsListEntity listEntity) {
        listEntity = filterValid(listEntity);
        listEntity = dedupeByType(listEntity);
        // A page needs an attached activity to host dialogs. Otherwise its list is cached for
        // showCachedPage.
        if (show && page != null && page.getActivity() != null) {
            dispatchEntities(page, p, null, true, rpage, listEntity);
            removeCache(rpage);
        } else {
            cacheEntities(rpage, listEntity);
        }
    }

    /**
     * Each dismissal is wrapped in try/catch so that one failure does not stop the rest. The set
     * is emptied afterwards.
     */
    public void dismissAll() {
        synchronized (dialogs) {
            for (GrowthBaseDialogFragment dialog : dialogs) {
                if (dialog != null) {
                    try {
                        dialog.dismissAllowingStateLoss();
                    } catch (Throwable ignored) {
                    }
                }
            }
            dialogs.clear();
        }
    }

    public void removeDialog(GrowthBaseDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        dialogs.remove(dialog);
    }
}
