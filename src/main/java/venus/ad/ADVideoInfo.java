/*
 * Serializable video part of an outer ad: the video URL, error and CTA tracker URL lists, the CTA
 * text and vpt.
 */
package venus.ad;

import java.io.Serializable;
import java.util.List;

public class ADVideoInfo implements Serializable {
    public String videoUrl;
    public List<String> errorUrl;
    public String ctaText;
    public List<String> ctaTrackers;
    public Vpt vpt;
}
