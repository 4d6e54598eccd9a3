/*
 * Popup action that checks read-storage permission on the app context, then calls
 * ComPkgInitializer.installComPkg.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;

public class StoragePermissionAction implements PopupAction {
    @Override
    public void execute() {
        PermissionUtil.checkPermission(App.get(), "android.permission.READ_EXTERNAL_STORAGE");
        ComPkgInitializer.installComPkg(App.get());
    }
}
