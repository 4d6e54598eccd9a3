/*
 * Models a plugin's lifecycle as a set of state objects, each bound to one OnLineInstance; this
 * base class supplies the default answers and no-op callbacks that the subclasses override.
 * Callers first ask a state whether an event is allowed (canDownload, canInstall and so on), then
 * report progress through the callback methods. A state that accepts a callback asks the owning
 * OnLineInstance to switch to another state instead of changing itself. mStateLevel gives the
 * states a numeric order that the relied-upon checks compare, and create builds a state object
 * from a class name by reflection.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import android.text.TextUtils;

import java.io.Serializable;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.pluginlibrary.utils.PluginDebugLog;
import org.velreren.pluginlibrary.utils.ReflectionUtils;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.SdcardInstance;

public class BasePluginState implements Serializable, Cloneable {

    /**
     * The event that put the plugin into this state; subclasses compare it with the EVENT_
     * constants, for example to tell a manual pause from an automatic one.
     */
    public final String mStateReason;
    /**
     * The owning instance; transitions, the offline check and update merging are all delegated to
     * it.
     */
    protected final OnLineInstance mOnLineInstance;

    /**
     * Returns null when stateClass is empty or when neither constructor shape can be built.
     */
    public static BasePluginState create(OnLineInstance onLineInstance, String stateClass, String reason) {
        BasePluginState result;

        if(!TextUtils.isEmpty(stateClass)) {
            try {
                // First tries the two-argument (instance, reason) constructor, the shape every
                // state in this package declares.
                result = ReflectionUtils.on(stateClass).create(new Object[] {onLineInstance, reason}).get();
            } catch (Exception e0) {
                try {
                    // Second try, for a class whose constructor takes three arguments; the
                    // instance is passed in both of the first two positions.
                    result = ReflectionUtils.on(stateClass).create(new Object[] {onLineInstance, onLineInstance, reason}).get();
                } catch (Exception e1) {
                    // Both failures are logged, the second attempt's first, and null is returned.
                    PluginDebugLog.log(TAG, "BasePluginState.create Error1: "+ e1);
                    e1.printStackTrace();
                    PluginDebugLog.log(TAG, "BasePluginState.create Error0: "+ e0);
                    e0.printStackTrace();
                    result = null;
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Results of canInstallExt: NO refuses, YES allows, and FILE_INCORRECT refuses because the
     * plugin file failed validation rather than because of the state.
     */
    public static final int CAN_INSTALL_HINT_NO = 0, CAN_INSTALL_HINT_YES = 1, CAN_INSTALL_HINT_FILE_INCORRECT = 2;

    /**
     * Passed as the event argument and kept as mStateReason; all comparisons use equals on the
     * exact text, so changing a value breaks matching against stored reasons.
     */
    public static final String //
            // init event
            EVENT_INITIALIZE        = "initialize",
            EVENT_BUILT_IN_INITIALIZE = "init built in",
            EVENT_FALLBACK          = "fallback state when restore from local",
            EVENT_HANDLE_RUNTIME_EXCEPTION = "reset state from handle exception",
            // network event 
            EVENT_ONLINE_BY_NET     = "online plugin by network data",
            EVENT_OFFLINE_BY_NET    = "offline plugin by no network data",
            EVENT_OFFLINE_BELOW_MIN = "offline plugin below min",
            // downloading event
            EVENT_AUTO_DOWNLOADING  = "auto download",
            EVENT_MANUALLY_DOWNLOAD = "manually download",
            EVENT_MANUALLY_PAUSE    = "manually pause download",
            EVENT_AUTO_PAUSE        = "auto pause download",
            EVENT_DOWNLOADED        = "download completed",
            // installing event
            EVENT_AUTO_INSTALL      = "auto install",
            EVENT_MANUALLY_INSTALL  = "manually install",
            EVENT_FIRST_AUTO_INSTALL= "the first time auto install",
            EVENT_INSTALL_FROM_INVOKE_PLUGIN = "install fom PluginUtilsNew.invokePlugin",
            // uninstall event
            EVENT_UNINSTALL_FROM_INVOKE_PLUGIN = "uninstall fom PluginUtilsNew.invokePlugin",
            EVENT_UNINSTALL_MANUALLY= "manually uninstall",
            EVENT_UNINSTALL_BELOW_MIN = "below minimum version",
            EVENT_UNINSTALL_CLOUND_AUTO = "uninstall from cloud config",
            // launch event
            EVENT_LAUNCH_FROM_INVOKE_PLUGIN = "launch from PluginUtilsNew.invokePlugin",
            //others event
            EVENT_UPDATE_DOWNLOAD_FROM_RELIED_UPON = "download update triggered by relied upon",
            EVENT_UPDATE_INSTALL_FROM_RELIED_UPON = "install update triggered by relied upon",
            EVENT_INSTALLED_FROM_CM = "installed from CMPackageManager",
            EVENT_OFFLINE_FORCE_UPDATE = "offline local plugin from force update when same version",
            EVENT_INSTALLING_TIMEOUT = "install plugin timeout",
            EVENT_PLUGIN_FILE_VALIDATE = "downloaded_plugin_file_not_pass_validate",
            EVENT_PLUGIN_SIGN_VALIDATE = "downloaded_plugin_sign_not_pass_validate",
            EVENT_PLUGIN_PATCH_FILE_VALIDATE = "downloaded_plugin_patch_file_not_pass_validate",
            EVENT_PLUGIN_PATCH_SIGN_VALIDATE = "downloaded_plugin_patch_sign_not_pass_validate",
            EVENT_PLUGIN_OLD_FILE_VALIDATE = "downloaded_plugin_old_file_not_pass_validate",
            EVENT_PLUGIN_PATCH_DOWNLOAD_FAILED = "plugin_patch_download_failed",
            EVENT_PLUGIN_PATCH_MERGE_FAILED = "plugin_patch_merge_failed";


    private static final String TAG = "BasePluginState";

    /**
     * The order matters: canReliedUponDownloaded and canReliedUponInstalled test level >=
     * DOWNLOADED or INSTALLED, so the levels must keep rising along the lifecycle, and OFFLINE,
     * the highest value, is excluded explicitly.
     */
    public static final int //
            STATE_LEVEL_ORIGINAL     = 0,
            STATE_LEVEL_DOWNLOADING   = 1,
            STATE_LEVEL_DOWNLOAD_PAUSED = 2,
            STATE_LEVEL_DOWNLOAD_FAILED = 3,
            STATE_LEVEL_DOWNLOADED   = 4,
            STATE_LEVEL_INSTALLING    = 5,
            STATE_LEVEL_INSTALL_FAILED = 6,
            STATE_LEVEL_INSTALLED    = 7,
            STATE_LEVEL_UNINSTALLING  = 8,
            STATE_LEVEL_UNINSTALL_FAILED = 9,
            STATE_LEVEL_UNINSTALLED  = 10,
            STATE_LEVEL_OFFLINE      = 11;


    /**
     * Starts at ORIGINAL; each subclass constructor overwrites it after super returns.
     */
    public int mStateLevel = STATE_LEVEL_ORIGINAL;

    public BasePluginState(OnLineInstance onLineInstance, String stateReason) {
        mOnLineInstance = onLineInstance;
        mStateReason = stateReason;
    }

    /**
     * The base denies every action; each subclass opts in only to the ones its state allows.
     */
    public boolean canOnLine() {
        return false;
    }

    public boolean canDownload(String event) {
        return false;
    }

    public boolean canPauseDownload(String event) {
        return false;
    }

    /**
     * The decision whether to go offline comes from the instance rather than from the state.
     */
    public boolean canOffLine(String event) {
        return mOnLineInstance.canOffLine(event);
    }

    public int canInstallExt(String event) {
        return CAN_INSTALL_HINT_NO;
    }

    /**
     * Only YES counts as installable, so FILE_INCORRECT also gives false here; callers that need
     * the reason must call canInstallExt. Any side effects of an override, such as DownloadedState
     * switching to the failed state, also run through this call.
     */
    public boolean canInstall(String event) {
        return canInstallExt(event) == CAN_INSTALL_HINT_YES;
    }

    public boolean canLaunch(String event) {
        return false;
    }

    public boolean canUninstall(String event) {
        return false;
    }

    public boolean canReliedUponDownload(String event) {
        return mStateLevel != STATE_LEVEL_OFFLINE;
    }

    /**
     * Example: levels DOWNLOADED (4) through UNINSTALLED (10) pass, while DOWNLOAD_FAILED (3) and
     * OFFLINE (11) do not.
     */
    public boolean canReliedUponDownloaded(String event) {
        return (mStateLevel >= STATE_LEVEL_DOWNLOADED) && (mStateLevel != STATE_LEVEL_OFFLINE);
    }

    public boolean canReliedUponInstall(String event) {
        return mStateLevel != STATE_LEVEL_OFFLINE;
    }

    /**
     * Example: INSTALLED (7), UNINSTALLING (8), UNINSTALL_FAILED (9) and UNINSTALLED (10) pass;
     * OFFLINE (11) does not.
     */
    public boolean canReliedUponInstalled(String event) {
        return (mStateLevel >= STATE_LEVEL_INSTALLED) && (mStateLevel != STATE_LEVEL_OFFLINE);
    }

    /**
     * The progress callbacks do nothing by default, so a state that does not override one drops
     * that event without a transition.
     */
    public void downloadFailed(String event, PluginDownloadObject pluginDownloadObject) {}

    public void downloadPaused(String event, PluginDownloadObject pluginDownloadObject) {}

    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {}

    public void downloaded(String event, PluginDownloadObject pluginDownloadObject) {}

    public void installing(String event) {}

    public void installFailed(String event) {}

    public void installed(String event) {}

    /**
     * Subclasses return true after they switch the instance to another state while restoring;
     * false means the restored state stands.
     */
    public boolean onRestore() {
        return false;
    }

    public void uninstalling(String event) {}

    public void uninstallFailed(String event) {}

    public void uninstalled(String event) {}

    /**
     * Any state can be sent back to the original state; the instance replaces this state object.
     */
    public void onLine(String event) {
        mOnLineInstance.switchToOriginalState(event);
    }

    /**
     * Returns false after asking the instance to switch to offline.
     */
    public boolean offLine(String event) {
        mOnLineInstance.switchToOffLineState(event);
        return false;
    }

    /**
     * By default, newer data is merged by the instance; the returned instance is the one the
     * caller should keep.
     */
    public OnLineInstance update(OnLineInstance update) {
        return mOnLineInstance.update(update);
    }

    public String getName() {
        return TAG;
    }

    /**
     * The message is appended to a fixed prefix to build the reason for the reset to the original
     * state.
     */
    public void handlePluginException(String message) {
        mOnLineInstance.switchToOriginalState("reset state from handle exception : " + message);
    }

    public OnLineInstance handleSdcardInstance(SdcardInstance sdcardInstance) {
        return mOnLineInstance.handleSdcardInstance(sdcardInstance);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "name=" + getName() +
                "'mStateReason='" + mStateReason + '\'' + //
                ", mStateLevel=" + mStateLevel +
                '}';
    }

    /**
     * A shallow copy: the clone shares the same OnLineInstance and reason string.
     */
    @Override
    public BasePluginState clone() {
        BasePluginState clone;
        try {
            clone = (BasePluginState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = null;
        }
        // The class implements Cloneable, so super.clone should succeed; if it ever fails, this
        // object is returned, so the result is never null.
        return clone == null ? this : clone;
    }
}
