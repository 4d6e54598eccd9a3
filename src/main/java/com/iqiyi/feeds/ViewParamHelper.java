/*
 * ViewTracker that keeps pingback params as view tags, with one tag id per kind (page, block,
 * seat, switch) taken from ParamTagConfig. Setters write the same object to a root view and to any
 * child views. Getters read one view's tag and return null when it is absent or, for the map
 * kinds, not a Map. A PingbackPageInfo is first converted into a map by buildPageParams.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 利用view tag存取参数
 *
 */

public class ViewParamHelper implements ViewTracker {
    String tag = ViewParamHelper.class.getSimpleName();

    ParamTagConfig config;

    public ViewParamHelper(ParamTagConfig paramConfig) {
        if (paramConfig == null) {
            throw new IllegalArgumentException("ViewParamHelper argument is null");
        }
        this.config = paramConfig;
    }

    /**
     * The cast is unchecked, so a tag of another type surfaces as ClassCastException in the caller
     * that uses it as T, such as getSwitch.
     */
    private <T> T readTag(View view, int tag, Class<T> clazz) {
        if (view == null) return null;
        Object tag1 = view.getTag(tag);
        if (PingbackLog.enabled)
            PingbackLog.debug(this.tag, "getParam Map: " + tag + "  :  " + tag1);

        return (T) tag1;
    }

    Map<String, String> readParamMap(View view, int tag) {
        if (view == null) return null;
        Map<String, String> params = null;
        Object tag1 = view.getTag(tag);
        if (PingbackLog.enabled)
            PingbackLog.debug(this.tag, "getParam Map: " + tag + "  :  " + tag1);

        // A non-Map tag yields null rather than an exception. The entries themselves are not
        // checked to be Strings.
        if (tag1 instanceof Map) {
            params = (Map<String, String>) tag1;
        }
        return params;
    }


    Map<String, String> buildPageParams(PingbackPageInfo pageInfo2) {
        if (pageInfo2 != null) {

            // The returned map is modified directly. Non-empty standard fields override entries
            // with the same name: a map with rpage=a and getRpage() "b" ends with rpage=b, while
            // an empty getRpage() leaves rpage=a.
            Map<String, String> params = pageInfo2.onGetPingbackParams();
            if (params == null) {
                params = new HashMap<>();
            }

            putNonEmpty(params, "rpage", pageInfo2.getRpage());
            putNonEmpty(params, "ce", pageInfo2.getCe());
            putNonEmpty(params, "s2", pageInfo2.getS2());
            putNonEmpty(params, "s3", pageInfo2.getS3());
            putNonEmpty(params, "s4", pageInfo2.getS4());
            return params;
        }
        return new HashMap<>();
    }

    void putNonEmpty(Map<String, String> dstParams, String key, String value) {
        if (dstParams == null) return;
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.isEmpty(value)) return;

        dstParams.put(key, value);
    }


    public boolean setTagOnViews(int tag, Object map, View root, View... childs) {

        // Returns false only when root and childs are both null. A null root with a non-null array
        // returns true even if every child is null. A null map clears the tag.
        if (root == null && childs == null) return false;

        if (root != null) {
            root.setTag(tag, map);
        }
        if (childs != null) {
            for (View child : childs) {
                if (child != null) {
                    child.setTag(tag, map);
                }
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getBlock(View view) {
        return readParamMap(view, config.blockTag());
    }

    @Override
    public Map<String, String> getPage(View view) {
        return readParamMap(view, config.pageTag());
    }

    @Override
    public Map<String, String> getSeat(View view) {
        return readParamMap(view, config.seatTag());
    }

    @Override
    public ViewSwitch getSwitch(View view) {
        return readTag(view, config.switchTag(), ViewSwitch.class);
    }


    @Override
    public boolean setBlock(Map<String, String> block, View root, View... childs) {
        return setTagOnViews(config.blockTag(), block, root, childs);
    }

    @Override
    public boolean setPage(PingbackPageInfo pageInfo, View root, View... childs) {
        // A null pageInfo still tags the views, with an empty map.
        Map<String, String> page = buildPageParams(pageInfo);
        return setTagOnViews(config.pageTag(), page, root, childs);
    }

    @Override
    public boolean setPage(Map<String, String> page, View root, View... childs) {
        return setTagOnViews(config.pageTag(), page, root, childs);
    }

    @Override
    public boolean setSeat(Map<String, String> seat, View root, View... childs) {
        return setTagOnViews(config.seatTag(), seat, root, childs);
    }

}
