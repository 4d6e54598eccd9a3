/*
 * Base for pingback senders. Pending PingBackData items wait in an in-memory list guarded by a
 * static lock and, when persistent, are mirrored into a PingbackTable under the fixed bizType.
 * Construction queues a background read of stored rows into that list. add2 appends an item,
 * stores it in the background and calls the subclass's flush once the item is flagged or the batch
 * size is reached, provided checkSwitch allows sending. Subclasses implement flush and use the
 * ParamProvider and per-URL interceptors kept here.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.qiyipingback.base.PingBackData;
import com.quanera.core.background.BackgroundTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 打点发送基类
 */
public abstract class PingBackBase implements PingBackSink {

    /**
     * A per-URL hook used by PingBackSender.buildPostRequest: onBody sees the body first, then
     * rewriteUrl may replace the URL. The defaults change nothing.
     */
    public static abstract class RequestInterceptor {
        public String rewriteUrl(String originUrl) {
            return originUrl;
        }

        public void onBody(String url, RequestBody body) {
        }
    }

    public interface ParamProvider {

        /**
         * 构建请求地址
         */
        String buildUrl(int issendNOW, String bizType);

        /**
         * 构建请求包体
         */
        JSONArray buildBody(JSONArray jsonArray);
    }

    public interface CompletionListener {
        public void onComplete();
    }

    final String tag = "PingBackBase";
    protected final String bizType = "NEWS";

    protected PingbackTable database = new PingbackTable();
    protected LinkedList<PingBackData> pendingData = new LinkedList<PingBackData>();
    protected final HttpConfig httpConfig;
    /**
     * Static, so every instance shares one lock while each has its own pendingData.
     */
    protected static final Object lock = new Object();

    public final int batchSize;
    protected final boolean persistent;

    ParamProvider paramProvider;
    Map<String, RequestInterceptor> interceptors;


    public PingBackBase(HttpConfig httpConfig, int num, boolean persistent) {
        this.batchSize = num;
        this.persistent = persistent;
        this.httpConfig = httpConfig;

        loadFromDatabase(null);
    }

    @Override
    public void setParamProvider(ParamProvider provider) {
        paramProvider = provider;
    }

    public void loadFromDatabase(final CompletionListener l) {
        if (persistent) {
            BackgroundTask.getInstance().submit((new PrioritizedTask("PingBack ReadDB " + bizType) {

                @Override
                public void runTask() {
                    // The stored rows are appended first. Then every row for bizType is deleted
                    // once the list holds anything, so those items stay only in memory.
                    synchronized (lock) {
                        pendingData.addAll(database.queryByPlugin(bizType));
                        if (pendingData.size() > 0) {
                            database.deleteByPlugin(bizType);
                        }

                        if (l != null) {
                            l.onComplete();
                        }
                    }

                }
            }));
        }
    }

    @Override
    public abstract void flush();

    @Override
    public void addInterceptor(String plugin, RequestInterceptor ri) {
        // The map is created even when the arguments are then rejected. An empty plugin or a null
        // interceptor is ignored, and a repeated plugin replaces the earlier interceptor.
        if (interceptors == null) {
            interceptors = new HashMap<String, RequestInterceptor>();
        }
        if (TextUtils.isEmpty(plugin)
                || ri == null) {
            return;
        }

        interceptors.put(plugin, ri);
    }

    @Override
    public boolean add2(PingBackData pData) {

        if (pData == null) {
            return false;
        }
        synchronized (lock) {
            pendingData.add(pData);
            if (persistent) {
                BackgroundTask.getInstance().submit(new PrioritizedTask("PingBack insertDB " + pData.getTimestamp()) {
                    @Override
                    public void runTask() {
                        database.insert(bizType, pData);
                    }

                });
            }

            if (checkSwitch()) {
                // flush is called while lock is held; Java monitors are reentrant, so the
                // subclass's own synchronized block does not deadlock. Example: with batchSize 3,
                // flush runs on the third item, or at once for a flagged item.
                if (pData.isFlag() || pendingData.size() >= batchSize) {
                    flush();
                }
            }
        }


        return false;
    }

    /**
     * Returns true when the switch is on, when it is off but isOverLimit reports the pending list
     * as over the limit (which also turns the switch on), or when the check throws. It returns
     * false only when the switch is off and the list is not over the limit.
     */
    public boolean checkSwitch() {
        try {
            if (!PingbackSwitch.getInstance().isEnabled()) {
                //检查是否超过上限
                if (PingbackSwitch.getInstance().isOverLimit(pendingData)) {
                    //允许打点
                    PingbackSwitch.getInstance().enable();
                    return true;
                }
                //不允许打点
                LevelLogger.debug("PingBackBase", "PingbackSwitch is off");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //允许打点
        return true;
    }

}
