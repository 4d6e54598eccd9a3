package com.iqiyi.feeds;

import android.content.Intent;

import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.util.HashMap;

/**
 * The loaded hot patch's package config (patch version and the like), from Tinker's load result;
 * null when no patch was loaded.
 */
public class TinkerInfoProvider {

    public static HashMap<String, String> getTinkerInfo(ApplicationLike app) {
        Intent result = app == null ? null : app.getTinkerResultIntent();
        return result == null ? null : ShareIntentUtil.getIntentPackageConfig(result);
    }
}
