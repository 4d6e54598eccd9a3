/*
 * Serializable holder for string lists tied to play, pause and replay, plus percentage checkpoints
 * and the current one.
 */
package venus.ad;

import java.io.Serializable;
import java.util.List;

public class Vpt implements Serializable {

    public List<String> play;
    public List<PlayPercentCheckPoint> playPercentage;

    public List<String> pause;
    public List<String> replay;
    public PlayPercentCheckPoint curPlayPercentCheckPoint;
}
