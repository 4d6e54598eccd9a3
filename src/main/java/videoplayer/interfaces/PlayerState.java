/*
 * Lists the player lifecycle states, each with a fixed int from getState; UNKNOW is -1 and ERROR
 * is 99, outside the 0–7 run.
 */
package videoplayer.interfaces;

/**
 *  播放器状态
 */
public enum PlayerState {

    UNKNOW  (-1),
    IDLE    (0),
    INITED  (1),
    STOPED  (2),
    PREPARING (3),
    PREPARED(4),
    STARTED (5),
    PAUSED  (6),
    COMPLETED (7),
    ERROR   (99);

    final int state;

    private PlayerState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
