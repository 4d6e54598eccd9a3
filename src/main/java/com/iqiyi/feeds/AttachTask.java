package com.iqiyi.feeds;

/**
 * Task bound to a PlayerContainerView: when a handed-off player is attached back, the container's
 * render view is put back beneath its other children.
 */
public class AttachTask extends AdPlayerBase {

    public AttachTask(Player player) {
        super(player);
    }

    @Override
    public String getName() {
        return "attach";
    }

    @Override
    public void onViewAttached(PlayerViewState state) {
        super.onViewAttached(state);
        if (view instanceof PlayerContainerView) {
            ((PlayerContainerView) view).addRenderView();
        }
    }
}
