/*
 * Decides when outgoing requests carry extra parameters asking the server to recheck the QiyiId,
 * and stores the id the server sends back. addFixParams adds them only for matching paths, only
 * while no fix has been recorded, and at most MAX_FIX_COUNT times across runs. init must run first
 * to set the context, load the fixed flag and the count, and start QyIdFixer. saveRemoteQyId then
 * stores a valid id, marks the fix done and posts QyIdChangedEvent.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.datasource.qyidfix.QyIdChangedEvent;
import com.iqiyi.spkit.SPKit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

/**
 * QyId修复的策略管理类
 *
 */
public class QyIdFixManager {
    private final static String TAG = "ajz";
    private final int MAX_FIX_COUNT = 5;
    private List<String> fixUrlPaths = new ArrayList<String>();
    private Context context;
    private QyIdFixer fixer;    // QyId修复实现类
    /**
     * Once true, needAddFixParams returns false and no request gets fix parameters; it is
     * persisted as qyid_has_fixed.
     */
    private volatile boolean hasFixed = false;  // 是否已修复过qyid
    /**
     * Null until loadFixCount reads qyid_fix_count from preferences.
     */
    private AtomicInteger fixCount;
    private Object lock = new Object(); // 修复处理时加锁使用

    private QyIdFixManager(){
        // 增加需要进行qyid修复的特殊接口
        fixUrlPaths.add("/api/news/card2/page/");
        fixUrlPaths.add("/api/haoduo/v1/recommendation/feeds");
        fixUrlPaths.add("/api/haoduo/v3/recommendation/feeds");
        fixUrlPaths.add("/api/haoduo/v1/dynamic");
        fixUrlPaths.add("/api/haoduo/v3/recommendation/feeds");
    }

    private static volatile QyIdFixManager instance = null;
    public static QyIdFixManager getInstance(){
        if(instance == null){
            synchronized(QyIdFixManager.class){
                if(instance == null){
                    instance = new QyIdFixManager();
                }
            }
        }

        return instance;
    }

    /**
     * 是否是需要替换QyId的url
     */
    private boolean matchesFixPath(Request request){
        if(request == null){
            return false;
        }

        // Matches on the encoded path by substring, so /x/api/haoduo/v1/dynamic/list also matches;
        // the query string is not checked.
        String uriStr = request.url().encodedPath();
        for(String item : fixUrlPaths){
            if(uriStr.contains(item)){
                LevelLogger.logObject(TAG, "support qyid fixing url:" + uriStr);
                return true;
            }
        }

        return false;
    }

    private boolean needAddFixParams(){
        boolean result = !hasFixed;
        LevelLogger.logObject(TAG, "needAddFixParams " + result);
        return result;
    }

    /**
     * Loads only once. If reading preferences throws, the count starts at 0 instead of failing the
     * caller.
     */
    private void loadFixCount(){
        try{
            if(fixCount == null){
                fixCount = new AtomicInteger(SPKit.getInstance().getDefaultSP().getInt(
                        "qyid_fix_count", 0));
            }
        }
        catch (Exception ez){
            ez.printStackTrace();
            fixCount = new AtomicInteger(0);    // 异常，使用默认值救场
        }
    }

    /**
     * A stored count of 4 is under the limit of 5. After one more fixed request it becomes 5, and
     * from then on this returns true.
     */
    private boolean reachedFixLimit(){
        boolean result = false;
        loadFixCount();
        if(fixCount == null){
            fixCount = new AtomicInteger(0);
        }
        if(fixCount.intValue() >= MAX_FIX_COUNT){
            result = true;
        }
        return result;
    }

    // 初始化
    public void init(Context app, boolean isRetry){
        if (app == null) {
            return;
        }

        this.context = app;
        LevelLogger.logObject(TAG, "init " + this.context);
        // A retry keeps whatever flag was stored. A first init marks the id as fixed and persists
        // that, so later requests get no fix parameters.
        if (isRetry) {
            hasFixed = SPKit.getInstance().getDefaultSP().getBoolean("qyid_has_fixed", false);
        }
        else{
            hasFixed = true;    // 直接标记已经处理过
            SPKit.getInstance().getDefaultSP().putBoolean("qyid_has_fixed", true);
        }


        // 创建QyId处理策略实例
        try{
            if(fixer == null){
                fixer = new QyIdFixer();
            }
            // Failures creating or starting the fixer are printed, and the count still loads
            // below.
            fixer.init(app, hasFixed, QyIdUtils.getQiyiId(app));
         }
        catch (Exception ez){
            ez.printStackTrace();
        }

        loadFixCount();
    }

    /**
     * 存一下远端获取到的QyId，此外修改为已处理
     */
    public void saveRemoteQyId(String qyId) {
        // 校验远端获取的QyId是否有效
        if(TextUtils.isEmpty(qyId)){
            // 空值直接退出
            return;
        }
        if(!QyIdFixer.isValidQyId(qyId)){
            return;
        }
        // Needs init to have run; without a context the id is not saved.
        if(context == null){
            LevelLogger.warn(TAG, "context is null cannot save qyid");
            return;
        }

        try{
            LevelLogger.logObject(TAG, "save remote qyid " + qyId);
            // The flag, both id stores and the persisted flag are written under the same lock that
            // addFixParams holds, so addFixParams never sees a half-finished save.
            synchronized (lock){
                hasFixed = true;
                // 保存过程中状态一致
                QyIdUtils.saveQiyiId(context, qyId);
                QyIdStorage.save(context, qyId);
                SPKit.getInstance().getDefaultSP().putBoolean("qyid_has_fixed", hasFixed);
            }

            EventBusHelper.post(new QyIdChangedEvent(qyId));
            LevelLogger.logObject(TAG, "after save then get QyId: " + BaseCoreConfig.getString(this.context, "qiyi_id_v1"));
            hasFixed = true;
            SPKit.getInstance().getDefaultSP().putBoolean("qyid_has_fixed", hasFixed);
        }
        catch (Exception ez){
            ez.printStackTrace();
        }
    }

    /**
     *  为需要修复qyid的请求添加fix参数
     */
    public void addFixParams(Request request, Map<String, String> params){
        if(request == null || params == null){
            return;
        }

        try{
            synchronized (lock){
                // 忽略其他接口
                if (reachedFixLimit() || !needAddFixParams() ||
                        !matchesFixPath(request)) {
                    return;
                }

                params.put("needBiCheck", "1");
                params.put("macForQyid", HashUtil.hash(QyIdUtils
                        .getMacAddrMd5(this.context).toUpperCase())
                        .toUpperCase());
                fixCount.incrementAndGet();
                LevelLogger.logObject(TAG, "send request and fix qyid " + fixCount.intValue());
                // The count is persisted after each use, so the limit holds across restarts.
                SPKit.getInstance().getDefaultSP().putInt("qyid_fix_count", fixCount.intValue());
            }
        }
        catch (Exception ez){
            ez.printStackTrace();
        }
     }
}
