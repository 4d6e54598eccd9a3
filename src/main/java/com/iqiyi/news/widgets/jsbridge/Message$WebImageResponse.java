/*
 * Bundles a LoadImageParams with a callback id and an integer task id, all set by the single
 * constructor; unlike its sibling classes, it has no JSON annotations.
 */
package com.iqiyi.news.widgets.jsbridge;

public class Message$WebImageResponse {
    public Message$LoadImageParams loadImageParams;

    public String callbackId;

    public Message$WebImageResponse(Message$LoadImageParams loadImageParams, String callbackId, int taskId) {
        this.loadImageParams = loadImageParams;
        this.callbackId = callbackId;
        this.taskId = taskId;
    }

    public int taskId;
}
