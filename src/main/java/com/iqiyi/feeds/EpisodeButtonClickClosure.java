/*
 * Forwards a stored join point to EpisodeButtonClickListener.onClickAdvice: run ignores its
 * arguments, casts the three entries of the state array given at construction, in order, and
 * returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.EpisodeButtonClickListener;

public class EpisodeButtonClickClosure extends JoinPointClosure
{
    public EpisodeButtonClickClosure(Object[] objectArray)
    {
        super(objectArray);
    }
    
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        
        EpisodeButtonClickListener.onClickAdvice((EpisodeButtonClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        
        return null;
    }
}
