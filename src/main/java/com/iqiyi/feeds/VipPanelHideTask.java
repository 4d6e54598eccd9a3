/*
 * run casts the two state entries in order and hands them to VipPanelView.afterLogin, returning
 * null; its arguments are ignored.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.view.VipPanelView;

public class VipPanelHideTask extends JoinPointClosure
{
    public VipPanelHideTask(Object[] objectArray)
    {
        super(objectArray);
    }
    
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        
        VipPanelView.afterLogin((VipPanelView)state[0], (JoinPoint)state[1]);
        
        return null;
    }
}
