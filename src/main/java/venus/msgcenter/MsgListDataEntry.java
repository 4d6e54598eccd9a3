/*
 * One page of message items plus the last update time.
 */
package venus.msgcenter;

import java.util.List;

public class MsgListDataEntry {

    public long lastUpdateTime;
    public List<MsgListItemEntity> list;
}
