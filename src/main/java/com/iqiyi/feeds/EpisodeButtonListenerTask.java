/*
 * run ignores its arguments and passes the three state entries, cast in order, to
 * ItemLeftIconRightTwoText$1.onClickAdvice, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class EpisodeButtonListenerTask extends JoinPointClosure
{
    public EpisodeButtonListenerTask(Object[] objectArray)
    {
        super(objectArray);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        
        ItemLeftIconRightTwoText$1.onClickAdvice((ItemLeftIconRightTwoText$1)state[0], (View)state[1], (AdviceJoinPoint)state[2]);
        
        return null;
    }
}
