/*
 * Serializable payload that ADInfo carries as outerAD: ids, style and texts, app download info,
 * creative images, impression and click tracker URL lists, a clicked flag, a click URL, and
 * optional video info with a Float-to-Boolean play percent map.
 */
package venus.ad;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import venus.ImageEntity;

public class OuterAD implements Serializable {
    public String adId;
    public String adStyle;
    public String adTitle;
    public String type;
    public String adPos;
    public String adt;
    public String adDescription;
    public APPInfo appInfo;
    public String source;
    public String showFrom;
    public List<ImageEntity> creatives;
    public List<String> impression_trackers;
    public List<String> click_tracker;
    public boolean isClicked;
    public String videoSize;
    public String clickUrl;
    public HashMap<Float, Boolean> playPercentrecord;
    public ADVideoInfo video;


    public void clearPlayPingbackInfo(){}
}
