/*
 * Keeps the first QiyiId ever saved, both in memory and in default shared preferences, and ignores
 * later attempts to change it.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.spkit.SPKit;

public class OriginQyIdHolder {
    private OriginQyIdHolder(){
    }

    private static volatile OriginQyIdHolder instance = null;
    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static OriginQyIdHolder getInstance(){
        if(instance == null){
            synchronized (OriginQyIdHolder.class){
                if(instance == null){
                    instance = new OriginQyIdHolder();
                }
            }
        }

        return instance;
    }

    /**
     * 首次保存后不再修改的QiyiId
     */
    private volatile String originQyId = null;// 原始QiyiId

    /**
     * Reloads from storage first when memory is empty. Saving "a" and then "b" keeps "a", but
     * saving null or "" leaves the slot open for a later save.
     */
    public void saveOriginQyId(String qiyiId){
        if(originQyId == null){
            loadOriginQyId();
        }
        if(!TextUtils.isEmpty(originQyId)){
            // 不允许二次修改
            return;
        }

        originQyId = qiyiId;
        SPKit.getInstance().getDefaultSP().putString("SP_ORIGIN_QY_ID",
                originQyId);
    }

    public void loadOriginQyId(){
        originQyId = SPKit.getInstance().getDefaultSP().getString("SP_ORIGIN_QY_ID");
    }

    /**
     * Null until saveOriginQyId or loadOriginQyId has run.
     */
    public String getOriginQyId(){
        return originQyId;
    }
}
