/*
 * Sets up the ad modules when the app starts. It first initializes the two ad platform singletons
 * with the application context, then registers binder classes against numeric card-type codes on
 * each. Last, it listens for package-added broadcasts through AppInstallReceiver. Each init call
 * has to come before the matching getInstance call, because getInstance returns null until init
 * has run.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.content.IntentFilter;

import com.iqiyi.App;
import com.iqiyi.feeds.install.AppInstallReceiver;

public class AdAppInitializer extends AppModule {

    AppInstallReceiver installReceiver;

    IntentFilter packageFilter;

    @Override
    public void onAppCreate(App app) {
        super.onAppCreate(app);

        AdPlatformFactory.appContext = app.getApplication();
        FeedsAdRegistry.init(app.getApplication());

        // The codes 4004 and 4005 are the values AdTypeCodeResolver returns for image ads and for
        // other outer ads; getClickHandler returns that resolver even though its name says
        // otherwise.
        FeedsAdRegistry.getInstance().getClickHandler().registerListener(4004, ImageAdBinder.class);
        FeedsAdRegistry.getInstance().getClickHandler().registerListener(4005, VideoAdBinder.class);

        FeedsAdManager.init(app.getApplication());
        // The codes 5004 and 5006 are the values AdStyleCodeResolver returns for inner ads with
        // adStyle "1" and "0".
        FeedsAdManager.getInstance().getStyleResolver().registerListener(5004, ImageAdTrackingBinder.class);
        FeedsAdManager.getInstance().getStyleResolver().registerListener(5006, FeedsItemBinder.class);

        // check new package
        packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would not match them.
        packageFilter.addDataScheme("package");

        installReceiver  = new AppInstallReceiver();
        app.getApplication().registerReceiver(installReceiver, packageFilter);

    }
}
