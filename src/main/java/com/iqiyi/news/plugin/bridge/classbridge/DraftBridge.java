/*
 * Exposes draft save, update, delete and existence checks by passing each call to a DraftApi built
 * from the application that FairyGlobal returns. Each method returns false instead of calling
 * through when draftAPI is null.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.DraftApi;
import com.iqiyi.news.DraftBridgeHolder;
import com.iqiyi.news.videougc.common.bean.DraftModel;
import com.limpoxe.fairy.core.FairyGlobal;

import java.util.List;

@Keep
public class DraftBridge {

    DraftApi draftAPI = new DraftApi(FairyGlobal.getApplication());

    public static DraftBridge getInstance() {
        return DraftBridgeHolder.INSTANCE;
    }

    private DraftBridge() {
    }

    // Accessor constructor used by the singleton holder
    public DraftBridge(DraftBridgeAccessMarker accessMarker) {
        this();
    }

    public boolean deleteDraft(String rpage, String blockCls) {
        return draftAPI != null && draftAPI.deleteDraft(rpage,blockCls);
    }

    public boolean isDraftExist(String rpage, String blockCls) {
        if(draftAPI != null){
            // The three true flags and blockCls are passed through unchanged. A null result counts
            // as no draft.
            List<DraftModel> list =  draftAPI.queryDrafts(rpage,true,true,true,blockCls);

            // The loop walks from the end so that removing status-1 entries does not shift indices
            // it has yet to visit. For example, statuses [1,0,1] lose index 2 and then index 0,
            // leaving one entry, so the method returns true.
            if (null != list && list.size() >= 1) {
                //过滤
                for (int i = list.size() - 1; i >= 0; i--) {
                    DraftModel sourceModel = list.get(i);
                    if (null != sourceModel && sourceModel.status == 1) {
                        list.remove(i);
                    }
                }
                boolean isEmpty = true;
                isEmpty = (list == null || list.isEmpty());
                return !isEmpty;
            }
        }
        return false;
    }

    public boolean saveDraft(String rpage, String blockCls){
        return draftAPI != null && draftAPI.saveDraft(rpage,blockCls);
    }

    public boolean updateDraft(String rpage, String blockCls){
        return draftAPI != null && draftAPI.updateDraft(rpage,blockCls);
    }
}
