package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.spkit.SPKit;

public class AppVersionChecker extends AppModule {

    /**
     * 当应用版本升级时，调用该方法
     */
    void onVersionChanged(int oldVer) {

    }

    /**
     * The settings value is rewritten whenever it differs from the running code, the first start
     * included. onVersionChanged is called only when a positive code was stored before; oldVer is
     * that stored code.
     */
    @Override
    public void onAppStart(App app) {
        super.onAppStart(app);
        int current = SystemUtil.getVersionCode(App.get());
        AppConfig.localVersionCode = SPKit.getInstance().getSettingSharedPrefs().getInt("local_version_code");
        if (AppConfig.localVersionCode != current) {
            SPKit.getInstance().getSettingSharedPrefs().putInt("local_version_code", current);
            if (AppConfig.localVersionCode > 0) {
                onVersionChanged(AppConfig.localVersionCode);
            }
        }
    }
}
