/*
 * Chain step that asks the live activity for the permissions listed in its model's
 * PermissionEntity, using request code 256, and returns PermissionUtil's answer. A missing or
 * empty list, a collected activity or any thrown error yields false.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.startup.popup.PermissionEntity;

public class PermissionCheckTask extends AbstractChainTask<TaskEntityHolder<PermissionEntity>> {

    public PermissionCheckTask(TaskEntityHolder<PermissionEntity> taskEntityHolder) {
        super(taskEntityHolder);
    }

    @Override
    public boolean checkCondition() {

        if (model == null || model.getEntity() == null || model.getEntity().permissions == null || model.getEntity().permissions.length < 1) {
            return false;
        }
        BaseFeedsActivity activity = resolveResult();
        if(activity != null){
            try {
                return PermissionUtil.requestPermissions(activity, 256, model.getEntity().permissions);
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }
}
