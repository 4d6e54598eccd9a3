/*
 * Shared singleton that runs balloon animations as one group. The balloonsPlayTogether methods
 * build a fresh AnimatorSet from each BalloonView's animator and start it with a 600 ms duration.
 * canPlayAnimator reports whether that group is idle, and cancelAllAnimator stops it, strips its
 * listeners and drops the cached interpolators. The two sub-tag sets are stored and cancelled on
 * their own, apart from the main group.
 */
package com.iqiyi.news.widgets.interest.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.iqiyi.news.widgets.interest.BalloonView;
import com.iqiyi.news.widgets.interest.model.Balloon;

import java.util.ArrayList;
import java.util.List;

public class AnimatorHelper {
    private AnimatorSet animatorSet;
    private AnimatorSet subTagAnimatorSet;
    private AnimatorSet animatorSetToShow;
    ExpandDelayInterpolator expandDelayInterpolator;
    LinearInterpolator linearInterpolator;


    /**
     * Package-private so the only instance is the one AnimatorHelperHolder creates and getInstance
     * returns.
     */
    AnimatorHelper(){

    }

    public static AnimatorHelper getInstance(){
        return AnimatorHelperHolder.animatorHelper;
    }

    /**
     * Cancels the animator and clears its target, so the animator no longer points at that target.
     */
    public static void releaseAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
            animator.setTarget(null);
        }
    }

    /**
     * The animatorSet field is replaced before the loop, so any set it held before is dropped
     * without being cancelled here.
     */
    public void balloonsPlayTogether(List<BalloonView> params){
        if(params != null) {
            animatorSet = new AnimatorSet();
            BalloonView bv;
            int size = params.size();
            for(int i=0; i<size; i++){
                bv = params.get(i);
                // A null view or model ends the method at once, so the new set is never given a
                // duration or started.
                if(bv == null || bv.getModel()==null){
                    return;
                }
                Animator animator = bv.getAnimator();

                if(animator != null) {
                    // Each call adds one child, and every child of an AnimatorSet built with
                    // playTogether starts at the same moment.
                    animatorSet.playTogether(animator);
                }
            }
            // An AnimatorSet duration overrides each child's own duration, so every balloon runs
            // for 600 ms.
            animatorSet.setDuration(600);
            animatorSet.start();
        }
    }

    /**
     * Unlike the List overload, a null view is skipped rather than ending the call, and the model
     * is not checked.
     */
    public void balloonsPlayTogether(BalloonView... params){
        if(params != null) {
            BalloonView bv;
            animatorSet = new AnimatorSet();
            for (int i = 0, length = params.length; i < length; i++) {
                bv =  params[i];
                if(bv == null){
                    continue;
                }
                Animator animator = bv.getAnimator();
                if (animator != null) {
                    animatorSet.playTogether(animator);
                }
            }
            animatorSet.setDuration(600);
            animatorSet.start();
        }
    }

    public boolean canPlayAnimator(){
        // True when there is no set yet (for example after cancelAllAnimator) or when the current
        // set has neither started nor is running.
        return animatorSet == null || (animatorSet!=null && !animatorSet.isStarted() && !animatorSet.isRunning());
    }

    /**
     * Does nothing when animatorSet is null, and in that case the cached interpolators are kept.
     */
    public void cancelAllAnimator(){
        if(animatorSet!=null){
            // Cancelling comes before removing the listeners, so the listeners still receive the
            // cancel callbacks.
            animatorSet.cancel();
            ArrayList<Animator> animatorList = animatorSet.getChildAnimations();
            if(animatorList!=null){
                for(Animator an : animatorList){
                    if(an!=null && an instanceof ValueAnimator){
                        an.removeAllListeners();
                        ((ValueAnimator)an).removeAllUpdateListeners();
                    }
                }
            }
            animatorSet = null;
            // Clearing these makes checkAnimatorInterpolator build fresh interpolators on its next
            // use.
            expandDelayInterpolator = null;
            linearInterpolator = null;
        }
    }

    public void checkAnimatorInterpolator(Animator animator, Balloon balloonModel){
        if(animator == null || balloonModel == null){
            return;
        }
        // In state 2 the ExpandDelayInterpolator holds at 0 for the first 2/15 of the run; inside
        // a 600 ms set that is 80 ms before any movement. Both interpolators are cached and shared
        // across animators.
        if(balloonModel.getState()==2){
            if(expandDelayInterpolator == null){
                expandDelayInterpolator = new ExpandDelayInterpolator();
            }
            animator.setInterpolator(expandDelayInterpolator);
        }else{
            if(linearInterpolator == null){
                linearInterpolator = new LinearInterpolator();
            }
            animator.setInterpolator(linearInterpolator);
        }
    }

    public boolean isRunning(Animator animator){
        return animator!=null && (animator.isStarted() || animator.isRunning());
    }

    /**
     * Only the sub-tag sets are cancelled here; animatorSet is left untouched.
     */
    public void removeSubTagAnimator(){
        if(subTagAnimatorSet != null){
            subTagAnimatorSet.cancel();
        }
        if(animatorSetToShow!=null){
            animatorSetToShow.cancel();
        }
    }

    /**
     * Replaces the stored references without cancelling the sets they pointed to before.
     */
    public void setSubTagAnimator(AnimatorSet animatorSet, AnimatorSet animatorSetToShow){
        subTagAnimatorSet = animatorSet;
        this.animatorSetToShow = animatorSetToShow;
    }

}
