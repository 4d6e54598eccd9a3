/*
 * Keeps a single lazily built ErrorTipsView and moves it into whichever ViewGroup should show a
 * network or player error. attachTo creates the view on first use, or detaches it from its old
 * parent, then adds it full size to the new root. showData and showObject attach before forwarding
 * the event or error, and detach removes the view but keeps it for reuse.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.feeds.video.ui.view.ErrorTipsView;

public class ErrorTipsHelper {

    ErrorTipsView tipsView;
    CardTrigger itemListener;
    /**
     * flag is read only by the ErrorTipsView constructor, so setFlag takes effect only before the
     * first view is created.
     */
    boolean flag = false;
    Context context;

    public ErrorTipsHelper(Context context) {
        this.context = context;
    }

    void createView() {
        if (tipsView != null) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        tipsView = new ErrorTipsView(context, flag);
        // A listener set before creation is applied here; setItemListener applies later ones to an
        // existing view.
        if (itemListener != null) {
            tipsView.setItemListener(itemListener);
        }
    }

    void attachTo(ViewGroup root) {
        if (tipsView == null) {
            createView();
        } else {
            // Android gives a view at most one parent, and adding it while still attached
            // elsewhere throws IllegalStateException, so it is removed from any other parent
            // first; if it already sits in root nothing changes.
            if (tipsView.getParent() == root) {
                return;
            }
            if (tipsView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (tipsView.getParent())).removeView(tipsView);
            }
        }

        root.addView(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showData(NetworkStatusEvent event, ViewGroup root) {
        attachTo(root);
        tipsView.onNetworkChanged(event);
    }

    public void setItemListener(CardTrigger itemListener) {
        this.itemListener = itemListener;
        if (tipsView != null) {
            tipsView.setItemListener(this.itemListener);
        }
    }

    public void showObject(Object info, ViewGroup root) {
        attachTo(root);
        tipsView.showPlayerError(info);
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public void detach() {
        if(tipsView == null){
            return;
        }
        if (tipsView.getParent() == null) {
            return;
        }

        if (tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) (tipsView.getParent())).removeView(tipsView);
        }
    }


}
