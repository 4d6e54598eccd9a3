/*
 * Chain step that acts only when the activity is alive, a model exists and its entity equals 3. A
 * logged-in user then sees the received red-bag dialog, and anyone else is sent to login with the
 * activity's task id. Returns true whenever it acted.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

public class LoginTask extends AbstractChainTask<TaskEntityHolder<Integer>> {
    public LoginTask(TaskEntityHolder entityHolder){
        super(entityHolder);
    }

    @Override
    boolean checkCondition(){
        BaseFeedsActivity activity = resolveResult();
        if(activity != null && model != null && model.getEntity() == 3){
            if(PassportUtil.isLogin()){
                RedBagHintDialogFragment.showReceived(resolveResult(), StartupPopupManager.getInstance().redBagEntity);
            }else{
                PassportAgent.getInstance().login(13,0,LoginParams.create(activity.getRxTaskID(), 2, -44444, 0));
            }
            return true;
        }
        return false;
    }

}
