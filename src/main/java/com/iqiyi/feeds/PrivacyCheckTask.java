/*
 * Chain step that hands its PrivacyEntity, possibly null, to PrivacyGate before asking whether
 * privacy is agreed. If it is not agreed and the activity is alive, the step returns checkPrivacy
 * from a gate built with the privacy dialog's intent; otherwise it returns false.
 */
package com.iqiyi.feeds;

import venus.startup.PrivacyEntity;

public class PrivacyCheckTask extends AbstractChainTask<PrivacyTaskEntity>{
    public PrivacyCheckTask(PrivacyTaskEntity entity){
        super(entity);
    }

    @Override
    public boolean checkCondition() {
        PrivacyEntity privacyEntity = model != null?model.getEntity():null;
        PrivacyGate.setPrivacyEntity(privacyEntity);
        if (!PrivacyGate.isPrivacyAgreed()) {
            BaseFeedsActivity activity = resolveResult();
            if(activity != null){
                PrivacyGate gate = new PrivacyGate(activity, PrivacyDialogActivity.createIntent(activity, model.getCe()));
                return gate.checkPrivacy();
            }
        }
        return false;
    }


}
