/*
 * Feed block that adds search click tracking. It keeps the last bound feed and adds album id and
 * title to the collected params when the action has viewType 1014. It also sends an extra search
 * click report after the base one. onBindFeedsInfo must run before collectParams or reportClick,
 * since both read the stored feed.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.pingbackapi.pingback.params.QisoClickPbParam;

import java.util.HashMap;

import venus.FeedsInfo;

public class QisoPingbackCardHolder extends BaseBlock {
    FeedsInfo feedInfo;

    public QisoPingbackCardHolder(Context context, ViewGroup root, int qisoSearchCardBlockTerminus) {
        super(context, root, 2131427401);
    }

    @Override
    public HashMap<String, String> collectParams(PingbackTarget qpage, String blockName) {
        HashMap<String, String> params = super.collectParams(qpage, blockName);
        // viewType 1014 also reports the album
        if (actions.get(blockName) != null && actions.get(blockName).getString("viewType") != null && actions.get(blockName).getIntValue("viewType") == 1014) {
            // The album is looked up twice from the same stored feed, once for each value.
            params.put("albumId", FeedsInfoAccessor.getMovieForSearch(feedInfo).qipu_id);
            params.put("albumTitle", FeedsInfoAccessor.getMovieForSearch(feedInfo).albumTitle);
        }
        return params;
    }

    @Override
    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        this.feedInfo = feedsInfo;

    }

    @Override
    public void reportClick() {
        super.reportClick();

        new QisoClickPbParam().setParams(FeedsParamUtil.mergeInnerMaps(feedInfo, "whlnetPingBackGlobalMeta", "itemPingBack")).send();
    }
}
