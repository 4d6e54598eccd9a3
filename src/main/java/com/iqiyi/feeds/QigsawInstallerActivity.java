/*
 * Installs split modules through Play Core from inside a short-lived activity. The static start
 * helpers put the module names into the intent. onCreate finishes at once if they are already
 * installed; otherwise it registers itself as the state listener and starts one install session,
 * whose id it keeps to filter updates. That session's installation, failure or cancellation ends
 * the activity with a result code. A callback kept in the static pendingCallback is taken and
 * cleared on either outcome, so it fires at most once.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;

/**
 * Installs the split modules named in its intent, then finishes with result 1 once all are
 * installed (the code its callers wait for), or with RESULT_CANCELED when the install fails. A
 * start with an InstallCallback has it called once the modules are installed.
 */
public class QigsawInstallerActivity extends Activity implements SplitInstallStateUpdatedListener {
    static final String KEY_MODULE_NAMES = "module_names";
    public static final int RESULT_INSTALLED = 1;

    /**
     * Static, so it outlives the caller and is shared by every instance: a second callback start
     * before the first ends replaces the first callback, which is then never called.
     */
    static InstallCallback pendingCallback;

    SplitInstallManager installManager;
    ArrayList<String> moduleNames;
    /**
     * Stays 0 until startInstall succeeds, and onStateUpdate drops any update whose session id
     * differs from it.
     */
    int sessionId;

    public interface InstallCallback {
        void onComplete();
    }

    static Intent createIntent(Context context, ArrayList<String> moduleNames) {
        return new Intent(context, QigsawInstallerActivity.class).putStringArrayListExtra(KEY_MODULE_NAMES, moduleNames);
    }

    public static void start(Context context, ArrayList<String> moduleNames, int requestCode) {
        if (context instanceof Activity) {
            startForResult((Activity) context, moduleNames, requestCode);
        } else {
            // A non-activity context cannot get a result back, so requestCode is dropped and the
            // activity starts in a new task.
            context.startActivity(createIntent(context, moduleNames).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void start(Context context, ArrayList<String> moduleNames, InstallCallback callback) {
        pendingCallback = callback;
        Intent intent = createIntent(context, moduleNames);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, ArrayList<String> moduleNames, int requestCode) {
        activity.startActivityForResult(createIntent(activity, moduleNames), requestCode);
    }

    public static void startFromFragment(Fragment fragment, ArrayList<String> moduleNames, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext(), moduleNames), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleNames = getIntent().getStringArrayListExtra(KEY_MODULE_NAMES);
        installManager = SplitInstallManagerFactory.create(this);
        // A null list counts as nothing to install and reports success; containsAll also treats an
        // empty list as installed.
        if (moduleNames == null || installManager.getInstalledModules().containsAll(moduleNames)) {
            onInstalled();
            return;
        }
        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        for (String name : moduleNames) {
            builder.addModule(name);
        }
        // Registered before the install starts so no update of the new session is missed;
        // onDestroy removes it.
        installManager.registerListener(this);
        installManager.startInstall(builder.build())
                .addOnSuccessListener(id -> sessionId = id)
                .addOnFailureListener(e -> onFailed());
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState state) {
        if (state.sessionId() != sessionId) {
            return;
        }
        if (state.status() == SplitInstallSessionStatus.INSTALLED) {
            onInstalled();
        } else if (state.status() == SplitInstallSessionStatus.FAILED || state.status() == SplitInstallSessionStatus.CANCELED) {
            onFailed();
        }
    }

    void onInstalled() {
        // The callback is cleared before finishing and called after, so a new start made inside
        // onComplete keeps its own callback.
        InstallCallback callback = pendingCallback;
        pendingCallback = null;
        setResult(RESULT_INSTALLED);
        finish();
        if (callback != null) {
            callback.onComplete();
        }
    }

    void onFailed() {
        pendingCallback = null;
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (installManager != null) {
            installManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
