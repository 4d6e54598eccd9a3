/*
 * Defines the commands sent to the player. Each command has a fixed int code, returned by
 * getPlayerCMDType. Codes in the 100s are commands, and codes in the 500s report video capture
 * status.
 */
package videoplayer.interfaces;

/**
 * 传给播放器的指令类型
 */
public enum PlayerCMDType {

    PLAYER_CMD_VIDEO_CAPTURE (100), //截图
    PLAYER_CMD_VIDEO_CAPTURE_CANCEL (101), //取消截图
    PLAYER_CMD_OPEN_DEBUG (102), //打开调试
    PLAYER_CMD_CLOSE_DEBUG (103), //关闭调试
    PLAYER_CMD_STATUS_VIDEO_CAPTURE_COMPLETE (500), //截图完成
    PLAYER_CMD_STATUS_VIDEO_CAPTURE_PROGRESS (501), //截图进度更新
    PLAYER_CMD_STATUS_VIDEO_CAPTURE_ERROR (502);

    final int type;

    private PlayerCMDType(int type) {
        this.type = type;
    }

    public int getPlayerCMDType() {
        return type;
    }

}
