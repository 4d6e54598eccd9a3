/*
 * Lists the player kernel types, each with a fixed int code; PLAYERTYPE_UNKNOW is -1 and the
 * kernels use 1 to 4.
 */
package videoplayer.interfaces;

public enum PlayerType {

    PLAYERTYPE_UNKNOW   (-1),
    PLAYERTYPE_PUMA     (1),
    PLAYERTYPE_SYSTEM   (2),
    PLAYERTYPE_IJK      (3),
    PLAYERTYPE_MD       (4);

    final int type;

    private PlayerType(int type) {
        this.type = type;
    }

    public int getPlayerType() {
        return type;
    }

}
