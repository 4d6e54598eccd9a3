/*
 * Keeps a process-wide singleton that looks up a response string in three tiers: the in-memory
 * field, then the "mixer_response" preference read through CupidPrefs, then a private app file.
 * init must supply a Context before the file tier can work. CupidPrefs needs its own context set
 * separately. Once a non-empty result is stored in memory, later calls skip both reads.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.norvabex.ads.internal.common.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class BootScreenCache {
    private static BootScreenCache instance = new BootScreenCache();
    private String fileName = "cupidBootScreenResponse";
    private String lastImpressionOrderItemId = "";
    private long currentTime = 0;
    private String response;
    private Context context;
    private final static String logTag = CupidConstants.LOG_TAG;

    ResponseCallback responseListener;

    private BootScreenCache() {

    }

    public static BootScreenCache getInstance() {
        return instance;
    }

    /**
     * Reads the private file line by line and joins the lines with no separator, because readLine
     * drops line terminators. A missing context yields "". A read error is printed, and whatever
     * was read so far is returned, which is "" when the file cannot be opened.
     */
    private String readFile(String fileName) {
        if (context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped file stream.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * 设置currentTime
     *
     * @param time
     */
    public void setCurrentTime2(long time) {
        Logger.debug("setCurrentTime(): " + "time: " + time);
        this.currentTime = time;
    }


    /**
     * 初始化
     *
     * @param responseListener 回调
     */
    public void init(ResponseCallback responseListener, Context context) {
        this.responseListener = responseListener;
        this.context = context;
    }

    /**
     * 设置最后展示的订单id
     *
     * @param lastImpressionOrderItemId 订单id
     */
    public void setLastImpressionOrderItemId2(String lastImpressionOrderItemId) {
        Logger.debug("setLastImpressionOrderItemId(): " + lastImpressionOrderItemId);
        this.lastImpressionOrderItemId = lastImpressionOrderItemId;
    }

    /**
     * 读取缓存的响应：先取内存，再取SP，最后读本地文件
     */
    public synchronized String getResponse() {
        // Synchronized so that concurrent callers cannot interleave the slower lookups while each
        // assigns response.
        if (CupidUtils.isNotEmpty(response)) {
            return response;
        }
        response = CupidPrefs.getInstance().getStringValue("mixer_response");
        // Falls through to the file only when the preference is empty. If both tiers are empty,
        // response stays empty and the next call tries again.
        if (!CupidUtils.isNotEmpty(response)) {
            response = readFile(fileName);
        }
        return response;
    }
}
