/*
 * Serializes a receipt request as one self-closing element in the urn:xmpp:receipts namespace,
 * carrying the numeric type attribute.
 */
package com.iqiyi.feeds;

public class ReceiptRequest
{
    private long type;

    public String toXml() {
        StringBuilder buf = new StringBuilder();
        buf.append("<request xmlns='urn:xmpp:receipts' type='");
        buf.append(type);
        buf.append("'");
        buf.append("/>");
        return buf.toString();
    }

	public long getType() {
		return type;
	}
}
