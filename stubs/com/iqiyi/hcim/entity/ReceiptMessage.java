// Stand-in for the IM SDK's read/delivery receipt (com.iqiyi.hcim.entity.ReceiptMessage).
package com.iqiyi.hcim.entity;

public class ReceiptMessage extends BaseMessage {
    private final long type;
    private final String receiptMessageId;
    private final String receiptGroup;
    private long total, sendTotal, readTotal;
    private long receiptGroupId;

    public ReceiptMessage(long type, String messageId, String groupId) {
        super("");
        this.type = type;
        this.receiptMessageId = messageId;
        this.receiptGroup = groupId;
    }

    public void setTotal(long total) { this.total = total; }
    public void setSendTotal(long sendTotal) { this.sendTotal = sendTotal; }
    public void setReadTotal(long readTotal) { this.readTotal = readTotal; }
    public void setReceiptGroupId(long receiptGroupId) { this.receiptGroupId = receiptGroupId; }
}
