/*
 * Chain step that shows the offer-mode red-bag dialog using StartupPopupManager's entity rather
 * than its own model's. It returns true unless the activity is gone or showing the dialog throws.
 */
package com.iqiyi.feeds;

import venus.startup.NewUserRedBagEntity;

public class RedBagTask extends AbstractChainTask<TaskEntityHolder<NewUserRedBagEntity>> {
    public RedBagTask(TaskEntityHolder<NewUserRedBagEntity> entity){
        super(entity);
    }

    @Override
    public boolean checkCondition(){
        BaseFeedsActivity activity = resolveResult();
        if(activity != null){
            try {
                RedBagHintDialogFragment.showBonus(activity, StartupPopupManager.getInstance().redBagEntity);
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }

}
