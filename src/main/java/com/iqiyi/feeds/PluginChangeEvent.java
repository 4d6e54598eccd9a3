package com.iqiyi.feeds;

/**
 * One plugin-change broadcast: what happened (type, code) to which plugin (id, version), and
 * from where (src).
 */
public class PluginChangeEvent {
    public String type;
    public int code;
    public String id;
    public String version;
    public String src;
}
