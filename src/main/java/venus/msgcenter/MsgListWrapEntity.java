/*
 * Response wrapper holding a status code, error text and the message list data.
 */
package venus.msgcenter;

public class MsgListWrapEntity {

    public int status;
    public String error;
    public MsgListDataEntry data;
}
