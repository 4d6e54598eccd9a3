/*
 * Serializable player error: the constructor sets the error type and detail text, while the
 * player, business and extend fields are assigned directly.
 */
package videoplayer.model;

import java.io.Serializable;

public class ErrorMsg implements Serializable {

    public ErrorMsg(int _type, String _msg) {
        type = _type;
        details = _msg;
    }

    //播放器类型
    public int playerType;

    //业务类型
    public int business;

    //错误
    public int type;

    //子错误帧
    public String details;

    //详细错误信息
    public String extend_info;

    @Override
    public String toString() {
        // Only type and details appear, with no separator, so type 3 and "x" print as "type
        // =3msg=x".
        return "type =" + type + "msg=" + details;
    }

}
