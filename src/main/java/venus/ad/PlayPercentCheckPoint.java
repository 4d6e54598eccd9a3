/*
 * Serializable pair of a playback checkpoint value and its tracker URL list.
 */
package venus.ad;

import java.io.Serializable;
import java.util.List;

public class PlayPercentCheckPoint implements Serializable {
    public double checkpoint;
    public List<String> trackers;
}
