package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Qigsaw split installer screen (the maker's dynamic-module library, not served):
 * it asks SplitInstallManager to install the named modules and ends with RESULT_OK (running the
 * waiting callback) once they are installed, else with RESULT_CANCELED. No progress UI.
 */
public class QigsawInstallerActivity extends Activity {
    static final String KEY_MODULE_NAMES = "moduleNames";
    private static InstallCallback pendingCallback;

    public interface InstallCallback {
        void onComplete();
    }

    public static void start(Context context, ArrayList<String> moduleNames, InstallCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, QigsawInstallerActivity.class);
        intent.putStringArrayListExtra(KEY_MODULE_NAMES, moduleNames);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, ArrayList<String> moduleNames, int requestCode) {
        Intent intent = new Intent(activity, QigsawInstallerActivity.class);
        intent.putStringArrayListExtra(KEY_MODULE_NAMES, moduleNames);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = getIntent().getStringArrayListExtra(KEY_MODULE_NAMES);
        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        if (names != null) {
            for (String name : names) {
                builder.addModuleName(name);
            }
        }
        SplitInstallManagerFactory.create(this).startInstall(builder.build())
                .addOnSuccessListener(sessionId -> finishWith(RESULT_OK))
                .addOnFailureListener(e -> finishWith(RESULT_CANCELED));
    }

    private void finishWith(int resultCode) {
        InstallCallback callback = pendingCallback;
        pendingCallback = null;
        setResult(resultCode);
        finish();
        if (resultCode == RESULT_OK && callback != null) {
            callback.onComplete();
        }
    }
}
