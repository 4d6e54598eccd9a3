/*
 * Holds a chain task's entity, a weak reference to its activity, and the pingback rpage, block and
 * rseat.
 */
package com.iqiyi.feeds;

import java.lang.ref.WeakReference;

public class TaskEntityHolder<ENTITY> {

    /**
     * Weak, so a holder never keeps the activity alive; getActivity returns null once the activity
     * is collected or if it was never set.
     */
    private WeakReference<BaseFeedsActivity> activityRef;

    private ENTITY entity;


    private String rpage;
    private String block;
    private String rseat;

    public TaskEntityHolder(ENTITY entity){
        this(entity,null,"","","");
    }
    public TaskEntityHolder(ENTITY entity, BaseFeedsActivity activity,String rpage, String block,String rseat){
        this.entity = entity;
        setActivity(activity);
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
    }

    public BaseFeedsActivity getActivity(){
        return activityRef != null?activityRef.get():null;
    }

    /**
     * A null activity leaves any earlier reference in place rather than clearing it.
     */
    public void setActivity(BaseFeedsActivity activity){
        if(activity != null){
            activityRef = new WeakReference<>(activity);
        }
    }
    public void setEntity(ENTITY entity){
        this.entity = entity;
    }
    public ENTITY getEntity(){
        return entity;
    }
}
