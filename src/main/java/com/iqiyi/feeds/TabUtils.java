/*
 * Static helpers for the bottom tabs: finding the enclosing TabIndexHolder, finding a visible
 * child fragment, and checking tab configuration. isHomeTabInfoValid checks the tab count and
 * passes each entry to isTabItemValid. That method checks the required fields for the icon type,
 * then confirms that the selected and unselected icon files are in the tab directory through
 * containsFileNamed.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.downloadgo.reporter.FileStrategy;

import java.io.File;
import java.util.List;

import venus.tab.HomeTabInfo;
import venus.tab.TabItemInfo;

public class TabUtils {
    /**
     * This is computed once, when TabUtils is first initialized.
     */
    public static final String downloadGoPath = FileStrategy.getDownloadGo(App.get()).getAbsolutePath();


    /**
     * Walks up the parent chain and returns the nearest ancestor that is a TabIndexHolder. The
     * fragment itself is never returned, and the result is null for a null argument or when no
     * ancestor matches.
     */
    public static TabIndexHolder findTabFragment(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        while (fragment.getParentFragment() != null) {
            if (fragment.getParentFragment() instanceof TabIndexHolder) {
                return (TabIndexHolder) fragment.getParentFragment();
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }


    /**
     * 校验tabinfo数据状态
     */
    public static boolean isTabItemValid(File fileTabDir, TabItemInfo tabItemInfo) {
        if (tabItemInfo == null) {
            return false;
        }
        // Icon type 0 needs selected and unselected icon names, and type 1 also needs a refresh
        // icon. Other types skip this check and the name check below.
        if (tabItemInfo.iconType == 0) {
            if (TextUtils.isEmpty(tabItemInfo.selectedIcon)
                    || TextUtils.isEmpty(tabItemInfo.unSelectedIcon)) {
                return false;
            }
        } else if (tabItemInfo.iconType == 1) {
            if (TextUtils.isEmpty(tabItemInfo.selectedIcon)
                    || TextUtils.isEmpty(tabItemInfo.unSelectedIcon)
                    || TextUtils.isEmpty(tabItemInfo.refreshIcon)) {
                return false;
            }
        }
        // Every item needs an rseat and a non-zero pageId.
        if (TextUtils.isEmpty(tabItemInfo.rseat) || tabItemInfo.pageId == 0) {
            return false;
        }
        if (tabItemInfo.iconType == 0 || tabItemInfo.iconType == 1) {
            if (TextUtils.isEmpty(tabItemInfo.name)) {
                return false;
            }
        }
        // A path that does not exist or is not a directory fails. Icons are matched by exact name
        // among the directory's direct children.
        if (fileTabDir.isDirectory()) {
            File[] files = fileTabDir.listFiles();
            return containsFileNamed(files, tabItemInfo.selectedIcon)
                    && containsFileNamed(files, tabItemInfo.unSelectedIcon);
        }
        return false;
    }

    /**
     * 校验homeTabinfo
     */
    public static boolean isHomeTabInfoValid(String basePath, HomeTabInfo homeTabInfo) {
        // Only 3 to 5 tabs are accepted, so a list of 2 or 6 entries fails before any file is
        // checked.
        if (homeTabInfo == null
                || homeTabInfo.tabinfo == null
                || homeTabInfo.tabinfo.size() < 3
                || homeTabInfo.tabinfo.size() > 5) {
            return false;
        }
        File baseDir = new File(basePath);
        // Every entry is checked against the same base directory, and the loop stops at the first
        // invalid one.
        for (TabItemInfo tabinfo : homeTabInfo.tabinfo) {
            boolean result = isTabItemValid(baseDir, tabinfo);
            if (!result) {
                return result;
            }
        }
        return true;
    }

    public static boolean containsFileNamed(File[] files, String name) {
        // listFiles gives null when the directory cannot be listed, and this returns false for
        // that. Names are compared with equals, so case matters.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A FollowFragment is returned as it is. Otherwise the result is the first direct child that
     * is a PageSelectListener with its user-visible hint set and in the resumed state, or null.
     * The returned fragment is always the argument or one of its direct children.
     */
    public static Fragment findVisibleChildFragment(Fragment fragment) {
        if (fragment == null)
            return null;
        if (fragment instanceof FollowFragment) {
            return fragment;
        }
        Fragment visibleFragment = null;
        List<Fragment> childFrags = fragment.getChildFragmentManager().getFragments();
        for (int i = 0; i < childFrags.size(); ++i) {
            if (childFrags.get(i) instanceof PageSelectListener
                    && childFrags.get(i).getUserVisibleHint()
                    && childFrags.get(i).isResumed()){
                visibleFragment = childFrags.get(i);
                break;
            } else {
                findVisibleChildFragment(childFrags.get(i));
            }
        }
        return visibleFragment;
    }
}
