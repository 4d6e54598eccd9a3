/*
 * run casts the three state entries in order to the item view, its FeedItemData and the join
 * point, calls openItemFromClick, and returns null.
 */
package com.iqiyi.feeds;

public class EpisodeButtonTask extends JoinPointClosure
{
    public EpisodeButtonTask(Object[] objectArray)
    {
        super(objectArray);
    }
    
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
      
        ItemLeftIconRightTwoText.openItemFromClick((ItemLeftIconRightTwoText)state[0], (FeedItemData)state[1], (AdviceJoinPoint) state[2]);
        
        return null;
    }
}
