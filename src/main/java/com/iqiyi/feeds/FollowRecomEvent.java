package com.iqiyi.feeds;

/**
 * The article page's "follow the author" recommendation was tapped: the author's media id and
 * where the page drew the recommendation (top of its pop-up, left of its icon, in css px at the
 * page's device pixel ratio), so the app can place its own panel there.
 */
public class FollowRecomEvent {
    public final String mediaId;
    public final String recomPopTop;
    public final String recomIconLeft;
    public final String devicePixelRatio;

    public FollowRecomEvent(String mediaId, String recomPopTop, String recomIconLeft, String devicePixelRatio) {
        this.mediaId = mediaId;
        this.recomPopTop = recomPopTop;
        this.recomIconLeft = recomIconLeft;
        this.devicePixelRatio = devicePixelRatio;
    }
}
