/*
 * run casts the three state entries in order to the panel, the clicked View and the join point,
 * forwards them to VipPanelView.handleDetailClick, and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.VipPanelView;

public class VipPanelShowTask extends JoinPointClosure
{
    public VipPanelShowTask(Object[] objectArray)
    {
        super(objectArray);
    }
    
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        
        VipPanelView.handleDetailClick((VipPanelView)state[0], (View)state[1], (JoinPoint)state[2]);
        
        return null;
    }
}
