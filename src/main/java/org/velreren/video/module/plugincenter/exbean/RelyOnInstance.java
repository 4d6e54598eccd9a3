/*
 * Wraps another plugin instance, held as mSelfInstance, and works out a combined state from it and
 * from the plugins it depends on, whose package names are listed comma-separated in plugin_refs.
 * The constructor copies the wrapped instance's metadata and mirrors its state. Each switchTo
 * override first forwards the transition to mSelfInstance and then sets this instance's own state.
 * The downloaded and installed transitions instead go through updatePluginState, which reads the
 * displayed instance of each dependency. As a PluginStateObserver it fills mReliedPlugins from
 * state and list callbacks, recomputes, and may start an install through PluginController.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import com.iqiyi.feeds.PluginStateObserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.plugin.core.PluginController;
import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.PluginPackageInfoExt;
import org.velreren.pluginlibrary.utils.PluginDebugLog;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadPausedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadingState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;
import org.velreren.video.module.plugincenter.exbean.state.InstallingState;
import org.velreren.video.module.plugincenter.exbean.state.OffLineState;
import org.velreren.video.module.plugincenter.exbean.state.OriginalState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.UninstalledState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallingState;

/**
 * Acts both as an instance shown to the rest of the plugin center and as an observer of the
 * plugins it depends on.
 */
public class RelyOnInstance extends OnLineInstance implements PluginStateObserver {
    private static final String TAG = "RelyOnInstance";
    /**
     * The wrapped instance that every forwarded transition and many queries go to; set by
     * switchToCorrespondingState and replaced by handleSdcardInstance.
     */
    public OnLineInstance mSelfInstance;
    /**
     * Dependencies keyed by package name, filled only by onPluginStateChanged and
     * onPluginListChanged; while it is empty the dependency loops find nothing, so canReliedUpon
     * stays true in updatePluginState.
     */
    public Map<String, CertainPlugin> mReliedPlugins = new HashMap<>();

    public RelyOnInstance(CertainPlugin plugin, JSONObject json) {
        // Builds the wrapped instance from the same JSON through OnLineInstance.create with the
        // "self_class.name" key, then hands it to the other constructor.
        this(plugin, OnLineInstance.create(plugin, json, "self_class.name"));
    }

    public RelyOnInstance(CertainPlugin certainPlugin, OnLineInstance self) {
        super(certainPlugin);
        /*自己的成员变量要根据对应的self设置*/
        switchToCorrespondingState(self);
        mPluginDownloadObject = self.mPluginDownloadObject;

        // Copies self's identity, version, download and patch metadata so this wrapper reports the
        // same plugin; plugin_refs copied here is what careAbout and the observer callbacks split.
        id = self.id;
        name = self.name;
        crc = self.crc;
        scrc = self.scrc;
        type = self.type;
        ver = self.ver;
        desc = self.desc;
        icon_url = self.icon_url;
        plugin_icon_url = self.plugin_icon_url;
        url = self.url;
        isAllowUninstall = self.isAllowUninstall;
        pluginTotalSize = self.pluginTotalSize;
        local = self.local;
        start_icon = self.start_icon;
        upgrade_type = self.upgrade_type;
        invisible = self.invisible;
        mSuffixType = self.mSuffixType;
        packageName = self.packageName;
        plugin_gray_ver = self.plugin_gray_ver;
        plugin_ver = self.plugin_ver;
        plugin_refs = self.plugin_refs;
        is_base = self.is_base;
        allowedDownloadNotUnderWifi = self.allowedDownloadNotUnderWifi;
        allowedDownloadAuto = self.allowedDownloadAuto;
        updateFrequency = self.updateFrequency;
        previousAllowedDownloadNotUnderWifi = self.previousAllowedDownloadNotUnderWifi;
        srcApkPath = self.srcApkPath;
        srcApkPkgName = self.srcApkPkgName;
        srcApkVersion = self.srcApkVersion;
        pluginPath = self.pluginPath;
        support_min_version = self.support_min_version;
        is_deliver_startup = self.is_deliver_startup;
        md5 = self.md5;
        patch_url = self.patch_url;
        patch_md5 = self.patch_md5;
        patches = self.patches;
        mergeFailedVer = self.mergeFailedVer;
        priority = self.priority;
        recoveryMode = self.recoveryMode;
    }
    /**
     * compare current status to corresponding one(self) based on the latter,
     * and switch to the state that self is in
     */
    private void switchToCorrespondingState(OnLineInstance self) {
        // Must be stored first because the switchTo overrides called below forward to
        // mSelfInstance.
        mSelfInstance = self;

        // Unregisters the observer currently attached to the wrapped instance; this also runs
        // again whenever RelyDownloadedState.canInstallExt resyncs.
        if (mSelfInstance != null && mSelfInstance.mPluginObserver != null) {
            mSelfInstance.unRegisterPluginObserver(mSelfInstance.mPluginObserver);
        }

        // No switch when this instance's state class equals self's state class or is a subclass of
        // it; for example, RelyDownloadedState extends DownloadedState, so a wrapper already in
        // RelyDownloadedState stays put while self is DownloadedState.
        if (self == null || self.mPluginState.getClass().isAssignableFrom(mPluginState.getClass())) {
            return;
        }

        String switchToFormat = "switchToCorrespondingState:%s switch to %s reason:%s";
        // The first matching instanceof branch wins; each calls this class's own switchTo override
        // with self's reason, which passes the same transition back to self before setting the
        // wrapper's state.
        if (self.mPluginState instanceof UninstallFailedState) {
            switchToUninstallFailedState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "uninstallFailedState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof DownloadingState) {
            switchToDownloadingState(self.mPluginState.mStateReason, self.mPluginDownloadObject);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "downloadingState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof DownloadPausedState) {
            switchToDownloadPausedState(self.mPluginState.mStateReason, self.mPluginDownloadObject);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "downloadPausedState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof DownloadedState) {
            // Goes through updatePluginState, so the wrapper only becomes RelyDownloadedState if
            // every dependency is ready; otherwise it may fail, go offline or keep its current
            // state.
            switchToDownloadedState(self.mPluginState.mStateReason, self.mPluginDownloadObject);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "downloadedState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof DownloadFailedState) {
            switchToDownloadFailedState(self.mPluginState.mStateReason, self.mPluginDownloadObject);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "downloadFailState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof InstallingState) {
            switchToInstallingState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "installingState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof InstalledState) {
            // Likewise routed through updatePluginState, so the wrapper reaches InstalledState
            // only when every dependency can be relied on as installed.
            switchToInstalledState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "installedState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof InstallFailedState) {
            switchToInstallFailedState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "installFailState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof UninstallingState) {
            switchToUninstallingState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "uninstallIngState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof UninstalledState) {
            switchToUninstalledState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "uninstalledState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof OriginalState) {
            switchToOriginalState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "originalState", self.mPluginState.mStateReason);
        } else if (self.mPluginState instanceof OffLineState) {
            switchToOffLineState(self.mPluginState.mStateReason);
            PluginDebugLog.formatLog(TAG, switchToFormat, self.packageName, "offlineState", self.mPluginState.mStateReason);
        }
    }

    @Override
    public void combine(PluginLiteInfo liteInfo) {
        // After the base merge, the source APK fields are pushed down to the wrapped instance,
        // because to() and toJsonStr() are answered by it.
        super.combine(liteInfo);

        mSelfInstance.srcApkPath = srcApkPath;
        mSelfInstance.srcApkPkgName = srcApkPkgName;
        mSelfInstance.srcApkVersion = srcApkVersion;
    }

    @Override public OnLineInstance handleSdcardInstance(SdcardInstance sdcardInstance) {
        // Swaps in the sdcard instance as the wrapped one without syncing states or unregistering
        // observers, copies only its pluginPath, and returns this so the caller keeps the wrapper.
        mSelfInstance = sdcardInstance;
        pluginPath = mSelfInstance.pluginPath;
        return this;
    }

    @Override
    public void switchToInstalledState(String reason) {
        // Forwards first so self is installed, then lets the dependency check decide the wrapper's
        // own state; no install is triggered from here.
        mSelfInstance.switchToInstalledState(reason);
        PluginDebugLog.formatLog(TAG, "switchToInstalledState:%s reason:%s", mSelfInstance.packageName, reason);
        updatePluginState(reason);
    }

    /**
     * 读取所依赖插件的状态去更新自己的标记,即mPluginState
     */
    private void updatePluginState(String reason) {
        // needInstall is false, so a direct transition never starts an install; only the observer
        // callbacks pass true.
        updatePluginState(reason, false);
    }

    /**
     * Starts with newState equal to the current state, so any "not ready" path and the case where
     * neither branch matches leave the state unchanged. The first branch applies when self is
     * downloaded, the second when self is installed, and the two are exclusive because of else-if.
     */
    private void updatePluginState(String reason, boolean needInstall) {
        PluginDebugLog.formatLog(TAG, "updatePluginState: reason:%s, shouldInstall:%s", reason, String.valueOf(needInstall));
        BasePluginState oldState = mPluginState;
        BasePluginState newState = mPluginState;
        // Entered only when the wrapper's own level is at most 4 or it is offline, and self is in
        // DownloadedState; for example, own level 3 enters, while own level 5 that is not offline
        // falls through to the installed check.
        if ((mPluginState.mStateLevel <= 4 || mPluginState instanceof OffLineState)
                && mSelfInstance.mPluginState instanceof DownloadedState) {
			/*
				自己是DownloadedState时，根据依赖插件的下载状态决定自己的状态
			*/

            if (PluginDebugLog.isDebug()) {
                PluginDebugLog.formatLog(TAG, "updatePluginState:mPluginState.mStateLevel:%d, mPluginState is offline:%s, mSelf is downloaded:%s",
                        mPluginState.mStateLevel,
                        String.valueOf(mPluginState instanceof OffLineState),
                        String.valueOf(mSelfInstance.mPluginState instanceof DownloadedState)
                );
            }
            boolean canReliedUpon = true;
            boolean reliedUponOffline = false;
            String info = null;
            // Dependencies that are ready are only logged. The first DownloadFailedState or
            // OffLineState dependency reached stops the scan, while a not-ready one keeps
            // scanning, so a later failure can still be found. HashMap order is unspecified, so
            // which failure is reported can vary.
            for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                CertainPlugin cp = entry.getValue();
                OnLineInstance ins = cp.getDisplayedInstance();
                if (ins.mPluginState.canReliedUponDownloaded(reason)) {
                    PluginDebugLog.runtimeFormatLog(TAG, "updatePluginState reliedUpon pkg: %s, state: %s", ins.packageName, ins.mPluginState.toString());
                } else if (ins.mPluginState instanceof DownloadFailedState){
                    //依赖插件下载失败
                    canReliedUpon = false;

					// The message built here becomes the reason of the wrapper's
					// DownloadFailedState below.
					info = "Relied upon " + ins.packageName + " download failed due to " + ins.mPluginState.mStateReason;

                    break;
                } else if(ins.mPluginState instanceof  OffLineState) {
					reliedUponOffline = true;
					canReliedUpon = false;
                    break;
                } else {
                    //依赖插件没下载就绪
                    PluginDebugLog.runtimeLog(TAG, "Relied upon " + ins.packageName + " not downloaded ready and with state " + ins.mPluginState.mStateLevel);
                    // Not-ready blocks RelyDownloadedState but sets neither info nor the offline
                    // flag, so it ends in one of the last two cases below.
                    canReliedUpon = false;
                    PluginDebugLog.runtimeFormatLog(TAG, "updatePluginState reliedUpon pkg: %s, state: %s", ins.packageName, ins.mPluginState.toString());
                }
            }

            // Priority is all ready, then download failure, then offline dependency, then leaving
            // offline, else unchanged. Example: dependency A is ready and B is DownloadFailedState
            // with reason r, so info becomes "Relied upon B download failed due to r" and the
            // wrapper becomes DownloadFailedState.
            if (canReliedUpon) {
                PluginDebugLog.formatLog(TAG, "updatePluginState canReliedUpon is true");
                // Uses RelyDownloadedState so that canInstallExt checks the dependencies again
                // before installing.
                newState = new RelyDownloadedState(this, reason);
            } else if (!TextUtils.isEmpty(info)) {
                PluginDebugLog.formatLog(TAG, "updatePluginState reliedUponDownloadFailed:%s", info);
                newState = new DownloadFailedState(this, info);
            } else if(reliedUponOffline){
                PluginDebugLog.formatLog(TAG, "updatePluginState: relied upon is offline");
                newState = new OffLineState(this, "relied upon is offline");
            } else if(mPluginState instanceof OffLineState) {
                PluginDebugLog.formatLog(TAG, "updatePluginState: relied upon is back online");
                newState = new RelyOriginalState(this, "relied upon is back online");
            } else {
                PluginDebugLog.runtimeLog(TAG, "updatePluginState: reliedUpon not ready");
            }
        } else if ((mPluginState.mStateLevel <= 7 || mPluginState instanceof OffLineState)
                && mSelfInstance.mPluginState instanceof InstalledState) {
			/*
				自己是InstalledState时，根据依赖插件的安装状态决定自己的状态
			*/

            if (PluginDebugLog.isDebug()) {
                PluginDebugLog.formatLog(TAG, "updatePluginState: mPluginState.mStateLevel:%d, mPluginState is offline:%s,mSelf is installed:%s",
                        mPluginState.mStateLevel,
                        String.valueOf(mPluginState instanceof OffLineState),
                        String.valueOf(mSelfInstance.mPluginState instanceof InstalledState)
                );
            }
            boolean canReliedUpon = true;
            boolean reliedUponOffline = false;
            String info = null;
            String resetInfo = null;
            // Install failure or offline stops the scan. A dependency in OriginalState records
            // resetInfo but keeps scanning, so a later install failure or offline dependency still
            // takes priority.
            for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                CertainPlugin cp = entry.getValue();
                OnLineInstance ins = cp.getDisplayedInstance();
                if (ins.mPluginState.canReliedUponInstalled(reason)) {
                    PluginDebugLog.runtimeFormatLog(TAG, "updatePluginState reliedUpon pkg: %s, state: %s", ins.packageName, ins.mPluginState.toString());
                } else if (ins.mPluginState instanceof InstallFailedState){
                    canReliedUpon = false;
					info = "Relied upon " + ins.packageName + " install failed due to " + ins.mPluginState.mStateReason;
                    break;
                } else if(ins.mPluginState instanceof  OffLineState) {
					reliedUponOffline = true;
					canReliedUpon = false;
                    break;
				} else {
                    if (ins.mPluginState instanceof OriginalState) {
                        resetInfo = "Relied upon " + ins.packageName + " reset to original due to " + ins.mPluginState.mStateReason;
                    } else {
                        PluginDebugLog.runtimeLog(TAG, "Relied upon " + ins.packageName + " not installed ready and with state " + ins.mPluginState.mStateLevel);
                    }
                    canReliedUpon = false;
                    PluginDebugLog.runtimeFormatLog(TAG, "updatePluginState reliedUpon pkg: %s, state: %s", ins.packageName, ins.mPluginState.toString());
                }
            }

            if (canReliedUpon) {
                PluginDebugLog.formatLog(TAG, "updatePluginState canReliedUpon is true!");
                // A plain InstalledState, not a Rely subclass, once every dependency can be relied
                // on as installed.
                newState = new InstalledState(this, reason);
            } else if (!TextUtils.isEmpty(info)) {
                PluginDebugLog.formatLog(TAG, "updatePluginState reliedUponInstallFailed:%s", info);
                newState = new InstallFailedState(this, info);
            } else if(reliedUponOffline){
                PluginDebugLog.formatLog(TAG, "updatePluginState: relied upon is offline");
                newState = new OffLineState(this, "relied upon is offline");
            } else if(mPluginState instanceof OffLineState) {
                PluginDebugLog.formatLog(TAG, "updatePluginState: relied upon is back online");
                newState = new RelyOriginalState(this, "relied upon is back online");
            }
            else if (!TextUtils.isEmpty(resetInfo)) {
                PluginDebugLog.formatLog(TAG, "updatePluginState: reliedUponReset:%s", resetInfo);
                newState = new RelyOriginalState(this, resetInfo);
            } else {
                PluginDebugLog.runtimeLog(TAG, "updatePluginState: reliedUpon not ready");
            }
        }

        // Assigned even when unchanged; oldState still holds the previous object for the
        // comparison below.
        mPluginState = newState;
        if (PluginDebugLog.isDebug()) {
            PluginDebugLog.formatLog(TAG, "updatePluginState: mPluginState.canIntall:%s,reason:%s", String.valueOf(mPluginState.canInstall(reason)), reason);
        }
        // Installs only when the caller asked for it and the new state allows it with this reason,
        // for example after a dependency finished downloading while self was already downloaded.
        if (needInstall && mPluginState.canInstall(reason)) {
            PluginController.getInstance().installPlugin(this, reason);
        }

        // Observers are told only when the level actually differs, so switching between two states
        // of equal level is silent; the direct switchTo methods below always notify.
        if (mPluginObserver != null && oldState.mStateLevel != mPluginState.mStateLevel) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToInstallingState(String reason) {
        // Unlike the downloaded and installed paths, this and the following direct transitions set
        // the wrapper's state without looking at dependencies and always notify the observer.
        mSelfInstance.switchToInstallingState(reason);
        PluginDebugLog.formatLog(TAG, "switchToInstallingState:%s reason:%s", mSelfInstance.packageName, reason);
        mPluginState = new InstallingState(this, reason);

        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToInstallFailedState(String reason) {
        mSelfInstance.switchToInstallFailedState(reason);
        PluginDebugLog.formatLog(TAG, "switchToInstallFailedState:%s reason:%s", mSelfInstance.packageName, reason);
        mPluginState = new InstallFailedState(this, reason);

        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override public void switchToOffLineState(String reason) {
        mSelfInstance.switchToOffLineState(reason);
        PluginDebugLog.formatLog(TAG, "switchToOffLineState:%s reason:%s", mSelfInstance.packageName, reason);
        mPluginState = new OffLineState(this, reason);

        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToUninstalledState(String reason) {
        mSelfInstance.switchToUninstalledState(reason);
        PluginDebugLog.formatLog(TAG, "switchToUninstalledState:%s reason:%s", mSelfInstance.packageName, reason);
        // Uses RelyOnUninstalledState so that a later download request is checked against the
        // dependencies.
        mPluginState = new RelyOnUninstalledState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * Uninstalled state whose download permission also depends on every dependency.
     */
    class RelyOnUninstalledState extends UninstalledState {
        public RelyOnUninstalledState(OnLineInstance ins, String reason) {
            super(ins, reason);
        }

        @Override
        public boolean canDownload(String reason) {
            // Any dependency refusing canReliedUponDownload returns false before the base check
            // runs; with no dependencies the base state alone decides.
            for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                CertainPlugin cp = entry.getValue();
                OnLineInstance ins = cp.getDisplayedInstance();
                if (!ins.mPluginState.canReliedUponDownload(reason)) {
                    PluginDebugLog.downloadFormatLog(TAG, "plugin %s RelyOnUninstalledState, has relied plugin %s offline, that can not be downloaded", mOnLineInstance.packageName, ins.packageName);
                    return false;
                }
            }
            return super.canDownload(reason);
        }
    }

    @Override
    public void switchToUninstallingState(String reason) {
        mSelfInstance.switchToUninstallingState(reason);
        PluginDebugLog.formatLog(TAG, "switchToUninstallingState:%s reason:%s", mSelfInstance.packageName, reason);
        mPluginState = new UninstallingState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToUninstallFailedState(String reason) {
        mSelfInstance.switchToUninstallFailedState(reason);
        PluginDebugLog.formatLog(TAG, "switchToUninstallFailedState:%s reason:%s", mSelfInstance.packageName, reason);
        mPluginState = new UninstallFailedState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public long getDownloadTotalBytes() {
        // Total size is self plus every dependency's displayed instance; for example, 10 MB for
        // self and 3 MB and 2 MB for two dependencies gives 15 MB.
        long totalSize = 0;
        long tmp = mSelfInstance.getDownloadTotalBytes();
        totalSize += tmp;
        for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
            CertainPlugin cp = entry.getValue();
            OnLineInstance ins = cp.getDisplayedInstance();
            tmp = ins.getDownloadTotalBytes();
            totalSize += tmp;
        }
        return totalSize;
    }

    @Override
    public long getDownloadedBytes() {
        // Summed over the same set as getDownloadTotalBytes, so progress computed from the two
        // covers the whole dependency group.
        long downloadBytes = mSelfInstance.getDownloadedBytes();
        for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
            CertainPlugin cp = entry.getValue();
            OnLineInstance ins = cp.getDisplayedInstance();
            downloadBytes += ins.getDownloadedBytes();
        }

        return downloadBytes;
    }

    @Override
    public boolean allowedDownloadNotUnderWifi(boolean allowedNotUnderWifi) {
        // The base call updates this instance's flags; the resulting previous value is copied to
        // the wrapped instance so both report the same history.
        boolean isChanged = super.allowedDownloadNotUnderWifi(allowedNotUnderWifi);
        mSelfInstance.previousAllowedDownloadNotUnderWifi = previousAllowedDownloadNotUnderWifi;
        return isChanged;
    }

    @Override
    public boolean canOffLine(String reason) {
        // Only the wrapped instance decides whether going offline is allowed; dependencies are not
        // consulted.
        return mSelfInstance.canOffLine(reason);
    }

    /**
     * Original state that allows a download only if the base rule allows it and every dependency
     * accepts canReliedUponDownload.
     */
    class RelyOriginalState extends OriginalState {

        public RelyOriginalState(OnLineInstance ins, String reason) {
            super(ins, reason);
        }

        @Override
        public boolean canDownload(String reason) {
            // Dependencies are checked only after the base rule agrees, and the first refusal ends
            // the scan.
            boolean canDownload = super.canDownload(reason);
            if(canDownload) {
                for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                    CertainPlugin cp = entry.getValue();
                    OnLineInstance ins = cp.getDisplayedInstance();
                    if (!ins.mPluginState.canReliedUponDownload(reason)) {
                        canDownload = false;
                        PluginDebugLog.downloadFormatLog(TAG, "plugin %s RelyOriginalState, has relied plugin %s offline, that can not be downloaded", mOnLineInstance.packageName, ins.packageName);
                        break;
                    }
                }
            }
            return canDownload;
        }
    }

    /**
     * Downloading state whose canDownload ignores the base rule.
     */
    class RelyDownloadingState extends DownloadingState {

        public RelyDownloadingState(OnLineInstance ins, String reason) {
            super(ins, reason);
        }

        @Override
        public boolean canDownload(String reason) {
            // Starts false, so with no dependencies the answer is false; the first dependency that
            // is installed or can itself download makes it true.
            boolean canDownload = false;
            for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                CertainPlugin cp = entry.getValue();
                OnLineInstance ins = cp.getDisplayedInstance();
                if (ins.mPluginState instanceof InstalledState || ins.mPluginState.canDownload(reason)) {
                    canDownload = true;
                    break;
                }
            }
            return canDownload;
        }
    }


    /**
     * Guards against a null wrapped instance, unlike the other transitions, but still sets and
     * reports the wrapper's own state.
     */
    @Override public void switchToOriginalState(String reason) {
        if (mSelfInstance != null) {
            mSelfInstance.switchToOriginalState(reason);
            PluginDebugLog.formatLog(TAG, "switchToOriginalState:%s reason:%s", mSelfInstance.packageName, reason);
        }

        mPluginState = new RelyOriginalState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * Downloaded state reached only through updatePluginState, with an install check that looks at
     * the wrapped instance and every dependency.
     */
    class RelyDownloadedState extends DownloadedState {
        public RelyDownloadedState(OnLineInstance ins, String reason) {
            super(ins, reason);
        }

        @Override
        public int canInstallExt(String reason) {
            // The wrapped instance's state decides first; only a result of 1 goes on to the
            // dependency check.
            int authorityLevel = mSelfInstance.mPluginState.canInstallExt(reason);
            if (authorityLevel == 1) {

                for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
                    CertainPlugin cp = entry.getValue();
                    OnLineInstance ins = cp.getDisplayedInstance();
                    // The first dependency refusing canReliedUponInstall turns the result into 0
                    // and stops the scan.
                    if (!ins.mPluginState.canReliedUponInstall(reason)) {
                        authorityLevel = 0;
                        PluginDebugLog.installFormatLog(TAG, "plugin %s RelyDownloadedState, has relied plugin %s offline, that can not be installed", mOnLineInstance.packageName, ins.packageName);
                        break;
                    }
                }
            }else{
                // For any other result the wrapper resyncs to self's current state, which can
                // replace this state object; the value from self is still returned.
                switchToCorrespondingState(mSelfInstance);
            }

            return authorityLevel;
        }

    }

    @Override public void switchToDownloadedState(String reason, PluginDownloadObject fileDownloadObject) {
        mSelfInstance.switchToDownloadedState(reason, fileDownloadObject);
        PluginDebugLog.formatLog(TAG, "switchToDownloadPausedState:%s reason:%s", mSelfInstance.packageName, reason);
        // The download object and pluginPath are taken after self's transition so they match what
        // self now holds, then the dependency check picks the wrapper's state.
        this.mPluginDownloadObject = fileDownloadObject;
        //填上自己的插件路径
        pluginPath = mSelfInstance.pluginPath;
        updatePluginState(reason);
    }

    @Override public void switchToDownloadingState(String reason, PluginDownloadObject fileDownloadObject) {
        mSelfInstance.switchToDownloadingState(reason, fileDownloadObject);
        PluginDebugLog.formatLog(TAG, "switchToDownloadingState:%s reason:%s", mSelfInstance.packageName, reason);
        this.mPluginDownloadObject = fileDownloadObject;
        // Uses RelyDownloadingState so that canDownload depends on the dependencies.
        mPluginState = new RelyDownloadingState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override public void switchToDownloadPausedState(String reason, PluginDownloadObject fileDownloadObject) {
        mSelfInstance.switchToDownloadPausedState(reason, fileDownloadObject);
        PluginDebugLog.formatLog(TAG, "switchToDownloadPausedState:%s", mSelfInstance.packageName);
        this.mPluginDownloadObject = fileDownloadObject;

        mPluginState = new DownloadPausedState(this, reason);
        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override public void switchToDownloadFailedState(String reason, PluginDownloadObject fileDownloadObject) {
        mSelfInstance.switchToDownloadFailedState(reason, fileDownloadObject);
        PluginDebugLog.formatLog(TAG, "switchToDownloadFailedState:%s reason:%s", mSelfInstance.packageName, reason);
        this.mPluginDownloadObject = fileDownloadObject;
        mPluginState = new DownloadFailedState(this, reason);

        if(mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public OnLineInstance update(OnLineInstance ins) {
        // Both the wrapped instance and the base class are updated from the same instance; a
        // mismatch between their results is only logged, and the base result wins when it is not
        // null.
        OnLineInstance self = mSelfInstance.update(ins);
        OnLineInstance otherSelf = super.update(ins);
        if (self != null && otherSelf == null) {
            PluginDebugLog.runtimeLog(TAG, "RelyOnInstance update conflict, self not null, super null");
        } else if (self == null && otherSelf != null) {
            PluginDebugLog.runtimeLog(TAG, "RelyOnInstance update conflict, self null, super not null");
        }
        return otherSelf != null ? otherSelf : self;
    }

    @Override public void onPluginStateChanged(OnLineInstance ins) {
        boolean shouldUpdate = false;
        // Each comma-separated entry of plugin_refs is compared exactly with the changed
        // instance's package name; a match records its CertainPlugin and triggers a recompute that
        // may install.
        for (String pluginPackage : Arrays.asList(plugin_refs.split(","))) {
            if (pluginPackage.equals(ins.packageName)) {
                mReliedPlugins.put(pluginPackage, ins.certainPlugin);
                shouldUpdate = true;
            }
        }
        if (shouldUpdate) {
            if (mSelfInstance != null) {
                PluginDebugLog.formatLog(TAG, "onPluginStateChanged : pluginPackage:%s", mSelfInstance.packageName);
            }
            // needInstall is true, so a dependency becoming ready can start this plugin's install
            // right away.
            updatePluginState("onPluginStateChanged", true);
        }
    }

    public void onPluginListChanged(Map<String, CertainPlugin> plugins) {
        boolean shouldUpdate = false;
        // Looks up each referenced package in the new list; dependencies missing from it stay in
        // mReliedPlugins as they were, since nothing is removed.
        for (String pluginPackage : Arrays.asList(plugin_refs.split(","))) {
            CertainPlugin cp = plugins.get(pluginPackage);
            if (cp != null) {
                // Keyed by the plugin's own package name, so a repeated reference only overwrites
                // the same entry.
                mReliedPlugins.put(cp.getPackageName(), cp);
                shouldUpdate = true;
            }
        }
        if (shouldUpdate) {
            if (mSelfInstance != null) {
                PluginDebugLog.formatLog(TAG, "onPluginListChanged : pluginPackage:%s", mSelfInstance.packageName);
            }
            updatePluginState("onPluginListChanged", true);
        }
    }

    /**
     * Takes no action when the list is fetched.
     */
    public void onPluginListFetched(boolean isSuccessful, Map<String, CertainPlugin> newPlugins) {
    }

    /**
     * Packaging info comes from the wrapped instance alone.
     */
    @Override public PluginPackageInfoExt to() {
        //一个代理类,直接用self
        return mSelfInstance.to();
    }

    @Override public String toString() {
        // Appends the wrapped instance's class and state, printing "null" when it is absent.
        return super.toString() + ", mSelfInstance: "
                + (mSelfInstance == null ? "null" : mSelfInstance.getClass().getSimpleName() + " " + mSelfInstance.mPluginState);
    }

    @Override public String toJsonStr() {
        // The wrapped instance serializes itself but is given this wrapper's class.
        return mSelfInstance.toJsonStr(getClass());
    }

    @Override public String toStingExt(){
        return super.toStingExt() + ", mSelfInstance: "
                + (mSelfInstance == null ? "null" : mSelfInstance.getClass().getSimpleName() + " " + mSelfInstance.mPluginState);
    }

    @Override
    public boolean isSupportMinVersion() {
        // Minimum-version support is decided by the wrapped instance alone.
        return mSelfInstance.isSupportMinVersion();
    }

    public boolean careAbout(OnLineInstance onLineInstance) {
        boolean careAbout = false;
        // The loop keeps going after a match; the result is true if any entry of plugin_refs
        // equals the instance's package name.
        for (String pluginPackage : Arrays.asList(plugin_refs.split(","))) {
            if (pluginPackage.equals(onLineInstance.packageName)) {
                careAbout = true;
            }
        }
        return careAbout;
    }

    public boolean isReliedUponOffline() {
        // Returns true for the first dependency whose displayed instance is null or in
        // OffLineState; one with a null state is skipped, and an empty map gives false.
        for (Map.Entry<String, CertainPlugin> entry : mReliedPlugins.entrySet()) {
            OnLineInstance onLineInstance = entry.getValue().getDisplayedInstance();
            if (onLineInstance != null) {
                if (onLineInstance.mPluginState == null || !(onLineInstance.mPluginState instanceof OffLineState)) {
                    continue;
                }
            }

            return true;
        }
        return false;
    }
}
