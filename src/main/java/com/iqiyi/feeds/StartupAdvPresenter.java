/*
 * Decides whether to show a startup ad screen and hosts it in a container. attach registers with
 * EventBus and queries screen popups; the async OnStartUpEvent handler caches the returned list
 * and downloads the first entry's background image. show later reads that cached list and hands it
 * to showStartupAdv, which checks the page source, the validity window, a 15 second gap since the
 * last show, the image file and a once-per-process flag, then either replaces the container with
 * StartupAdvFragment or tells the listener the ad is prepared. release undoes attach.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.newslib.rx.SafeObserver;

import venus.usergrowth.GrowthScreenPopupsEntity;
import venus.usergrowth.GrowthScreenPopupsListEntity;

public class StartupAdvPresenter implements StartupAdvFragment.DestroyCallback {
    /**
     * Static, so it spans all presenter instances: the first showStartupAdv call sets it and every
     * later call in the process is refused, whether or not the first one showed an ad.
     */
    protected static AtomicBoolean hasShownThisSession = new AtomicBoolean(false);
    final String TAG = "StartUpPresenter";
    final String LAST_SHOW_TIME_KEY = "SP_LAST_SHOW_TIME";
    final String FIRST_START_KEY = "SP_FIRST_START";
    SafeObserver disposable;

    Context context;
    StartupAdvFragment fragment;
    int pageId = 0;
    StartupAdvFragment.AdvListener listener;

    public StartupAdvPresenter(){

    }

    /**
     * Unregisters from EventBus, drops the context, fragment and listener, and disposes any
     * pending observer.
     */
    public void release(){
        EventBusUtils.unregister(this);
        fragment = null;
        context = null;
        listener = null;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    /**
     * Must run before show: it sets the context used to locate the image file and starts the popup
     * query whose result arrives in OnStartUpEvent.
     */
    public void attach(Context context, int pageid){
        this.pageId = pageid;
        this.context = context;
        EventBusUtils.register(this);
        UserGrowthLoader.queryScreenPopups2(pageid, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    private void showStartupAdv(FragmentManager manager, @IdRes int container, GrowthScreenPopupsListEntity cache) {
        boolean show = false;
        if (TextUtils.equals(PingbackState.getPageFrom(), "0")
                && cache != null
                && cache.list != null
                && cache.list.size() > 0
                && cache.list.get(0) != null
                && cache.list.get(0).bgImage != null
                && RouteMatcher.isRouteUrl(cache.list.get(0).jumpUrl)) {

            long current = System.currentTimeMillis();
            Long lastShowTime = CacheStore.getInstance().get(LAST_SHOW_TIME_KEY, Long.class);
            Boolean firstStart = CacheStore.getInstance().get(FIRST_START_KEY, Boolean.class);
            // A missing flag means first start; the first start stores false and never shows the
            // ad, so an ad can appear from the second start on.
            boolean isFist = firstStart == null ? true : firstStart;
            if (isFist) {
                CacheStore.getInstance().put(FIRST_START_KEY, false);
            }


            try {
                long lastTime = lastShowTime == null ? 0 : lastShowTime;
                long start = cache.list.get(0).startTime;
                long end = cache.list.get(0).endTime;

                if(!isFist)
                {
                    // The window is compared with the current epoch millis, and lastTime is 0 when
                    // nothing was shown; e.g. a show at 1000000 blocks further shows until
                    // 1015000, 15 seconds later.
                    if (current >= start && current <= end
                            && ((current - lastTime) >= 15000))
                    {
                        File advFile = StartupAdvFragment.getAdvFile(context, cache.list.get(0).bgImage);
                        // The image must already be downloaded and readable; a missing file skips
                        // the ad this time.
                        if (advFile != null && advFile.exists() && advFile.canRead() && advFile.isFile()) {
                            show = true;
                        }
                    }
                } else {
                   //不用关心显示时间
                    show = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                show = false;
            }
        }

        // The session flag is consumed here even when show is already false.
        if(hasShownThisSession.get())
        {
            show = false;
        } else {
            hasShownThisSession.set(true);
        }

        // Skipping still calls onAdvPrepared so the listener learns the outcome.
        if (!show) {
            LevelLogger.info(TAG, "no need show startup page");
            if (listener != null) listener.onAdvPrepared();
            return;
        }

        // The show time is stored before the fragment is added, so the 15 second gap counts from
        // this attempt.
        CacheStore.getInstance().put(LAST_SHOW_TIME_KEY, System.currentTimeMillis());

        Bundle data = new Bundle();

        // The fragment is reused if onAdvDestroyed has not cleared it yet.
        if(fragment == null)
            fragment = new StartupAdvFragment();
        data.putSerializable("startup_adv_cache_v2", cache);
        fragment.setAdvListener(listener);
        fragment.setArguments(data);
        fragment.setDestroyCallback(this);

        // The transaction runs only for an Activity context that is not finishing;
        // commitAllowingStateLoss permits the commit after state was saved, and a failure calls
        // onAdvFinished.
        if ((context != null && context instanceof Activity && !((Activity) context).isFinishing())) {
            try {
                manager.beginTransaction()
                        .replace(container,
                                fragment,
                                StartupAdvFragment.class.getName())
                        .setCustomAnimations(2130771988, com.iqiyi.cpush.fgpush.R.anim.dialog_fade_out)
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.onAdvFinished();
            }
        }
    }

    private void clearFragment(){
        fragment = null;
    }


    /**
     * Runs on an EventBus background thread. A successful result is cached under the key show
     * reads, even when its data is null; the first entry's image is downloaded only if its file
     * does not exist yet, after a one second sleep on this thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void OnStartUpEvent(ScreenPopupList event){
        if(event == null){
            return;
        }
        if(event.isSuccess()) {
            CacheStore.getInstance().put("startup_adv_cache_v2", event.data == null ? null : event.data.data);

            File file = null;
            GrowthScreenPopupsEntity entity = null;
            if ((event.data != null) && (event.data.data != null) && (event.data.data.list != null) && event.data.data.list.size() > 0 && event.data.data.list.get(0) != null) {

                entity = event.data.data.list.get(0);
                file = StartupAdvFragment.getAdvFile(context, entity.bgImage);
            }


            if (file != null) {
                if (file.exists()) {
                    //重复文件不再下载
                    return;
                }

                String taskName = file.getName();
                DGoTask task = new DGoTask.Builder()
                        .setTaskUrl(entity.bgImage)
                        .setTaskName(taskName)
                        .setTaskFileName(taskName)
                        .setTaskType(1)
                        .setNeedWifiTip(false)
                        .toBuild();
                try{
                    Thread.sleep(1000);
                } catch (InterruptedException e){
                    e.printStackTrace();
                }
                DownloadGo.getInstance().startTask(task);

            }
        }
    }

    /**
     * Any throwable during the decision still calls onAdvPrepared, so a failure reports the same
     * way as a skipped ad.
     */
    public void show(FragmentManager fragmentManager, @IdRes int container){
        try{
            showStartupAdv(fragmentManager, container, CacheStore.getInstance().get("startup_adv_cache_v2", GrowthScreenPopupsListEntity.class));
        } catch (Throwable throwable){
            if (listener != null) listener.onAdvPrepared();
        }
    }

    public void setListener(StartupAdvFragment.AdvListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdvDestroyed() {
        clearFragment();
    }

    /**
     * True only while a fragment is held and reports started; onAdvDestroyed clears it.
     */
    public boolean isAdvShowing(){
        return fragment != null ? fragment.isStarted() : false;
    }
}
