/*
 * Owns one VipPanelView for one task id: the panel is built lazily on first attach, moved between
 * parents as needed, and detached whenever it declines to show. Its listener sends click and show
 * pingbacks built from the current episode and pingback fields. On error it asks for new layer
 * buttons under the same task id. The reply comes back over the event bus to onPageButtonData,
 * which is why the constructor registers and destroy must be called to unregister.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iqiyi.feeds.video.ui.view.VipPanelView;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;

public class VipPanelManager {

    int taskId;

    Context context;

    VipPanelView panel;

    Episode episode;

    LoginRequestParams pingbackInfo;

    /**
     * This value is passed to the panel constructor only, so it must be set before the first
     * attach to take effect.
     */
    int panelType = -1;

    boolean destroyed = false;

    VipPanelView.VipPanelCallback panelCallback;

    public VipPanelManager(int taskId, Context context) {
        this.context = context;
        this.taskId = taskId;
        EventBusUtils.register(this);
    }

    /**
     * Does nothing when a panel already exists or context is null. The pingback params and
     * panelCallback are handed over only here, so values set after the first creation are not
     * pushed to the panel. The listener, in contrast, reads pingbackInfo and episode at call time.
     */
    void createPanel() {
        if (panel != null) {
            return;
        }
        if (context == null) {
            return;
        }
        panel = new VipPanelView(context, panelType);
        panel.setLoginParamProvider(pingbackInfo);
        panel.setLayerListener(new VipPanelView.LayerListener() {
            @Override
            public void onLoginClick() {
                if (pingbackInfo != null && episode != null) {
                    new ClickPbParam(pingbackInfo.getRpage())
                            .setBlock("boss_failure")
                            .setRseat("login")
                            .setCe(pingbackInfo.getCe())
                            .setParam("episode_id", String.valueOf(episode.episodeId))
                            .setParam("album_id", String.valueOf(episode.getAlbumId()))
                            .setParam("s2", pingbackInfo.getS2())
                            .send();
                }
            }

            @Override
            public void onPanelTypeChanged(int panelType) {
                // The position sent is read from the panel at call time, not taken from the
                // argument.
                if (pingbackInfo != null && episode != null && panel != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("episode_id", String.valueOf(episode.episodeId));
                    map.put("album_id", String.valueOf(episode.getAlbumId()));
                    map.put("s2", pingbackInfo.getS2());
                    map.put("position", String.valueOf(panel.getPanelType()));
                    new ShowPbParam(pingbackInfo.getRpage())
                            .setBlock("boss_failure")
                            .setCe(pingbackInfo.getCe())
                            .setParams(map)
                            .send();
                }
            }

            @Override
            public void onError(String autoSchema) {
                if (episode == null) {
                    return;
                }
                //请求新的button
                EpisodeRequests.fetchEpisodeLayerButton(taskId, episode.episodeId, autoSchema, episode.episodeType);
            }

            @Override
            public void onActionClick(String rseat) {
                if (pingbackInfo != null && episode != null) {
                    new ClickPbParam(pingbackInfo.getRpage())
                            .setBlock("boss_failure")
                            .setRseat(rseat)
                            .setCe(pingbackInfo.getCe())
                            .setParam("episode_id", String.valueOf(episode.episodeId))
                            .setParam("album_id", String.valueOf(episode.getAlbumId()))
                            .setParam("s2", pingbackInfo.getS2())
                            .send();
                }
            }
        });
        if (panelCallback != null) {
            panel.setIVideoVipPanelCallBack(panelCallback);
        }
    }

    /**
     * Three cases: with no panel yet, one is created and added; if the panel is already in this
     * parent, it is only raised in a FrameLayout and the method returns; if it is in another
     * parent, it is detached there and added here. A null parent leaves the panel created but
     * unattached.
     */
    void attachPanel(ViewGroup parent) {
        if (panel == null) {
            createPanel();
        } else {
            if (panel.getParent() == parent) {
                if (parent instanceof FrameLayout) {
                    panel.bringToFront();
                }
                return;
            } else {
                if (panel.getParent() instanceof ViewGroup) {
                    ((ViewGroup) panel.getParent()).removeView(panel);
                }
            }
        }
        if (parent != null) {
            parent.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (parent instanceof FrameLayout) {
                panel.bringToFront();
            }
        }
    }

    public void setPingbackInfo(LoginRequestParams pingbackInfo) {
        this.pingbackInfo = pingbackInfo;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    /**
     * The panel decides whether to show for the position; on false it is detached but kept for
     * reuse by the next attach.
     */
    public boolean showPanel(Object position, ViewGroup parent) {
        attachPanel(parent);
        boolean result = panel.onEmptyData(position);
        if (!result) {
            removePanel();
        }
        return result;
    }

    /**
     * Same flow as showPanel, but the panel judges the player error data.
     */
    public boolean showPanelWithData(Object data, Object position, ViewGroup parent) {
        attachPanel(parent);
        boolean result = panel.onPlayerError(data, position);
        if (!result) {
            removePanel();
        }
        return result;
    }

    public void removePanel() {
        if (panel == null) {
            return;
        }
        if (panel.getParent() == null) {
            return;
        }
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    public void destroy() {
        destroyed = true;
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread. Events from other task ids and any state other than 2 are ignored,
     * and with no panel yet the buttons are dropped. Missing event data binds null buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageButtonData(EpisodeButtonEvent event) {
        if (event == null) {
            return;
        }
        if (event.taskId != taskId) {
            return;
        }
        if (event.state == 2) {
            if (panel != null) {
                if (event.data != null) {
                    panel.bindButtons(event.data.data);
                } else {
                    panel.bindButtons(null);
                }
            }
        }
    }

}
