/*
 * Groups the known instances of one plugin package, each from assets, sdcard or network, and
 * chooses which instance to display, download or install. Instances live in a synchronized
 * InstanceList. It gives each added or set instance a back-reference to this group and re-sorts on
 * add, so the last element is the highest by OnLineInstance.compareTo, and most lookups start
 * there. The from factory builds a group holding one instance, and toJSON writes the package name
 * and each instance's JSON.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import com.iqiyi.feeds.NoOpDebugLog;
import com.iqiyi.feeds.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.plugin.core.PluginController;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

/**
 * 维护某个插件的一组instance
 */
public class CertainPlugin implements Serializable, Cloneable {

    /**
     * add and set on this wrapper reach InstanceList's overrides, which re-sort on add and set
     * each instance's back-reference.
     */
    public List<OnLineInstance> mCertainInstances = Collections.synchronizedList(new InstanceList());

    private String packageName = null;

    /**
     * True only when the list is non-empty and the newest instance's state level is 0 through 6;
     * getNeedToInstallInstance checks it before scanning.
     */
    private boolean canInstall() {
        if (mCertainInstances.isEmpty()) {
            return false;
        }
        OnLineInstance instance = mCertainInstances.get(mCertainInstances.size() - 1);
        int levelLay = instance.mPluginState.mStateLevel;
        if (levelLay == 0 || levelLay == 1 || levelLay == 2 ||
                levelLay == 3 || levelLay == 4 || levelLay == 5 ||
                levelLay == 6) {
            return true;
        } else {
            return false;
        }
    }

    public static CertainPlugin from(JSONObject jsonObject, String usingFromSource) {
        OnLineInstance onLineInstance;
        if (jsonObject != null) {
            CertainPlugin certainPlugin = new CertainPlugin();
            // A null usingFromSource throws NullPointerException in the String switch. An unknown
            // value leaves the group empty but still returns it. fromSource is set to 2, 3 or 4
            // for assets, sdcard and network; the list uses it as the tiebreak when two instances
            // compare equal.
            switch (usingFromSource) {
                case "assets":
                    onLineInstance = new BuiltInInstance(certainPlugin, jsonObject);
                    onLineInstance.fromSource = 2;
                    break;
                case "sdcard":
                    onLineInstance = new SdcardInstance(certainPlugin, jsonObject);
                    onLineInstance.fromSource = 3;
                    break;
                case "network":
                    onLineInstance = new OnLineInstance(certainPlugin, jsonObject);
                    onLineInstance.fromSource = 4;
                    break;
                default:
                    onLineInstance = null;
            }

            if (onLineInstance != null) {
                // The list holds the RelyOnInstance wrapper, not the parsed instance itself.
                if (!TextUtils.isEmpty(onLineInstance.plugin_refs)) {
                    //存在依赖关系
                    certainPlugin.mCertainInstances.add(new RelyOnInstance(certainPlugin, onLineInstance));
                } else {
                    certainPlugin.mCertainInstances.add(onLineInstance);
                }
            }
            return certainPlugin;
        }
        return null;
    }

    @Override
    public CertainPlugin clone() {
        // Shallow copy: the new group shares the same instance objects, keeps their current order
        // and does not re-point them at itself.
        CertainPlugin newCertainPlugin = new CertainPlugin();
        newCertainPlugin.packageName = packageName;
        newCertainPlugin.mCertainInstances.addAll(mCertainInstances);
        return newCertainPlugin;
    }

    public boolean containsBuildinInstance() {
        if (mCertainInstances != null) {
            for (OnLineInstance instance : mCertainInstances) {
                if (instance instanceof BuiltInInstance) {
                    return true;
                }
            }
        }
        return false;
    }

    public OnLineInstance getDisplayedInstance() {
        // Throws IndexOutOfBoundsException on an empty list. When the newest instance's level is
        // below 7, the scan goes from newest to oldest. The first installed instance that supports
        // the minimum version wins; otherwise the last installable one visited, which is the
        // oldest, wins; otherwise the newest instance is returned. Example: [A, B, C] with A and B
        // installable and nothing installed: the scan visits C, B, A and returns A.
        OnLineInstance lastInstance = mCertainInstances.get(mCertainInstances.size() - 1);

        OnLineInstance displayedInstance = null;
        OnLineInstance expectedInstance = null;
        if (lastInstance != null && lastInstance.mPluginState.mStateLevel < 7) {
            for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
                OnLineInstance instance = mCertainInstances.get(i);
                if (instance != null) {
                    if (instance.mPluginState.canInstall("manually install") && instance.isSupportMinVersion()) {
                        //可安装实例
                        expectedInstance = instance;
                    }
                    if (instance.mPluginState instanceof InstalledState && instance.isSupportMinVersion()) {
                        //最新的已安装实例
                        displayedInstance = instance;
                        break;
                    }
                }
            }
        }
        return (displayedInstance != null) ? displayedInstance : (expectedInstance != null) ? expectedInstance : lastInstance;
    }

    public OnLineInstance getInstalledInstance() {
        // The scan runs newest to oldest, so among several installed instances the one latest in
        // sort order wins; returns null when none qualifies.
        for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
            OnLineInstance instance = mCertainInstances.get(i);
            if ((instance.mPluginState instanceof InstalledState) && instance.isSupportMinVersion()) {
                return instance;
            }
        }
        return null;
    }

    public OnLineInstance getNeedToDownloadInstance(String canDownloadReason) {
        if (!mCertainInstances.isEmpty()) {
            // Only the newest instance is considered; older ones are never offered for download.
            OnLineInstance onLineInstance = mCertainInstances.get(mCertainInstances.size() - 1);
            if (onLineInstance.mPluginState.canDownload(canDownloadReason)
                    && onLineInstance.isSupportMinVersion()) {
                return onLineInstance;
            }
        }
        return null;
    }

    /**
     * 优先返回sdcard实例，否则返回最新的可安装实例
     */
    public OnLineInstance getNeedToInstallInstance(String canInstallReason) {
        OnLineInstance localInstance = null;
        OnLineInstance dynamicUpdateInstance = null;
        if (canInstall()) {
            // Newest to oldest: the first installable SdcardInstance ends the scan, while among
            // the others only the newest installable one is kept. Example: [net1, sd, net2], all
            // installable: net2 is kept, then sd ends the scan and is returned.
            for (int i = mCertainInstances.size() - 1; i >= 0; i--) {
                OnLineInstance onLineInstance = mCertainInstances.get(i);
                if (onLineInstance.mPluginState.canInstall(canInstallReason)
                        && onLineInstance.isSupportMinVersion()) {
                    if (onLineInstance instanceof SdcardInstance) {
                        //优先获取本地插件
                        localInstance = onLineInstance;
                        break;
                    } else {
                        if (dynamicUpdateInstance == null) {
                            dynamicUpdateInstance = onLineInstance;
                        }
                    }
                }
            }
        }

        return (localInstance != null) ? localInstance : dynamicUpdateInstance;
    }

    public String getPackageName() {
        // Taken from the first instance on the first call and cached; before it is cached, an
        // empty list throws.
        if (TextUtils.isEmpty(packageName)) {
            packageName = mCertainInstances.get(0).packageName;
        }
        return packageName;
    }

    /**
     * 获取支持的最小版本
     */
    public String getSupportMinVersion() {
        // This method and isDeliverStartup read the newest instance and throw on an empty list.
        return mCertainInstances.get(mCertainInstances.size() - 1).support_min_version;
    }

    /**
     * @return {@link OnLineInstance#is_deliver_startup}
     */
    public int isDeliverStartup() {
        return mCertainInstances.get(mCertainInstances.size() - 1).is_deliver_startup;
    }

    public boolean isInstalled() {
        OnLineInstance installedInstance = getInstalledInstance();
        return installedInstance != null ? true : false;
    }

    public void replaceOnlineInstance(OnLineInstance oldInstance, OnLineInstance newInstance) {

        // indexOf matches with equals, so an equal but distinct object counts as found.
        int index = mCertainInstances.indexOf(oldInstance);
        if (index != -1) {
            // The set goes through InstanceList.setInstance, which points newInstance at this
            // group. No re-sort happens, so newInstance takes oldInstance's position.
            OnLineInstance replacedOne = mCertainInstances.set(index, newInstance);
            if (replacedOne != null) {
                // The removed instance stops observing; a RelyOnInstance is also removed from
                // PluginController's observers.
                replacedOne.unRegisterPluginObserver();
                if (replacedOne instanceof RelyOnInstance) {
                    PluginController.getInstance().unRegisterPluginObserver((RelyOnInstance) replacedOne);
                }
            }
        } else {
            // A missing oldInstance throws only in debug builds; otherwise the call does nothing.
            if (NoOpDebugLog.isDebug()) {
                throw new RuntimeException("replaceOnlineInstance: mCertainInstances has no instance of 'before' ");
            }
        }
    }

    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        JSONArray ja = new JSONArray();
        try {
            o.put("packageName", packageName);
            // ja is attached before it is filled; because it is the same object, entries added
            // later still appear in o.
            o.put("certainInstances", ja);
            for (OnLineInstance instance : mCertainInstances) {
                String jsonStr = instance.toJsonStr();
                // Each instance's JSON string is parsed back into an object. A JSONException ends
                // the loop and is reported, and o is returned with whatever was added so far.
                JSONObject jo = new JSONObject(jsonStr);
                ja.put(jo);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return o;
    }

    @Override
    public String
    toString() {
        return "CertainPlugin{" +
                "mCertainInstances=" + mCertainInstances +
                '}';
    }

    /**
     * Raw ArrayList whose add and set are overridden. Each add re-sorts the whole list by
     * compareTo, then by fromSource, so instances that compare equal are ordered assets, sdcard,
     * network.
     */
    class InstanceList extends ArrayList {

        public OnLineInstance setInstance(int index, OnLineInstance onLineInstance) {
            OnLineInstance originInstance = (OnLineInstance) super.set(index, onLineInstance);
            onLineInstance.certainPlugin = CertainPlugin.this;
            return originInstance;
        }

        public boolean addInstance(OnLineInstance onLineInstance) {
            boolean b = super.add(onLineInstance);
            onLineInstance.certainPlugin = CertainPlugin.this;
            Collections.sort(InstanceList.this, new Comparator<OnLineInstance>() {
                @Override
                public int compare(OnLineInstance lhs, OnLineInstance rhs) {
                    int i = lhs.compareTo(rhs);
                    if (i == 0) {
                        i = lhs.fromSource - rhs.fromSource;
                    }
                    return i;
                }
            });
            return b;
        }

        @Override
        public boolean add(Object o) {
            return addInstance((OnLineInstance) o);
        }

        @Override
        public boolean addAll(Collection c) {
            // ArrayList.addAll does not call add, so items added this way are neither sorted nor
            // given a back-reference.
            return super.addAll(c);
        }

        @Override
        public Object set(int index, Object element) {
            return setInstance(index, (OnLineInstance) element);
        }
    }
}
