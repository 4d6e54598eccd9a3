/*
 * Formats a stream error with its code in parentheses and appends the text only when it is
 * non-null; for example, code c and text t give "stream:error (c) text: t".
 */
package com.iqiyi.feeds;

public class StreamError
{
    private String code;
    private String text;

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("stream:error (").append(code).append(")");
        if (text != null)
        {
            buf.append(" text: ").append(text);
        }
        return buf.toString();
    }
}
