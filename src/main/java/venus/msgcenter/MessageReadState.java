/*
 * Holds four message counts by category. Equality compares all four, and getShowNumCount adds them
 * into one display total.
 */
package venus.msgcenter;

//读取消息各个数目
public class MessageReadState {
    public long commentMsgCount;
    public long likeMsgCount;
    public long sysMsgCount;
    public long newFansCount;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MessageReadState) {
            MessageReadState temp = (MessageReadState) obj;
            return temp.commentMsgCount == commentMsgCount
                    && temp.likeMsgCount == likeMsgCount
                    && temp.sysMsgCount == sysMsgCount
                    && temp.newFansCount == newFansCount;
        }
        return false;
    }

    /**
     * Example: 2 comments, 3 likes, 1 new fan and 0 system messages give 6.
     */
    public long getShowNumCount() {
        return commentMsgCount + likeMsgCount + newFansCount + sysMsgCount;
    }
}
