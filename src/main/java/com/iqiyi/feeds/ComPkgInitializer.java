/*
 * Requests installation of the split module named by TitleResources.compkgTitle at app startup,
 * but only while AppConfig.comPkgInstalled is false. installComPkg first asks ModuleManager
 * whether the module is installed. It starts a Play Core install request only if it is not, so an
 * installed module gets no new request.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.AppConfig;

public class ComPkgInitializer extends AppModule {
    static final String TAG = "aav";

    @Override
    public void onAppInit(App application) {
        super.onAppInit(application);
        if (!AppConfig.comPkgInstalled) {
            installComPkg(application.getApplication());
        }
    }

    public static void installComPkg(Context context) {
        if (!ModuleManager.getInstance().isInstalled(TitleResources.compkgTitle)) {
            LevelLogger.debug(TAG,"compkg not installed,start install...");
            SplitInstallRequest request =
                    SplitInstallRequest.newBuilder().addModule(TitleResources.compkgTitle).build();
            ModuleManager.getInstance().getSplitManager().startInstall(request);
        }
    }
}
