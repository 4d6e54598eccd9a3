/*
 * Hosts a TextureView render surface and a Player inside a FrameLayout. setControl wires the
 * player, its PlayerGroup, the render view and a TextureSurfaceManager in that order.
 * detachControl hands the player and optionally its texture out as a PlayerViewState and leaves an
 * EmptyController behind, and restoreControl takes such a state back. setDataSource swaps an
 * EmptyController for a fresh VideoController before loading media.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class PlayerContainerView extends FrameLayout {
    Player control;
    PlayerGroup playerListener;
    TextureView renderView;
    TextureSurfaceManager surfaceControl;
    DataSourceDesc dataSource;
    boolean playStarted = false;
    /**
     * 用于记录渲染view是否被移除
     */
    boolean renderViewRemoved = false;
    /**
     * Only read through getControlView and never assigned in this class.
     */
    View controlView;

    public PlayerContainerView(Context context) {
        super(context);
    }

    public PlayerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取控件
     */
    public PlayerView getExtra(String name) {
        // Returns null only when there is no control. A name the controller cannot find yields a
        // placeholder AdPlayerBase named "null", so callers get an object to work with.
        if (control == null)
            return null;
        PlayerView object = control.getController().findPlayer(name);
        if (object != null) {
            return object;
        } else {
            return new AdPlayerBase(control) {
                @Override
                public String getName() {
                    return "null";
                }
            };
        }
    }

    /**
     * 交出播放器及其 SurfaceTexture，本 view 换成空控制器
     */
    public PlayerViewState detachControl(boolean rely) {
        // With rely set, the render view must still be a child of this view, otherwise null is
        // returned and nothing changes.
        if (rely && renderView.getParent() != this) {
            return null;
        }
        PlayerViewState object = new PlayerViewState();
        // When rely is set and a texture exists, keep-alive is turned on and the texture is taken
        // out of the manager so it outlives this view. Otherwise keep-alive is off and the texture
        // is released when the view destroys it.
        if (surfaceControl.getSurfaceTexture() != null && rely) {
            surfaceControl.setKeepAlive(true);
            object.surfaceTexture = surfaceControl.getCachedSurfaceTexture();
        } else {
            surfaceControl.setKeepAlive(false);
            object.surfaceTexture = null;
        }
        // Depends on PlayerState ordinal order. Up to PREPARED the null surface goes to
        // onSurfaceUpdated, which no state acts on; in STARTED playback is suspended.
        if (control.getState() <= PlayerState.PREPARED.ordinal()) {
            control.onSurfaceUpdated((Surface) null);
        } else if (control.getState() == PlayerState.STARTED.ordinal()) {
            control.sleep();
        }
        // An EmptyController yields null, but by this point the keep-alive flag has already been
        // changed.
        if (control instanceof EmptyController)
            return null;
        object.player = control;
        object.player.setController(null);
        object.viewRef = new WeakReference<>(this);
        // The new EmptyController becomes the surface callback and the only player in the group,
        // so surface events and group calls no longer reach the handed-out player.
        control = new EmptyController();
        surfaceControl.addCallback(control);
        playerListener.clear();
        playerListener.addPlayer(control);
        playerListener.onViewDetached(object);
        removeRenderView();
        return object;
    }

    void setupControl() {
        // Runs an AttachTask for the current control, bound to this view and given the application
        // context.
        PlayerTaskBuilder.create().
                add(new AttachTask(control)).
                with(super.getContext().getApplicationContext()).
                bind(this).
                start();
    }

    protected void setRenderView(TextureView textureView) {
        // A null argument creates a non-opaque TextureView at index 0 that fills the layout.
        // addViewInLayout adds it without requesting a new layout pass.
        if (textureView == null) {
            renderView = new TextureView(super.getContext());
            super.addViewInLayout(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            renderView.setOpaque(false);
        } else if (textureView == renderView) {
            // The current render view is only re-added, and only when removeRenderView took it
            // out. The background is left unchanged in this case.
            addRenderView();
            return;
        } else {
            if (textureView.getParent() == null) {
                renderView = textureView;
                super.addViewInLayout(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // A view that already has a parent is referenced as it is and is not added here.
                renderView = textureView;
                return;
            }
        }
        super.setBackgroundColor(0x222222);
    }

    protected void setSurfaceControl(TextureSurfaceManager manager) {
        if (manager != null) {
            // Passing the current manager only points its callback at the current control.
            if (manager == surfaceControl) {
                surfaceControl.addCallback(control);
                return;
            }
            // Another manager loses its callback. A new controller on renderView then reuses that
            // manager's texture, surface and readiness flag and becomes the render view's
            // listener.
            manager.addCallback(null);
            // renderView must already be set, because setSurfaceControl binds to it.
            surfaceControl = new TextureSurfaceController(renderView, manager.getSurfaceTexture(), manager.getSurface(), control, manager.isSurfaceReady());

        } else {
            surfaceControl = new TextureSurfaceController(renderView);
            surfaceControl.addCallback(control);
        }
    }

    public void setControl(Player player) {
        setControl(player, null);
    }

    public void setControl(Player player, TextureSurfaceManager manager) {
        setControl(player, manager, null);
    }

    public void setControl(Player player, TextureSurfaceManager manager, TextureView textureView) {
        setControl(player, manager, textureView, null);
    }

    protected void setControl(Player player, TextureSurfaceManager manager, TextureView textureView, PlayerGroup group) {
        // A null group marks a fresh setup, which creates an EventHub and starts the playback,
        // prepare and attach tasks. A given group marks a re-attach from restoreControl or
        // setDataSource, where the tasks are not started again.
        boolean createPlayListener = group == null;
        if (player == null) {
            // For a null player a VideoController is created, and when no group is given no
            // controller is set on it here.
            createControl();
            if (group != null) {
                control.setController(group);
            }
        } else {
            control = player;
            if (group == null) {
                control.setController(new EventHub(super.getContext().getApplicationContext()));
            } else {
                control.setController(group);
            }
        }
        playerListener = control.getController();
        if (manager != null) {
            manager.addCallback(null);
        }
        // Render view first, surface control second, because the surface controller attaches to
        // renderView as its listener.
        setRenderView(textureView);
        setSurfaceControl(manager);
        if (createPlayListener) {
            startPlaybackTask();
            startPrepareTask();
            onPrepareView();
            setupControl();
        }
    }

    public void restoreControl(PlayerViewState state) {
        if (state.player instanceof EmptyController)
            return;
        if (state.surfaceTexture != null) {
            // A handed-over texture is wrapped in a new controller marked ready, so it is
            // reattached when the view's own texture appears.
            surfaceControl = new TextureSurfaceController(renderView, state.surfaceTexture, new Surface(state.surfaceTexture), state.player, true);
        }
        // Passing the existing group keeps the tasks from restarting. Passing renderView re-adds
        // the render view if detachControl removed it.
        setControl(state.player, surfaceControl, renderView, playerListener);
        playerListener.onViewAttached(state);
        playerListener.addPlayer(state.player);
        // A player that was suspended while playing is woken up once it is back in a view.
        if (state.player.isPlaying())
            state.player.wakeUp();

    }

    public void setDataSource(DataSourceDesc desc, boolean autoStart) {
        // The source is stored even when there is no control, and then nothing is loaded.
        dataSource = desc;
        if (control == null) {
            return;
        }

        if (control instanceof EmptyController) {
            surfaceControl.setKeepAlive(false);
            // Keep-alive is turned off first so the old texture is not kept. setControl re-points
            // the current surface manager at the new VideoController, and setSurfaceControl(null)
            // then replaces it with a fresh controller on renderView.
            setControl(new VideoController(super.getContext()), surfaceControl, renderView, playerListener);
            setSurfaceControl(null);
            if (renderView.getVisibility() != VISIBLE)
                renderView.setVisibility(VISIBLE);
        }

        int state = control.getState();
        // Relies on PlayerState ordinal order. PREPARING or COMPLETED calls reset. From PREPARED
        // up to, but not including, ERROR calls stop. Any other state is left alone.
        if (state == PlayerState.PREPARING.ordinal() || state == PlayerState.COMPLETED.ordinal()) {
            control.reset();
        } else if (state >= PlayerState.PREPARED.ordinal() && state < PlayerState.ERROR.ordinal()) {
            control.stop();
        }

        // Cleared before loading, and set again when the playback task reports a start.
        playStarted = false;
        control.setDataSource(desc);
        if (autoStart) {
            control.prepareAndStart();
        } else {
            control.prepare();
        }
    }

    protected void createControl() {
        control = new VideoController(super.getContext());
    }

    protected void startPlaybackTask() {
        PlayerTaskBuilder.create().
                add(new MatrixLayer(control) {
                    @Override
                    public boolean onPlayStarted() {
                        // Records that playback really began, which isPlayStarted reports.
                        playStarted = true;
                        return false;
                    }
                }).
                bind(renderView).
                start();
    }

    protected void startPrepareTask() {
        PlayerTaskBuilder.create().
                add(new PrepareTask(control)).
                bind(renderView).
                start();
    }

    /**
     * Hook for subclasses that runs during a fresh setControl after the playback and prepare tasks
     * start and before setupControl.
     */
    protected void onPrepareView() {

    }

    public void resume() {
        if (control == null) {
            return;
        }
        control.start();
    }

    public void pause() {
        if (control == null) {
            return;
        }
        control.pause();
    }

    public Player getControl() {
        return control;
    }

    public View getControlView() {
        return controlView;
    }

    public View getRenderView() {
        return renderView;
    }

    public TextureSurfaceManager getSurfaceControl() {
        return surfaceControl;
    }

    public void togglePlayback() {
        if (control == null) {
            return;
        }
        // States up to PREPARED are started and later states are resumed, which relies on
        // PlayerState ordinal order.
        if (control.getState() <= PlayerState.PREPARED.ordinal()) {
            control.start();
        } else {
            control.resume();
        }
    }

    public void stop() {
        // Cleared even when there is no control.
        playStarted = false;
        if (control == null) {
            return;
        }
        control.stop();
    }

    public void reset() {
        playStarted = false;
        if (control == null) {
            return;
        }
        control.reset();
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    void removeRenderView() {
        // The flag stops a second removal, and it also lets addRenderView tell a render view this
        // class removed from one it never added.
        if (renderView != null && !renderViewRemoved) {
            renderViewRemoved = true;
            super.removeView(renderView);
        }
    }

    void addRenderView() {
        // Re-adds only a view this class removed that has no other parent, at index 0 so it stays
        // behind other children.
        if (renderView.getParent() == null && renderViewRemoved) {
            renderViewRemoved = false;
            super.addViewInLayout(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
