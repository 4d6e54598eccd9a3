/*
 * Started, unbound service that passes the P_FILE_PATH extra (the key shared with
 * AppUpdateReceiver) to SystemUtil.install with the application context, or shows a toast when
 * started with no intent.
 */
package com.iqiyi.news.utils.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.news.widgets.TextToast;

/**
 * 安装apk的服务
 */
public class InstallAppService extends Service {
    public final String TAG = "InstallAppService";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            String filePath = intent.getStringExtra(AppUpdateReceiver.P_FILE_PATH);
            SystemUtil.install(getApplicationContext(), filePath);
        } else {
            TextToast.makeText(this,"参数错误",Toast.LENGTH_SHORT).show();
        }

        // Asks the system to restart the service and redeliver this intent if the process is
        // killed before the start completes.
        return START_REDELIVER_INTENT;
    }


}
