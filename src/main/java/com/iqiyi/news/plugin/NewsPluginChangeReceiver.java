/*
 * Turns plugin-change broadcasts into PluginChangeInfo objects and routes them. Codes 0 and 15
 * refresh PluginInstaller's cached state and report the installed version, and code 0 also runs
 * install hooks. A few plugin ids get their own QoS status pingback, and every message then goes
 * through the passport handling, which tears down or restarts the passport agent. Only after all
 * of that does onReceive hand the same parsed object to each listener in a static list shared by
 * every receiver instance. parseIntent and handlePassportPlugin are reachable from subclasses, so
 * they can reuse parsing and passport handling alone.
 */
package com.iqiyi.news.plugin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.news.app.NewsAppLike;
import com.iqiyi.news.PluginWeatherTaskHelper;
import com.iqiyi.news.PluginChangeListener;
import com.iqiyi.news.PluginInstaller;
import com.iqiyi.news.PluginChangeInfo;
import com.iqiyi.news.PluginInstallHandler;
import com.iqiyi.news.PluginState;
import com.iqiyi.passportsdkagent.plugin.IClientPassportCallbackImpl;
import com.iqiyi.passportsdkagent.plugin.PassportAgent;

import java.util.ArrayList;

public class NewsPluginChangeReceiver extends BroadcastReceiver {
    /**
     * Static and shared by every instance; onReceive iterates it directly, so a listener that
     * registers or unregisters from inside onPluginChange changes it mid-loop and triggers
     * ConcurrentModificationException.
     */
    static ArrayList<PluginChangeListener> listeners = new ArrayList<>();

    @SuppressLint("DigitDetector")
    static void handlePluginMessage(PluginChangeInfo intent) {
        // Only codes 0 and 15 refresh the cached state and report the version; only 0 also runs
        // the install hooks.
        if (intent.code == 0 || intent.code == 15) {
            PluginInstaller.pluginState = PluginState.current();
            if (intent.code == 0) {
                PluginInstallHandler.onPluginInstalled(intent.id);

                // The weather plugin additionally gets a task-helper callback carrying the app
                // task id.
                if ("com.iqiyi.news.plugin.weather".equals(intent.id)) {
                    PluginWeatherTaskHelper.onPluginInstalled(NewsAppLike.gAppTaskId);
                }
            }
            reportPluginInstall(intent);

        }
        // 针对几个特殊的plugin进行qos单独统计
        if ("com.iqiyi.news.plugin.baiduloc".equals(intent.id)) {
            App.getsQosPingback().reportPluginStatus("bdLoc", intent.code);
        } else if ("com.iqiyi.news.plugin.push.qiyimipush".equals(intent.id)) {
            // A push plugin message without a version is counted as pushV2.
            if (intent.version == null) {
                App.getsQosPingback().reportPluginStatus("pushV2", intent.code);
            } else {
                // The number after the first underscore decides the key, e.g. "x_51" reports
                // pushV3 and "x_50" reports pushV2; with no underscore, or a non-numeric tail that
                // throws, nothing is reported.
                int pos = intent.version.indexOf('_');
                if (pos != -1) {
                    try {
                        int pushversion = Integer.valueOf(intent.version.substring(pos + 1));
                        if (pushversion > 50) {
                            App.getsQosPingback().reportPluginStatus("pushV3", intent.code);
                        } else {
                            App.getsQosPingback().reportPluginStatus("pushV2", intent.code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if ("com.iqiyi.news.plugin.publish".equals(intent.id)) {
            App.getsQosPingback().reportPluginStatus("publish", intent.code);
        }
        // Runs for every message, whatever its code or id, after the QoS reports.
        handlePassportPlugin(intent);
    }

    static protected void handlePassportPlugin(PluginChangeInfo intent) {
        if ("com.iqiyi.passportsdkplugin".equals(intent.id)) {

            // A remove_start type wins over the code; it and code 15 destroy the agent and turn
            // auto-init off, while code 0 destroys it, then re-inits with the application context,
            // the shared callback and auto-init on.
            if ("remove_start".equals(intent.type)) {
                PassportAgent.getInstance().onDestroy();
                PassportAgent.getInstance().disableAutoInit();
            } else if (intent.code == 0) {
                PassportAgent.getInstance().onDestroy();
                PassportAgent.getInstance().init(App.get());
                PassportAgent.getInstance().setCallback(IClientPassportCallbackImpl.getInstance());
                PassportAgent.getInstance().endableAutoInit();
            } else if (intent.code == 15) {
                PassportAgent.getInstance().onDestroy();
                PassportAgent.getInstance().disableAutoInit();
            }
        }
    }

    private static void reportPluginInstall(PluginChangeInfo intent) {
        // A null message or version means there is nothing to report.
        if (intent == null || intent.version == null) {
            return;
        }

        int pos = intent.version.indexOf('_');
        if (pos != -1) {
            try {
                // Same underscore rule as above; the key is "ins" plus the id's last dot segment,
                // e.g. id "a.b.weather" with version "v_12" reports "insweather" with 12. A null
                // id throws NullPointerException, which the catch swallows.
                int version = Integer.valueOf(intent.version.substring(pos + 1));
                String pluginName = intent.id.substring(intent.id.lastIndexOf(".") + 1);
                App.getsQosPingback().reportPluginVersion("ins" + pluginName, version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void registPluginChangeListener(PluginChangeListener pluginChangeListener) {
        listeners.add(pluginChangeListener);
    }

    public static void unRegistPluginChangeListener(PluginChangeListener pluginChangeListener) {
        listeners.remove(pluginChangeListener);
    }

    protected PluginChangeInfo parseIntent(Intent intent) {
        PluginChangeInfo pci = new PluginChangeInfo();
        pci.type = intent.getStringExtra("type");
        // A missing code becomes -1, which matches none of the handled codes; missing string
        // extras stay null.
        pci.code = intent.getIntExtra("code", -1);
        pci.id = intent.getStringExtra("id");
        pci.version = intent.getStringExtra("version");
        pci.src = intent.getStringExtra("src");
        return pci;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginChangeInfo pci = parseIntent(intent);

        // Listeners run after this, so they already see the refreshed PluginInstaller.pluginState.
        handlePluginMessage(pci);

        for (PluginChangeListener listene : listeners) {
            listene.onPluginChange(pci);
        }
    }
}
