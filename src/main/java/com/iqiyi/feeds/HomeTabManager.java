/*
 * Decides which bottom-tab configuration the home screen shows: a remote one, downloaded as a zip
 * and validated, or a built-in default of five tabs. The constructor maps page ids to fragment
 * classes, then restores the last persisted configuration from preferences if it still validates.
 * Cloud events arrive through EventBus, and a newer version with a url starts a download. When the
 * download completes, the zip is unpacked and validated, then posted to cacheHandler, which stores
 * it as cachedTabInfo and persists it. getTabInfo memoizes its choice in currentTab, so a newly
 * cached configuration is only picked up after resetCurrentTab.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.App;
import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.DGoDownloadListener;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.reporter.FileStrategy;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.jsbridge.TaskListWebviewFragment;
import com.iqiyi.feeds.ui.fragment.HomeFragment;
import com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment;
import com.iqiyi.feeds.ui.fragment.mine.MineFragment;
import com.iqiyi.feeds.ui.fragment.tinyvideolist.TinyVideoListFragment;
import com.iqiyi.libraries.utils.ZipUtils;
import com.iqiyi.spkit.SPKit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.BaseDataBean;
import venus.HomeTabEvent;
import venus.tab.HomeTabInfo;
import venus.tab.TabItemInfo;

public class HomeTabManager {
    /**
     * Created eagerly, so the constructor's fragment registration and preference reads run when
     * the class is first used.
     */
    private static HomeTabManager instance = new HomeTabManager();
    /**
     * Latest validated configuration, either restored at startup or taken from a finished
     * download; its version decides whether a cloud update is downloaded.
     */
    private HomeTabInfo cachedTabInfo;
    /**
     * Configuration returned to callers; it stays fixed until resetCurrentTab clears it.
     */
    private HomeTabInfo currentTab;
    /**
     * Starts at 0, so the first refreshTabInfoIfDue call always fetches.
     */
    private long lastRefreshTime;
    private Handler cacheHandler;

    /**
     * Builds a built-in tab entry flagged isFromAssert; status becomes iconType and
     * backgroundImage is stored in rseat.
     */
    private static TabItemInfo createTabItem(int status, String title, int pageId,
                                                 String selectedIcon, String normalIcon, String redIcon, String backgroundImage, String icon2) {
        TabItemInfo tabItemInfo = new TabItemInfo();
        tabItemInfo.iconType = status;
        tabItemInfo.name = title;
        tabItemInfo.pageId = pageId;
        tabItemInfo.selectedIcon = selectedIcon;
        tabItemInfo.unSelectedIcon = normalIcon;
        tabItemInfo.refreshIcon = redIcon;
        tabItemInfo.rseat = backgroundImage;
        tabItemInfo.isFromAssert = true;
        return tabItemInfo;
    }

    /**
     * Acts only at progress 100. Any failed check or IOException simply returns, leaving the
     * previous cache untouched.
     */
    private void onDownloadResult(DGoDownloadListener listener, HomeTabInfo info, String filePath, int progress){
        if(progress == 100){
            listener.unregister();
            try {
                //解压
                File destDir = FileStrategy.getDownloadGo(App.get());
                // Checked before extracting, so nothing is written when any entry would land
                // outside the download directory.
                if(!entriesStayInside(filePath, destDir)) {
                    return;
                }
                List<File> fileList = ZipUtils.unzipFile(filePath, destDir.getAbsolutePath());
                if(fileList == null || fileList.size() == 0){
                    return;
                }
                // Only the first extracted file is considered; it must be a directory that passes
                // validation against info.
                File parentPath = fileList.get(0);
                if(parentPath.isDirectory())
                {
                    if(!TabUtils.isHomeTabInfoValid(fileList.get(0).getAbsolutePath(), info)) {
                        return;
                    }
                    info.filePath = fileList.get(0).getAbsolutePath();
                    // Posting through cacheHandler applies the update on the thread whose Looper
                    // the handler was created on, instead of the download callback's thread.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = info;
                    cacheHandler.sendMessage(message);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves every entry against destDir and compares canonical paths. With destDir /data/dg,
     * the entry "a/b.json" gives /data/dg/a/b.json and passes, while "../x" gives /data/x and
     * makes the method return false.
     */
    private static boolean entriesStayInside(String zipPath, File destDir) throws IOException {
        String basePath = destDir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/dg2/x from matching the base
        // /data/dg.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        } finally {
            // Runs on the early false return too, so the zip is closed on every path.
            zip.close();
        }
        return true;
    }

    private HomeTabManager() {
        // These page ids match the ones used in buildDefaultTabInfo.
        FragmentRegistry.fragmentMap.put(1001, HomeFragment.class);
        FragmentRegistry.fragmentMap.put(1010, TinyVideoListFragment.class);
        FragmentRegistry.fragmentMap.put(1004, TaskListWebviewFragment.class);
        FragmentRegistry.fragmentMap.put(1011, MineFragment.class);
        FragmentRegistry.fragmentMap.put(1017, LongVideoListFragment.class);
        lastRefreshTime = 0;

        cacheHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 1 messages carrying a HomeTabInfo are handled; anything else is
                // ignored.
                if(msg.what == 1 && msg.obj instanceof HomeTabInfo) {
                    cachedTabInfo = (HomeTabInfo)msg.obj;
                    // Persisting the JSON lets the constructor restore this configuration in a
                    // later process.
                    SPKit.getInstance().getDefaultSP().putString("last_avaiable_tab_info", JSONObject.toJSONString(cachedTabInfo));
                }
            }
        };
        EventBusUtils.register(this);
        String lastAvailableTabInfo =  SPKit.getInstance().getDefaultSP().getString("last_avaiable_tab_info");
        String lastUsedTabInfo =  SPKit.getInstance().getDefaultSP().getString("last_used_tab_info");
        // Prefers the last available configuration and falls back to the last used one only when
        // the first is absent or fails validation.
        if(!TextUtils.isEmpty(lastAvailableTabInfo)) {
            HomeTabInfo info = JSONObject.parseObject(lastAvailableTabInfo, HomeTabInfo.class);
            // Stored configurations are validated again against their extracted files, which may
            // no longer match.
            if(TabUtils.isHomeTabInfoValid(info.filePath, info)) {
                cachedTabInfo = info;
            }
        }

        if(cachedTabInfo == null && !TextUtils.isEmpty(lastUsedTabInfo)) {
            HomeTabInfo info = JSONObject.parseObject(lastUsedTabInfo, HomeTabInfo.class);
            if(TabUtils.isHomeTabInfoValid(info.filePath, info)) {
                cachedTabInfo = info;
            }
        }
    }

    public static HomeTabManager getInstance() {
        return instance;
    }

    /**
     * Fallback of five tabs with version 0; only the first has iconType 1 and a refresh icon path.
     */
    private HomeTabInfo buildDefaultTabInfo(){
        HomeTabInfo tabInfo = new HomeTabInfo();
        tabInfo.version = 0;
        tabInfo.tabinfo = new ArrayList<>();
        tabInfo.tabinfo.add(createTabItem(1, "推荐", 1001, "json/tj_s.json", "json/tj_n.json", "json/tj_fresh.json", "bottom_home", "bottom_home_refresh"));
        tabInfo.tabinfo.add(createTabItem(0, "小视频",1010, "json/xsp_s.json", "json/xsp_n.json", "", "bottom_small_video",  "bottom_small_video_refresh"));
        tabInfo.tabinfo.add(createTabItem(0, "影视大全",1017, "json/kp_s.json", "json/kp_n.json", "", "bottom_long_video", ""));
        tabInfo.tabinfo.add(createTabItem(0, "任务",1004, "json/rw_s.json", "json/rw_n.json", "", "bottom_task", ""));
        tabInfo.tabinfo.add(createTabItem(0, "我的", 1011, "json/mine_s.json", "json/mine_n.json", "", "bottom_mine", ""));
        return tabInfo;
    }

    /**
     * Downloads info.url and routes its progress to onDownloadResult together with the same info
     * object, whose filePath is filled in on success.
     */
    public void startDownload(HomeTabInfo info) {
        DGoTask downLoadTask = DGOUtils.createDownLoadTask(info.url, 1, "");
        DGoDownloadListener listener = new DGoDownloadListener(downLoadTask.goTaskId);
        listener.setProgressListener((filePath, progress) -> onDownloadResult(listener, info, filePath, progress));
        listener.registerListener();
        DownloadGo.getInstance().addTaskForAD(AdPlatformFactory.appContext, downLoadTask, null);
    }

    public void refreshTabInfoIfDue() {
        // Throttles to one fetch per 60000 ms. A call 30 seconds after the last fetch returns
        // without doing anything, while one 61 seconds later fetches and moves lastRefreshTime
        // forward.
        if(System.currentTimeMillis() - lastRefreshTime < 60 * 1000) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();
        TabInfoLoader.fetchTabInfo();
    }

    public HomeTabInfo getTabInfo() {
        // The choice is made once. A valid cachedTabInfo wins, otherwise the default is built, and
        // later cache changes are ignored until resetCurrentTab.
        if(currentTab == null) {
            if(cachedTabInfo == null || !TabUtils.isHomeTabInfoValid(cachedTabInfo.filePath,cachedTabInfo)) {
                currentTab = buildDefaultTabInfo();
            } else {
                currentTab = cachedTabInfo;
            }
        }

        return currentTab;
    }

    public void resetCurrentTab() {
        currentTab = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetCloudTabInfo(HomeTabEvent event ){
        if(event == null || event.data == null ||
            ((BaseDataBean)event.data).data == null) {
            return;
        }

        // With cached version 3, an incoming version 3 is dropped and version 4 proceeds. With no
        // cached configuration, any version proceeds.
        if(cachedTabInfo != null && ((HomeTabInfo)((BaseDataBean)event.data).data).version <= cachedTabInfo.version) {
            return;
        }

        if(TextUtils.isEmpty(((HomeTabInfo)((BaseDataBean)event.data).data).url)) {
            return;
        }
        startDownload(((HomeTabInfo)((BaseDataBean) event.data).data));
    }
}
