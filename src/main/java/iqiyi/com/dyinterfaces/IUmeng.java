/*
 * Declares the analytics calls a dynamically loaded plugin must provide: initialisation, page and
 * lifecycle tracking, error reporting and custom events. MobclickAgent keeps one instance and
 * forwards its static calls here once it is loaded.
 */
package iqiyi.com.dyinterfaces;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public interface IUmeng {
    void init(Context context, String appKey, boolean debug);

    /**
     * Variant without an app key; the three-argument init takes the key explicitly.
     */
    @Deprecated
    void init(Context context, boolean debug);

    void onPageStart(Context context, String pageName);

    void onPageStart(String pageName);

    void onPageEnd(Context context, String pageName);

    void onPageEnd(String pageName);

    void onPause(Context context);

    void onResume(Context context);

    void onKillProcess(Context context);

    void openActivityDurationTrack(boolean track);

    void setDebugMode(boolean debug);

    /* 错误统计 */
    void reportError(Context context, String error);

    void reportError(Context context, Throwable e);

    void onEvent(Context context, String eventId, String label);

    void onEvent(Context context, String eventId);
}
