package venus.msgcenter;

import io.objectbox.annotation.Entity;

/**
 * id stays 0 until the first put, which fills it in.
 */
@Entity
public class DbMessage {

    public long id; //objectBox 独有字段

    public String msgId; //消息ID
    public int type; //消息类型
    public String subType; //消息子类型
    public long ts; //消息时间戳
    public String msgBody; //消息体
    public boolean hasRead = false; //消息是否已读
}
