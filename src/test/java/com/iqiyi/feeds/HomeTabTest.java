package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.feeds.ui.fragment.HomeFragment;
import com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.tab.HomeTabInfo;
import venus.tab.TabItemInfo;

/**
 * The home tabs: the start's HomeTabInitializer builds the tab manager, which registers the tab
 * fragments and, with no downloaded tab config, hands out the built-in five tabs; a downloaded
 * config counts only with 3 to 5 tabs whose icons are all in its folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startRegistersTheTabsAndHandsOutTheBuiltInOnes() {
        Application app = ScreenApiServer.startApp();
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // A new process: the animation manager an earlier test's application made is gone.
        LottieManager.instance = null;
        new HomeTabInitializer().onProcessInit(delegate, App.getCurrentProcess());

        assertEquals(HomeFragment.class, FragmentRegistry.fragmentMap.get(1001));
        assertEquals(LongVideoListFragment.class, FragmentRegistry.fragmentMap.get(1017));
        HomeTabManager manager = HomeTabManager.getInstance();
        manager.resetCurrentTab();
        HomeTabInfo tabs = manager.getTabInfo();
        assertEquals(0, tabs.version);
        List<Integer> pages = new ArrayList<>();
        for (TabItemInfo tab : tabs.tabinfo) {
            pages.add(tab.pageId);
        }
        assertEquals("[1001, 1010, 1017, 1004, 1011]", pages.toString());
        // The same list until the next reset.
        assertTrue(tabs == manager.getTabInfo());
    }

    @Test
    public void downloadedConfigCountsOnlyWithEveryTabsIconsInItsFolder() throws Exception {
        ScreenApiServer.startApp();
        File dir = folder.newFolder("tabs");
        HomeTabInfo info = new HomeTabInfo();
        info.tabinfo = new ArrayList<>();
        for (int page : new int[]{1001, 1017, 1011}) {
            TabItemInfo tab = new TabItemInfo();
            tab.name = "tab" + page;
            tab.pageId = page;
            tab.rseat = "bottom_" + page;
            tab.selectedIcon = page + "_s.json";
            tab.unSelectedIcon = page + "_n.json";
            info.tabinfo.add(tab);
            new File(dir, tab.selectedIcon).createNewFile();
            new File(dir, tab.unSelectedIcon).createNewFile();
        }
        assertTrue(TabUtils.isHomeTabInfoValid(dir.getAbsolutePath(), info));

        // One icon missing from the folder: the whole config is refused.
        new File(dir, "1017_n.json").delete();
        assertFalse(TabUtils.isHomeTabInfoValid(dir.getAbsolutePath(), info));
        new File(dir, "1017_n.json").createNewFile();

        // Fewer than three tabs is refused.
        info.tabinfo.remove(2);
        assertFalse(TabUtils.isHomeTabInfoValid(dir.getAbsolutePath(), info));
    }
}
