/*
 * Keeps a periodic system job registered while push and notifications are enabled, and cancels it
 * otherwise. startJobService starts this class as an ordinary service, whose onCreate builds and
 * schedules job id 1 with an unmetered-network constraint and persistence across reboots; the job
 * callbacks do no work and report each run finished at once.
 */
package com.iqiyi.news.booter.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iqiyi.App;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.utils.SystemUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobScheduleService extends JobService {
    public static final String TAG = "ryan." + JobScheduleService.class.getName();

    /**
     * One hour (3,600,000 ms) when the SystemUtil check is true, otherwise 15 minutes (900,000
     * ms).
     */
    static final long periodMillis = SystemUtil.isOppo() ? 60 * 60 * 1000 : 15 * 60 * 1000;

    public static void startJobService() {
        if (AppConfig.pushSettingEnabled && SystemUtil.isNotifyEnable()) {
            Intent i = new Intent(App.get(), JobScheduleService.class);
            App.get().startService(i);
        } else {
            JobScheduler scheduler = (JobScheduler) App.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels id 1, the id schedulePeriodicJob uses; a different id here would leave the
            // job scheduled.
            scheduler.cancel(1);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, it tries to recreate a sticky service, and onCreate
        // then schedules the job again.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    void schedulePeriodicJob() {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(getPackageName(), JobScheduleService.class.getName()));
            builder.setPeriodic(periodMillis);
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            builder.setRequiresDeviceIdle(false);
            JobScheduler scheduler = (JobScheduler) App.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        schedulePeriodicJob();
    }
}
